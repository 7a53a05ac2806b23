/*
 * Read-only holder for the bound bank cards: code, msg and a list of card entries, each with the
 * bank name, card number, phone, binding value and picture link, all as text.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * The user's bound bank cards. code is text: "0" is success.
 */
public class BankCardListBean {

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

        private String bankName;
        private String cartNum;
        private String phoneNumber;
        /**
         * txsnBinding is kept alongside cartNum and read as it stands; nothing here derives one
         * from the other.
         */
        private String txsnBinding;
        private String pictureUrl;

        public String getBankName() {
            return bankName;
        }

        public String getCartNum() {
            return cartNum;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getTxsnBinding() {
            return txsnBinding;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
