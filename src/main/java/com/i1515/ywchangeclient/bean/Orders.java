/*
 * Holds five int counters, status1 to status5, under content, plus code and a text field named
 * message here rather than msg.
 */
package com.i1515.ywchangeclient.bean;

public class Orders {
    private String code;
    private String message;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * As ints, a missing counter reads as 0, so an absent count looks the same as a real zero.
         */
        private int status1;
        private int status2;
        private int status3;
        private int status4;
        private int status5;

        public int getStatus1() {
            return status1;
        }

        public int getStatus2() {
            return status2;
        }

        public int getStatus3() {
            return status3;
        }

        public int getStatus4() {
            return status4;
        }

        public int getStatus5() {
            return status5;
        }
    }
}
