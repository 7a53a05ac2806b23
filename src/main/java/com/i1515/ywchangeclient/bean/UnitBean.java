/*
 * Wraps a code and msg around a list of units, each a unitId with a name; content here is a List
 * of entries rather than a single object.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class UnitBean {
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
        private String unitId;
        private String name;

        public String getUnitId() {
            return unitId;
        }

        public String getName() {
            return name;
        }
    }
}
