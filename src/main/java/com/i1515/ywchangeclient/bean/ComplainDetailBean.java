/*
 * Holds the answer for one complaint: ContentBean joins the complaint itself (ComplainInfoBean),
 * the contact data of the person (UserInfoBean), the time the order was created and two lists of
 * texts. Times are held as long numbers while status is text and refundopinion an int, so each
 * must be compared with a value of its own kind. No setters exist, so any field the answer lacks
 * stays null or 0.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * One complaint with its order and the complaining user. code is text: "0" is success.
 */
public class ComplainDetailBean {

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

        private ComplainInfoBean complainInfo;
        private UserInfoBean userInfo;
        /**
         * A long here, unlike the text orderCreateTime of ComplainReadyBean; 0 means the answer
         * did not carry it.
         */
        private long orderCreatTime;
        /**
         * remarkList and urlList are separate lists; nothing here ties their entries together or
         * checks their lengths.
         */
        private List<String> remarkList;
        private List<String> urlList;

        public ComplainInfoBean getComplainInfo() {
            return complainInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public long getOrderCreatTime() {
            return orderCreatTime;
        }

        public List<String> getRemarkList() {
            return remarkList;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public static class ComplainInfoBean {

            private String copmNo;
            private String orderno;
            private String typeName;
            private String content;
            /**
             * Image addresses joined with "|".
             */
            private String imgurl;
            private long createtime;
            private String replyContent;
            /**
             * replyTime and createtime are 0 when the answer lacks them, so 0 must be read as no
             * time rather than as a real moment.
             */
            private long replyTime;
            /**
             * "0" waiting, "1" in progress, "2" closed.
             */
            private String status;
            /**
             * 1 in progress, 2 solved, 3 customer service involved.
             */
            private int refundopinion;

            public String getCopmNo() {
                return copmNo;
            }

            public String getOrderno() {
                return orderno;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getContent() {
                return content;
            }

            public String getImgurl() {
                return imgurl;
            }

            public long getCreatetime() {
                return createtime;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public long getReplyTime() {
                return replyTime;
            }

            public String getStatus() {
                return status;
            }

            public int getRefundopinion() {
                return refundopinion;
            }
        }

        /**
         * Same three fields as ComplainReadyBean.ContentBean.UserInfoBean, but a separate class
         * that is not Serializable, so one cannot be passed where the other is expected.
         */
        public static class UserInfoBean {

            private String name;
            private String mobile;
            private String adress;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAdress() {
                return adress;
            }
        }
    }
}
