package com.i1515.ywchangeclient.bean;

/**
 * Sticky event carrying a goods item from its detail screen to the compare page.
 */
public class MessageEvent {

    private GoodsBean goodsBean;

    public MessageEvent(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }
}
