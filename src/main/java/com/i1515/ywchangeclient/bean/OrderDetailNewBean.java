package com.i1515.ywchangeclient.bean;

import java.io.Serializable;

public class OrderDetailNewBean {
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

    public static class ContentBean implements Serializable {
        private String orderNo;
        private ChangOutBean changOut;

        public String getOrderNo() {
            return orderNo;
        }

        public ChangOutBean getChangOut() {
            return changOut;
        }

        public static class ChangOutBean implements Serializable {
            private String amount;

            public String getAmount() {
                return amount;
            }
        }
    }
}
