/*
 * Holds one page of goods rows: ContentBean gives totalCount, the isLastPage flag and itemList,
 * and ItemBean is the row class, declared beside ContentBean rather than inside it. Every field is
 * text and has no setter, so a value missing from the answer stays null.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * A page of goods (home list, search, release result). code is text: "0" is success.
 */
public class GoodsListBean {

    private String code;
    private String msg;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String totalCount;
        /**
         * "0" means more pages follow.
         */
        private String isLastPage;
        /**
         * Null when absent, so check it before appending it to a list already shown.
         */
        private List<ItemBean> itemList;

        public String getTotalCount() {
            return totalCount;
        }

        public String getIsLastPage() {
            return isLastPage;
        }

        public List<ItemBean> getItemList() {
            return itemList;
        }
    }

    /**
     * Declared directly in GoodsListBean, so other code names it as GoodsListBean.ItemBean.
     */
    public static class ItemBean {

        private String itemId;
        private String name;
        // Shown in the goods rows of fragment.GoodsAdapter.
        private String defaultImg;
        private String price;
        private String demandName;
        /**
         * "1" marks a starred item.
         */
        private String isStar;
        /**
         * Text like price; parse it before any arithmetic.
         */
        private String stock;
        private String cityName;

        public String getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public String getDefaultImg() {
            return defaultImg;
        }

        public String getPrice() {
            return price;
        }

        public String getDemandName() {
            return demandName;
        }

        public String getIsStar() {
            return isStar;
        }

        public String getStock() {
            return stock;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
