/*
 * Holds a list of categories, each with a name, a categoryId and a checked flag. Only checked has
 * a setter, so a selection screen can flip it in place while name and id stay as built.
 * ContentBean is Serializable and has both an empty constructor and one taking all three values.
 */
package com.i1515.ywchangeclient.bean;

import java.io.Serializable;
import java.util.List;

public class PubClassBeen {
    private String code;
    private String msg;
    private List<ContentBean> content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String name;
        private String categoryId;
        /**
         * A boolean, so it reads false for entries made with the empty constructor or filled
         * without a value.
         */
        private boolean checked;

        public ContentBean() {
        }

        public ContentBean(String name, String categoryId, boolean checked) {
            this.name = name;
            this.categoryId = categoryId;
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
