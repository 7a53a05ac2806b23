/*
 * Holds what the answer gives before a complaint is written: the complaint types to pick from, the
 * contact data of the user and the order the complaint concerns. Only ContentBean and its nested
 * classes implement Serializable; the outer wrapper does not, so only the content can be put into
 * an Intent. Each nested class must stay Serializable, because serializing ContentBean walks into
 * typeList, userInfo and orderInfo and fails on any field whose class is not.
 */
package com.i1515.ywchangeclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the complaint form needs: complaint types, the user and the order. code is text: "0" is success. The content is passed to the form as an Intent extra, so it is Serializable.
 */
public class ComplainReadyBean {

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

    public static class ContentBean implements Serializable {

        /**
         * The list object itself is serialized with the content, so it must be a Serializable list
         * such as ArrayList.
         */
        private List<TypeListBean> typeList;
        private UserInfoBean userInfo;
        private OrderInfoBean orderInfo;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public static class TypeListBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class UserInfoBean implements Serializable {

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

        public static class OrderInfoBean implements Serializable {

            private String orderNo;
            /**
             * Milliseconds as text.
             */
            private String orderCreateTime;

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }
        }
    }
}
