/*
 * Connects an ExchangeView to GoodsModelImpl: it reads the current filter choices from the view,
 * asks the model for data, and pushes results and loading state back to the view.
 */
package com.i1515.ywchangeclient.goods;

import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.bean.PubClassBeen;

public class GoodsPresenter {


    private   ExchangeView view;
    private   GoodsModelImpl model;

    public GoodsPresenter(ExchangeView view ) {
        this.view = view;
        model = new GoodsModelImpl();
    }


    /**
     * Filter values are read from the view at the moment of the call, so changes the user makes
     * afterwards apply only to the next load.
     */
    public void loadGoods(String pageIndex, String matchType) {

        model.getGoodsList(pageIndex, matchType,
                view.getTypeId(), view.getSecondLevelId(), view.getDistrictId(), view.getAreaId(), view.getShopType(), view.getMinPrice(), view.getMaxPrice(), view.getNewOldLevel(),
                view.getSortOrder(), view.getLatitude(), view.getLongitude(), view.getCity(), new GoodsListCallback() {
                    @Override
                    public void onSuccess(GoodsListBean bean, String pageIndex) {
                        view.showGoodsList(bean, pageIndex);
                    }

                    @Override
                    public void onError() {
                        view.onDataEmpty();
                    }

                    @Override
                    public void onBefore() {
                        view.showLoading();
                    }

                    @Override
                    public void onAfter() {
                        view.hideLoading();
                    }
                });
    }


    /**
     * Passes the category type straight to the model; a successful reply goes to the view's
     * category display.
     */
    public void  loadPubClass( String type){
        model.getPubClass(type, new PubClassCallback() {
            @Override
            public void onSuccess(PubClassBeen been) {

                view.showCategories(been);
            }

            @Override
            public void onError() {

            }
        });
    }




}
