/*
 * Pairs a display name with a category id, both fixed by the constructor since the class has no
 * setters.
 */
package com.i1515.ywchangeclient.bean;

public class NeedFenlei {
    private String name;
    private String categoryId;

    public NeedFenlei(String name, String categoryId) {
        this.name = name;
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
