/*
 * Holds a payment result: text status, two long times, the member level, a text price, a double
 * totalFee and the trade number. price is text while totalFee is a double, so comparing them needs
 * parsing first.
 */
package com.i1515.ywchangeclient.bean;

public class PayResultBean {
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
        private String status;
        /**
         * Both times are longs that read 0 when absent.
         */
        private long overTime;
        private long creatTime;
        private String memberLevel;
        private String price;
        private double totalFee;
        private String outTradeNo;

        public String getStatus() {
            return status;
        }

        public long getOverTime() {
            return overTime;
        }

        public long getCreatTime() {
            return creatTime;
        }

        public String getMemberLevel() {
            return memberLevel;
        }

        public String getPrice() {
            return price;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
