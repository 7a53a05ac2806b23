package com.i1515.ywchangeclient.goods;

import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.bean.PubClassBeen;

/**
 * The market list screen as GoodsPresenter sees it: the filters it reads for a goods query and
 * the results and loading states it shows.
 */
public interface ExchangeView {

    /** Category of the goods. */
    String getTypeId();

    /** Sent as provinceId. */
    String getSecondLevelId();

    /** The region picked in the address pages' second level, sent as cityId. */
    String getDistrictId();

    String getAreaId();

    /** Seller kind, sent as userLevel. */
    String getShopType();

    String getMinPrice();

    String getMaxPrice();

    String getNewOldLevel();

    String getSortOrder();

    String getLatitude();

    String getLongitude();

    String getCity();

    void showGoodsList(GoodsListBean bean, String page);

    /** The goods query failed. */
    void onDataEmpty();

    void showCategories(PubClassBeen bean);

    void showLoading();

    void hideLoading();
}
