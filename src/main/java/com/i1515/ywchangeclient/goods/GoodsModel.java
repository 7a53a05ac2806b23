package com.i1515.ywchangeclient.goods;

/**
 * Goods market queries: a filtered goods page and the categories of a goods type.
 */
public interface GoodsModel {

    void getGoodsList(String pageIndex, String matchType, String itemCategoryId, String provinceId, String cityId, String areaId, String userLevel, String minPrice, String maxPrice, String newLevel, String sortType, String userLatitude, String userLongitude, String cityName, GoodsListCallback callback);

    void getPubClass(String type, PubClassCallback callback);
}
