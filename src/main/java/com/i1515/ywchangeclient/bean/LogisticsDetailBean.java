/*
 * Holds one shipment answer as nested read-only beans. The outer level has the text code and msg,
 * content pairs the shipment record with its tracking data, and the tracking data leads through
 * result to an ordered list of steps, each with a status and a time. None of these classes has a
 * setter or constructor, so every value comes from whatever fills the fields, and any getter
 * returns null when its part is absent. A reader goes content, then logisticsInfo, then result,
 * then list, checking each level for null because result may be missing.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * One shipment with its tracking steps, for the logistics detail screen. code is text: "0" is success. Not the same shape as model.netbean.LogisticsDetailBean.
 */
public class LogisticsDetailBean {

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

        private LogisticsBean logistics;
        private LogisticsInfoBean logisticsInfo;

        public LogisticsBean getLogistics() {
            return logistics;
        }

        public LogisticsInfoBean getLogisticsInfo() {
            return logisticsInfo;
        }

        /**
         * This nested LogisticsBean is a separate class from the top-level LogisticsBean in the
         * same package; inside ContentBean the simple name refers to this nested one, so an import
         * of the other class would not change what the logistics field holds.
         */
        public static class LogisticsBean {

            private String mailNo;
            private String logicNum;
            private String itemName;
            /**
             * Price and count are held as text, so a caller parses them before doing any
             * arithmetic, for example turning "2" and "15.5" into numbers before multiplying them.
             */
            private String itemPrice;
            private String itemCount;
            private String remark1;
            private String remark2;
            private String logisticsName;
            private String logisticsTel;
            private String sendCus;
            private String sendBar;
            private String sendOk;

            public String getMailNo() {
                return mailNo;
            }

            public String getLogicNum() {
                return logicNum;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getItemCount() {
                return itemCount;
            }

            public String getRemark1() {
                return remark1;
            }

            public String getRemark2() {
                return remark2;
            }

            public String getLogisticsName() {
                return logisticsName;
            }

            public String getLogisticsTel() {
                return logisticsTel;
            }

            public String getSendCus() {
                return sendCus;
            }

            public String getSendBar() {
                return sendBar;
            }

            public String getSendOk() {
                return sendOk;
            }
        }

        public static class LogisticsInfoBean {

            /**
             * May be missing when the tracking service has nothing yet.
             */
            private ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public static class ResultBean {

                /**
                 * The steps keep the order they arrived in, and nothing here sorts them by time.
                 */
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {

                    /**
                     * Both status and time are text, so a time can be shown directly but is
                     * compared only as a string.
                     */
                    private String status;
                    private String time;

                    public String getStatus() {
                        return status;
                    }

                    public String getTime() {
                        return time;
                    }
                }
            }
        }
    }
}
