/*
 * Read-only holder for the banks a card can be bound to: code, msg and a list of Msg entries
 * holding bankName, issueBankId, firstEn and bankPicture, all as text.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * The banks a card can be bound to. code is text: "0" is success.
 */
public class BankListBean {

    private String code;
    private String msg;
    private List<Msg> content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Msg> getContent() {
        return content;
    }

    /**
     * Msg here is a bank entry, not the message text held in the msg field above.
     */
    public static class Msg {

        private String bankName;
        private String issueBankId;
        private String firstEn;
        private String bankPicture;

        public String getBankName() {
            return bankName;
        }

        public String getIssueBankId() {
            return issueBankId;
        }

        public String getFirstEn() {
            return firstEn;
        }

        public String getBankPicture() {
            return bankPicture;
        }
    }
}
