/*
 * Runs the cart's network calls through one lazily created instance: three methods load the user's
 * cart list for a ShoppingCartActivity, a ChangeCartFragment or a HomeActivity, one deletes
 * entries, and two post updates to the same update URL under different parameter names. Each call
 * posts a form with OkHttpUtils, turns the JSON body into a bean with Gson in
 * parseNetworkResponse, and on a "0" code passes the result to the screen that started it, reached
 * by casting the given context or fragment. Failures are logged, and only some paths also show a
 * toast or tell the screen.
 */
package com.i1515.ywchangeclient.goods.model;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.fragment.ChangeCartFragment;
import com.i1515.ywchangeclient.goods.ShoppingCartActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 购物车联网类
 */
public class ShoppingCartNet {

    /**
     * Created by the first getInstance call and then kept; the constructor is private, so
     * getInstance is the only way to reach the instance methods.
     */
    private static ShoppingCartNet instance=null;

    private ShoppingCartNet(){
    }

    public static ShoppingCartNet getInstance(Context context) {
        if (instance==null){
            instance=new ShoppingCartNet();
            // Only the first caller's context is stored, and as its application context; later
            // calls ignore their context argument. Since the instance methods are reachable only
            // through getInstance, appContext is set before any request uses it.
            appContext=context.getApplicationContext();
        }
        return instance;
    }

    public final static String TAG = "ShoppingCartNet";
    /**
     * cartItemBean and commitResult are shared by all requests on the one instance. Each load's
     * onResponse reads the field its own parseNetworkResponse just set, not its response argument;
     * the delete and update ones read their response argument.
     */
    private ShoppingCartItemBean cartItemBean;
    private IsCommitSucceed commitResult;
    /**
     * Used for toasts in callbacks that have no Context of their own, such as the fragment load.
     */
    private static Context appContext;

