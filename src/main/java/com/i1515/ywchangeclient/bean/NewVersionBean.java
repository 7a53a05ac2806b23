/*
 * Holds a version-check answer: a text code and one content block with a version number, the text
 * flags isShow and isForce, a url and a list of info lines. Every value is text, so a caller
 * either compares the number as a string or parses it itself.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class NewVersionBean {
    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String number;
        private String isShow;
        private String isForce;
        private String url;
        /**
         * The info lines keep the order they arrived in.
         */
        private List<String> info;

        public String getNumber() {
            return number;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getIsForce() {
            return isForce;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getInfo() {
            return info;
        }
    }
}
