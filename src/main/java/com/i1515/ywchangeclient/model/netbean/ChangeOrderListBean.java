/*
 * Holds one page of exchange orders, with the current page, total count and total page beside the
 * inherited envelope.
 */
package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

public class ChangeOrderListBean extends ResponseResult {

    public int currentPage;
    public int totalCount;
    public int totalPage;
    public List<ScoreOrderListBean> scoreOrderList;

    /**
     * One list row; it has the detail bean's fields minus address, createTime and the receiver
     * fields.
     */
    public static class ScoreOrderListBean {
        public String exchangeScore;
        public String itemCount;
        public String itemId;
        public String itemName;
        public String logisticsId;
        public String logisticsNumber;
        public String orderId;
        public String orderNo;
        public String picUrl;
        public String status;
        public String unitScore;
        public String userId;
    }
}