    /*加载购物车内容到购物车界面*/
    public void loadCartItems(final Context context) {
        // Unlike the other two loads, this one reads the user id from preferences and sends the
        // request even when it is empty.
        String userId = SpUtils.getString(context, "userId");
        OkHttpUtils.post()
                .url(ApiUrls.cartListUrl)
                .addParams("userId", userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Writes the shared field that this call's onResponse then reads.
                        cartItemBean = new Gson().fromJson(response.body().string(), ShoppingCartItemBean.class);
                        return cartItemBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The context must be a ShoppingCartActivity here and on success, because
                        // both branches cast it without checking.
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                        ((ShoppingCartActivity)context).showRequestFailed();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(cartItemBean.getCode())) {//请求成功
                            //交给Activity界面处理数据
                            ((ShoppingCartActivity)context).onNormalItemAction(0,cartItemBean.getContent(),"");
                        } else {//请求不成功
                            ToastUtils.showToast(context, cartItemBean.getMsg());
                        }
                    }
                });
    }
    /*加载购物车内容到fragment*/
    public void loadCartIntoFragment(final Fragment hostFragment){
        // With no signed-in user the method returns at once, so no request is sent and the
        // fragment gets no callback.
        if (TextUtils.isEmpty(MyApplication.getInstance().userId)) {//为空说明没有登录，不发出联网请求
            return;
        }
        OkHttpUtils.post()
                .url(ApiUrls.cartListUrl)
                .addParams("userId", MyApplication.getInstance().userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        cartItemBean = new Gson().fromJson(response.body().string(), ShoppingCartItemBean.class);
                        return cartItemBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The fragment passed in must be a ChangeCartFragment; the failure toast
                        // goes through appContext because a Fragment is not a Context.
                        if ("0".equals(cartItemBean.getCode())) {//请求成功
                            ((ChangeCartFragment)hostFragment).onContentChanged(0,cartItemBean.getContent(),"");
                        } else {//请求不成功
                            ToastUtils.showToast(appContext, cartItemBean.getMsg());
                        }
                    }
                });
    }

    /*加载购物车内容到主界面*/
    public void loadCartIntoHome(final Context context){
        // Same request and login check as loadCartIntoFragment; only the receiver differs, here
        // the context cast to HomeActivity.
        if (TextUtils.isEmpty(MyApplication.getInstance().userId)) {//为空说明没有登录，不发出联网请求
            return;
        }
        OkHttpUtils.post()
                .url(ApiUrls.cartListUrl)
                .addParams("userId", MyApplication.getInstance().userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        cartItemBean = new Gson().fromJson(response.body().string(), ShoppingCartItemBean.class);
                        return cartItemBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(cartItemBean.getCode())) {//请求成功
                            ((HomeActivity)context).handleCartEvent(0,cartItemBean.getContent(),"");
                        } else {//请求不成功
                            ToastUtils.showToast(appContext, cartItemBean.getMsg());
                        }
                    }
                });
    }

    /*删除指定的购物车条目*/
    public void deleteCartItems(final Context context, String cartIds, int position){
        // The list position rides along as the request id, so the callbacks know which row to
        // drop: position 3 comes back as id 3 and removeOutDateItem(3) is called.
        OkHttpUtils.post()
                .url(ApiUrls.deleteCartUrl)
                .addParams("shopcartIds",cartIds)
                .id(position)
                .build()
                .execute(new Callback() {//id为删除的position

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The assignment's value is returned, so onResponse gets the same object
                        // that commitResult now holds.
                        return commitResult = new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                        // The instanceof checks let both ShoppingCartActivity and HomeActivity
                        // call delete; any other context gets only the log entry.
                        if (context instanceof ShoppingCartActivity) {
                            ((ShoppingCartActivity) context).showRequestFailed();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(((IsCommitSucceed) response).getCode())) {//删除成功
                            // The row is removed only after the server confirms; on a non-zero
                            // code the list is left alone and the message is only logged.
                            if (context instanceof ShoppingCartActivity) {
                                ((ShoppingCartActivity) context).removeOutDateItem(id);
                            } else if (context instanceof HomeActivity) {
                                ((HomeActivity) context).cartFragment.removeOutDateItem(id);
                            }

                            LogUtils.logLongMessageWithTag(TAG, "删除成功");
                        } else {//删除不成功
                            LogUtils.logLongMessageWithTag(TAG, "删除失败" + ((IsCommitSucceed) response).getMsg());
                        }

                    }
                });
    }

    /*更新购物车条目列表，请求id为1时刷新列表*/
    public void updateCartList(final Context context,String newList){
        // Id 1 is what lets onResponse refresh the adapter; the same id comes back in the
        // callback.
        OkHttpUtils.post()
                .url(ApiUrls.updateCartUrl)
                .addParams("shopcartList",newList)
                .id(1)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        commitResult = new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(((IsCommitSucceed) response).getCode())) {//更新成功
                            LogUtils.logLongMessageWithTag(TAG,"更新成功");
                            // On success a ShoppingCartActivity refreshes its expandAdapter and a
                            // HomeActivity refreshes the adapter of its cartFragment; a failed
                            // update is only logged, so the list on screen is not redrawn.
                            if (context instanceof ShoppingCartActivity && id == 1) {
                                ((ShoppingCartActivity) context).expandAdapter.refreshData();
                            } else if (context instanceof HomeActivity && id == 1) {
                                ((HomeActivity) context).cartFragment.adapter.refreshData();
                            }
                        } else {//不成功
                            LogUtils.logLongMessageWithTag(TAG, "更新失败" + ((IsCommitSucceed) response).getMsg());
                        }
                    }
                });
    }

    /*提交购物车的换物列表*/
    public void updateCartChanges(final Context context,String newList){
        // Posts to the same update URL as updateCartList, but under the shopChangList parameter
        // and without setting a request id.
        OkHttpUtils.post()
                .url(ApiUrls.updateCartUrl)
                .addParams("shopChangList",newList)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        commitResult = new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(((IsCommitSucceed) response).getCode())) {//更新成功
                            LogUtils.logLongMessageWithTag(TAG,"更新成功");
                            if (context instanceof ShoppingCartActivity && id == 1) {
                                ((ShoppingCartActivity) context).expandAdapter.refreshData();
                            } else if (context instanceof HomeActivity && id == 1) {
                                ((HomeActivity) context).cartFragment.adapter.refreshData();
                            }
                        } else {//不成功
                            LogUtils.logLongMessageWithTag(TAG, "更新失败" + ((IsCommitSucceed) response).getMsg());
                        }
                    }
                });
    }

}
