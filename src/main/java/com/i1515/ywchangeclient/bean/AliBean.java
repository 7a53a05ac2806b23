package com.i1515.ywchangeclient.bean;

/**
 * Answer to the Alipay order request. code is text: "0" is success; content.alipay_return is the order string handed to the Alipay SDK.
 */
public class AliBean {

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

        private String alipay_return;

        public String getAlipay_return() {
            return alipay_return;
        }
    }
}
