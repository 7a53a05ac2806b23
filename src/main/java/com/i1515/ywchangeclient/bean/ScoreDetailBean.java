/*
 * Carries one page of point records in a code and msg reply: totalPage and a detailList whose
 * entries hold an int type, a point amount as text and a long createDate.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class ScoreDetailBean {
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
        private int totalPage;
        private List<ListDetail> detailList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListDetail> getDetailList() {
            return detailList;
        }

        public static class ListDetail {
            /**
             * type and createDate are primitives and read 0 when absent; point is a String and
             * reads null.
             */
            private int type;
            private String point;
            private long createDate;

            public int getType() {
                return type;
            }

            public String getPoint() {
                return point;
            }

            public long getCreateDate() {
                return createDate;
            }
        }
    }
}
