/*
 * Holds one page of exchangeable items. Unlike the detail bean, exchangeScore is a string here and
 * each row carries one picUrl instead of an image list.
 */
package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

public class IntegralItemsBean {

    public int currentPage;
    public int totalPage;
    public int totalCount;
    public List<ScoreItemListBean> scoreItemList;

    public static class ScoreItemListBean {
        public String itemId;
        public String exchangeScore;
        public String picUrl;
        public long createTime;
        public int stock;
        public String description;
        public String name;
    }
}
