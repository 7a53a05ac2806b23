/*
 * Describes one page of withdrawal records with no code or msg, only content: totalPage and a list
 * whose entries hold a status, a price as text and a long createTime.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class WithdrawItemsBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * totalPage is an int and createTime a long, so both read 0 when absent; status and price
         * read null.
         */
        private int totalPage;
        private List<WithdrawDepositListBean> withdrawDepositList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<WithdrawDepositListBean> getWithdrawDepositList() {
            return withdrawDepositList;
        }

        public static class WithdrawDepositListBean {
            private String status;
            private String price;
            private long createTime;

            public String getStatus() {
                return status;
            }

            public String getPrice() {
                return price;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
