/*
 * Holds the wallet answer as one content block with two text totals and two lists, balanceList for
 * recent entries and moneyRanklist for the ranking. The top level has no code field, so success
 * cannot be read from this class, and a reader checks content for null before using any part of
 * it.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * The user's wallet: balance, withdrawn total, recent entries and the earnings ranking.
 */
public class MyWalletBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Balance and withdrawn total are text, so they are parsed before any sum or comparison.
         */
        private String balance;
        private String totalWithdrawDeposit;
        private List<BalanceListBean> balanceList;
        private List<MoneyRanklistBean> moneyRanklist;

        public String getBalance() {
            return balance;
        }

        public String getTotalWithdrawDeposit() {
            return totalWithdrawDeposit;
        }

        public List<BalanceListBean> getBalanceList() {
            return balanceList;
        }

        public List<MoneyRanklistBean> getMoneyRanklist() {
            return moneyRanklist;
        }

        public static class BalanceListBean {

            /**
             * A code "0" to "7" for a known kind of entry, or a text shown as it is; "1" is a withdrawal.
             */
            private String detail;
            /**
             * createTime is a long that reads 0 when absent, while price stays text.
             */
            private long createTime;
            private String price;

            public String getDetail() {
                return detail;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Each ranking row pairs a login id with a text total, in the order received; nothing here
         * sorts them by amount.
         */
        public static class MoneyRanklistBean {

            private String loginId;
            private String totalPrice;

            public String getLoginId() {
                return loginId;
            }

            public String getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
