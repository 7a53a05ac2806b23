/*
 * Lists the member levels on offer, each with a name, a text flag choosing between the normal and
 * the promotion price, and its amounts as doubles. The levels keep the order they arrived in;
 * nothing here sorts or filters them.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Member levels with their prices. code is text: "0" is success.
 */
public class MemberLevelBean {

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

        private String level;
        private String name;
        /**
         * "0" shows the normal price, "1" the promotion price.
         */
        private String isActivity;
        /**
         * The class computes nothing: actualMoney is stored as received and is never recalculated
         * here from money, activityMoney or historyMoney. As doubles, these amounts cannot hold
         * every decimal exactly, so 0.1 is stored only as the nearest binary value.
         */
        private double money;
        private double activityMoney;
        /**
         * Amount already paid that is deducted from the price.
         */
        private double historyMoney;
        private double actualMoney;

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getIsActivity() {
            return isActivity;
        }

        public double getMoney() {
            return money;
        }

        public double getActivityMoney() {
            return activityMoney;
        }

        public double getHistoryMoney() {
            return historyMoney;
        }

        public double getActualMoney() {
            return actualMoney;
        }
    }
}
