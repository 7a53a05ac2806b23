package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Region list (provinces, cities or districts under one fatherId). code is text: "0" is success.
 */
public class AddressDataBeen {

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

    public static class ContentBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
