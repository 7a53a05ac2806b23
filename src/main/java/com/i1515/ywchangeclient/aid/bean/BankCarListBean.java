/*
 * Holds a response made of code and msg strings plus a list of content entries, each a flat set of
 * string fields; every string starts as "" so unset values read as empty rather than null.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;
import java.util.List;

public class BankCarListBean implements Serializable {
    public String code;
    public String msg;
    /**
     * The constructor leaves this null, so a new instance has no list until one is assigned; check
     * before iterating.
     */
    public List<content> content;

    public BankCarListBean() {
        this.code = "";
        this.msg = "";

    }

    /**
     * Non-static inner class, so creating an entry needs an enclosing BankCarListBean instance.
     */
    public class content implements Serializable {
        public String bankName;
        public String cartNum;
        public String hostName;
        public String id;
        public String issueBankid;
        public String issueCardtype;
        public String phoneNumber;
        public String pictureUrl;
        public String txsnBinding;
        public String userId;

        public content() {
            this.bankName="";
            this.cartNum="";
            this.hostName="";
            this.id="";
            this.pictureUrl="";
            this.issueBankid="";
            this.issueCardtype="";
            this.phoneNumber="";
            this.txsnBinding="";
            this.userId="";
        }
    }
}
