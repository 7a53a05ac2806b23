package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Pages of balance entries (income and withdrawals) in the wallet.
 */
public class BalanceListsBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private int totalPage;
        private List<BalanceListBean> balanceList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<BalanceListBean> getBalanceList() {
            return balanceList;
        }

        public static class BalanceListBean {

            /**
             * A code "0" to "7" for a known kind of entry, or a text shown as it is.
             */
            private String detail;
            private long createTime;
            private double price;

            public String getDetail() {
                return detail;
            }

            public long getCreateTime() {
                return createTime;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
