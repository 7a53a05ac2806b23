package com.i1515.ywchangeclient.bean;

/**
 * Answer to a personal certification request. code is text: "0" is success; content.url is the page to open.
 */
public class IsCommitSucceed2 {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
