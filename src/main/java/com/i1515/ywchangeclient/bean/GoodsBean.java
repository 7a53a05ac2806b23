/*
 * Holds the full details of one goods item as the server answers it: the item's own data, its
 * owner and parent contacts, and three media lists of images, videos and description images.
 * Almost every value is kept as text, so numbers such as price, stock or distance must be parsed
 * before any sum or comparison. itemId is the one field with a setter, which lets a screen fill it
 * in before the bean moves on. Fields the answer lacks stay null.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Details of one goods item with its owner. code is text: "0" is success.
 */
public class GoodsBean {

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

        /**
         * The screen sets itemId before the bean is passed on to the compare page.
         */
        private String itemId;
        private String name;
        /**
         * Text, like stock and minExchangeCount; Double.parseDouble and Integer.parseInt both
         * throw on null or non-numeric text.
         */
        private String price;
        /**
         * "0" sold out, "1" on sale, "2" to "5" not exchangeable, "6" expired.
         */
        private String status;
        private String itemType;
        private String newLevel;
        private String browseNum;
        private String demandName;
        /**
         * A single string beside demandName; nothing here splits it into entries.
         */
        private String demandNameList;
        private String mobileDesc;
        private String minExchangeCount;
        private String unitName;
        private String stock;
        private String shelfTime;
        private String productTime;
        private String distance;
        private String cityName;
        private String itemCategoryId1;
        private String userId;
        private String userName;
        private String userImg;
        private String userLevel;
        /**
         * ownRealName and ownMobile describe the owner beside userName; parentId, parentName and
         * parentMobile form a second contact of the same shape.
         */
        private String ownRealName;
        private String ownMobile;
        private String parentId;
        private String parentName;
        private String parentMobile;
        /**
         * May be null or empty; the cover is the entry whose isMain is "0", and there may be none.
         */
        private List<ImgListBean> imgList;
        private List<VideoListBean> videoList;
        /**
         * Unlike imgList and videoList its name ends in Bean; if the answer's key differs from
         * this name the list stays null.
         */
        private List<ImgDescUrlListBean> imgDescUrlListBean;

        public String getItemId() {
            return itemId;
        }

        /**
         * The only setter in the bean; it overwrites whatever the answer gave, so it must run
         * before the bean is handed to the compare page.
         */
        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getItemType() {
            return itemType;
        }

        public String getNewLevel() {
            return newLevel;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getDemandName() {
            return demandName;
        }

        public String getDemandNameList() {
            return demandNameList;
        }

        public String getMobileDesc() {
            return mobileDesc;
        }

        public String getMinExchangeCount() {
            return minExchangeCount;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getStock() {
            return stock;
        }

        public String getShelfTime() {
            return shelfTime;
        }

        public String getProductTime() {
            return productTime;
        }

        public String getDistance() {
            return distance;
        }

        public String getCityName() {
            return cityName;
        }

        public String getItemCategoryId1() {
            return itemCategoryId1;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getOwnRealName() {
            return ownRealName;
        }

        public String getOwnMobile() {
            return ownMobile;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public String getParentMobile() {
            return parentMobile;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public List<ImgDescUrlListBean> getImgDescUrlListBean() {
            return imgDescUrlListBean;
        }

        public static class ImgListBean {

            private String url;
            /**
             * "0" marks the cover image.
             */
            private String isMain;

            public String getUrl() {
                return url;
            }

            public String getIsMain() {
                return isMain;
            }
        }

        /**
         * Pairs a video address with its preview image address; either may be null.
         */
        public static class VideoListBean {

            private String url;
            private String imgUrl;

            public String getUrl() {
                return url;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Holds only an address, so these images carry no cover flag, unlike ImgListBean.
         */
        public static class ImgDescUrlListBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
