/*
 * Holds a push reply: a code and msg pair plus a content object with a type string and a list of
 * entries, each naming a user and an item. Nothing in these classes assigns a field, so a bare
 * instance returns null from every getter.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class PushBean {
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
        private String type;
        private List<NewSuccessOrderListBean> newSuccessOrderList;

        public String getType() {
            return type;
        }

        public List<NewSuccessOrderListBean> getNewSuccessOrderList() {
            return newSuccessOrderList;
        }

        public static class NewSuccessOrderListBean {
            private String userName;
            private String itemName;

            public String getUserName() {
                return userName;
            }

            public String getItemName() {
                return itemName;
            }
        }
    }
}
