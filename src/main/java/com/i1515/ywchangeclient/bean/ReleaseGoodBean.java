/*
 * Reads the reply to a single item release: a code, a msg and a content object whose one field is
 * the item's id, null when nothing fills it.
 */
package com.i1515.ywchangeclient.bean;

public class ReleaseGoodBean {
    private String code;
    private String msg;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String itemId;

        public String getItemId() {
            return itemId;
        }
    }
}
