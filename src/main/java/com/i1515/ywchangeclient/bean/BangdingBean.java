package com.i1515.ywchangeclient.bean;

/**
 * Answer to a bank card binding step. code is text: "0" is success; content.cartNumber is the token of the card being bound.
 */
public class BangdingBean {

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

        private String cartNumber;

        public String getCartNumber() {
            return cartNumber;
        }
    }
}
