/*
 * Holds a realName, name and userId fixed at construction plus an isChecked flag; setIsChecked is
 * the only mutator, so that flag is the only state that can change after the object is built.
 */
package com.i1515.ywchangeclient.bean;

public class StoreBean {
    private String realName;
    private String name;
    private String userId;
    private boolean isChecked;

    public StoreBean(String realName, String name, String userId, boolean isChecked) {
        this.realName = realName;
        this.name = name;
        this.userId = userId;
        this.isChecked = isChecked;
    }

    public String getRealName() {
        return realName;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
