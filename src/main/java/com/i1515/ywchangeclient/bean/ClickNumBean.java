package com.i1515.ywchangeclient.bean;

/**
 * Click counts of an item. code is text: "0" is success; the screens compute count - num + 1.
 */
public class ClickNumBean {

    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private int count;
        private int num;

        public int getCount() {
            return count;
        }

        public int getNum() {
            return num;
        }
    }
}
