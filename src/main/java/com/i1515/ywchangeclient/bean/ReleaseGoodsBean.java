/*
 * Describes one item listing inside a code and msg reply: itemType, name, mobileDesc, newLevel,
 * exchange minimum, stock, shelf and product times, unit, demand, three category levels, price,
 * region and coordinates, plus three media lists. Pictures carry a main flag, videos a separate
 * picture URL, and description pictures only a URL. Every scalar here is a String, so numeric
 * values must be parsed by whoever reads them.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class ReleaseGoodsBean {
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
        private String itemType;
        private String name;
        private String mobileDesc;
        private String newLevel;
        private List<ImgListBean> imgList;
        private List<VideoListBean> videoList;
        /**
         * Unlike imgList and videoList, this field's name ends in Bean; any name-based mapping
         * must use it exactly as written.
         */
        private List<ImgDescUrlListBean> imgDescUrlListBean;
        /**
         * minExchangeCount and stock are Strings; Integer.parseInt throws NumberFormatException on
         * null or non-digit text, so guard before comparing, e.g. a wanted count of 3 against a
         * minimum of "5".
         */
        private String minExchangeCount;
        private String stock;
        private String shelfTime;
        private String productTime;
        private String unitId;
        private String unitName;
        private String demandId;
        private String demandName;
        /**
         * Three category ids, one per level, with a single categoryName beside them; nothing here
         * ties that name to a given level.
         */
        private String itemCategoryId1;
        private String itemCategoryId2;
        private String itemCategoryId3;
        private String categoryName;
        /**
         * price is text, so a value like "12.50" must go through a parser such as new BigDecimal
         * before arithmetic, and a null price throws there.
         */
        private String price;
        /**
         * Region data comes as three id and name pairs: areaId with areaName, cityId with
         * cityName, provinceId with provinceName; each is its own field, so one half of a pair can
         * be null while the other is set.
         */
        private String areaId;
        private String cityId;
        private String provinceId;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String demandNameList;
        /**
         * longitude and latitude are Strings next to a free-text location; Double.parseDouble
         * turns "120.15" into 120.15 and throws on null.
         */
        private String location;
        private String longitude;
        private String latitude;

        public String getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public String getMobileDesc() {
            return mobileDesc;
        }

        public String getNewLevel() {
            return newLevel;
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

        public String getMinExchangeCount() {
            return minExchangeCount;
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

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getDemandId() {
            return demandId;
        }

        public String getDemandName() {
            return demandName;
        }

        public String getItemCategoryId1() {
            return itemCategoryId1;
        }

        public String getItemCategoryId2() {
            return itemCategoryId2;
        }

        public String getItemCategoryId3() {
            return itemCategoryId3;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getPrice() {
            return price;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getDemandNameList() {
            return demandNameList;
        }

        public String getLocation() {
            return location;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * isMain is a String flag, not a boolean; nothing here says which value marks the main
         * picture.
         */
        public static class ImgListBean {
            private String isMain;
            private String url;

            public String getIsMain() {
                return isMain;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class VideoListBean {
            private String imgUrl;
            private String url;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class ImgDescUrlListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
