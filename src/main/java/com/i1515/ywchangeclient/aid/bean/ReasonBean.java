/*
 * Read-only holder for the list of refuse or cancel reasons; only each entry's name is kept.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.util.List;

/**
 * The refuse / cancel reasons (ApiUrls.REFUSE_REASON_URL): content.dDetailList[].name.
 */
public class ReasonBean {

    private String code;
    private String msg;
    private Content content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {

        /**
         * Unlike every other field here, this one is public, so it can be read directly as well as
         * through getdDetailList. Either way it is null if the answer lacks it.
         */
        public List<DDetailListBean> dDetailList;

        public List<DDetailListBean> getdDetailList() {
            return dDetailList;
        }

        public static class DDetailListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
