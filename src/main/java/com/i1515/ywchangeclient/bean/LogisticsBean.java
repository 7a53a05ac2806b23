package com.i1515.ywchangeclient.bean;

import java.util.List;
import java.util.Map;

/**
 * Logistics companies grouped by index letter. code is text: "0" is success.
 */
public class LogisticsBean {

    private String code;
    /**
     * Each map holds one index letter as key and the companies under it.
     */
    private List<Map<String,List<Msg>>> content;

    public String getCode() {
        return code;
    }

    public List<Map<String,List<Msg>>> getContent() {
        return content;
    }

    public static class Msg {

        /**
         * The company code.
         */
        private String type;
        private String name;
        private String letter;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getLetter() {
            return letter;
        }
    }
}
