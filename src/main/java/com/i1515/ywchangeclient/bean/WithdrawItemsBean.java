package com.i1515.ywchangeclient.bean;

import java.util.List;

public class WithdrawItemsBean {
    private String code;
    private String msg;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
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

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
