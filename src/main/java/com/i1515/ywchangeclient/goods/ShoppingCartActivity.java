package com.i1515.ywchangeclient.goods;

import android.content.Intent;
import android.os.Bundle;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.fragment.ChangeCartFragment;
import com.i1515.ywchangeclient.goods.model.ShoppingCartNet;
import com.i1515.ywchangeclient.goods.view.GoodsResultNews;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.utils.ToastUtils;

/**
 * The exchange cart as a screen of its own (from goods details and the points page): it shows the
 * home screen's cart tab, ChangeCartFragment, and takes the cart callbacks that ShoppingCartNet
 * and OrderNet send to this screen.
 */
public class ShoppingCartActivity extends BaseActivity {

    /** The cart list adapter of the shown fragment, set once its view exists. */
    public ShoppingCartAdapter expandAdapter;
    private ChangeCartFragment cartFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartFragment = new ChangeCartFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, cartFragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment builds its view, and with it the adapter, once the screen starts.
        expandAdapter = cartFragment.adapter;
    }

    /**
     * Reloads the cart into this screen.
     */
    public void loadCart() {
        ShoppingCartNet.getInstance(this).loadCartItems(this);
    }

    public void onNormalItemAction(int code, ShoppingCartItemBean.ContentBean content, String msg) {
        cartFragment.onContentChanged(code, content, msg);
    }

    public void showRequestFailed() {
        ToastUtils.show(this, "网络错误，请稍后重试");
    }

    /**
     * An expired row was deleted: the cart is reloaded and the row leaves the expired list.
     */
    public void removeOutDateItem(int position) {
        loadCart();
        cartFragment.removeOutDateItem(position);
    }

    public void onConfirmOrderStarted(int id, String msg, String oppositeUserId) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("oppositeUserId", oppositeUserId);
        intent.putExtra("shopIds", expandAdapter.getShopIds());
        startActivity(intent);
    }

    public void onOrderResultStarted(int id, String msg, String oppositeUserId) {
        Intent intent = new Intent(this, GoodsResultNews.class);
        intent.putExtra("oppositeUserId", oppositeUserId);
        intent.putExtra("shopIds", expandAdapter.getShopIds());
        startActivity(intent);
    }
}
