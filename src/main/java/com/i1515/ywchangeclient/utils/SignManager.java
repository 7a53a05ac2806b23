/*
 * Posts two userId requests to the sign-in endpoints and routes the parsed replies back to a
 * MineFragment. requestSignState asks whether the user can sign in and switches the fragment's
 * sign-in mode to match; requestSignIn performs the sign-in and hands the returned content to the
 * fragment's points page. In each callback parseNetworkResponse turns the body into a bean with
 * Gson, and its result is what onResponse receives and casts. Replies with a code other than "0",
 * fragments of another type and network errors change nothing.
 */
package com.i1515.ywchangeclient.utils;

import android.support.v4.app.Fragment;

import com.i1515.ywchangeclient.bean.SignBean;
import com.i1515.ywchangeclient.bean.SignInBean;
import com.i1515.ywchangeclient.fragment.MineFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SignManager {

    /**
     * Created on first use by getInstance; the class keeps no other state, so one instance serves
     * every fragment.
     */
    private static SignManager instance;

    private SignManager() {}

    public static SignManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SignManager.class) {
                if (instance == null) {
                    instance = new SignManager();
                }
            }
        }
        return instance;
    }

    public void requestSignState(final Fragment fragment, String userId) {
        OkHttpUtils.post()
                .url(ApiUrls.SIGN_STATE)
                .addParams("userId", userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast relies on parseNetworkResponse below having returned a
                        // SignBean, since the library passes that return value on to onResponse.
                        handleSignBean((SignBean) response, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseSignBean(response, id);
                    }

                    public SignBean parseSignBean(Response response, int id) throws Exception {
                        // The body is read in full as one string; an OkHttp response body can be
                        // consumed only once.
                        String json = response.body().string();
                        com.google.gson.Gson parser = new com.google.gson.Gson();
                        return parser.fromJson(json, SignBean.class);
                    }

                    public void handleSignBean(SignBean signBean, int id) {
                        // Only code "0" is acted on; a content value other than "0" or "1", or a
                        // fragment that is not a MineFragment, including null, leaves the sign-in
                        // mode unchanged.
                        if ("0".equals(signBean.code)) {
                            if (fragment instanceof MineFragment) {
                                MineFragment mineFragment = ((MineFragment) fragment);
                                // content==0代表可进行签到
                                if ("0".equals(signBean.content)) {
                                    mineFragment.updateSignInMode(true);
                                }
                                // content==1代表无法签到
                                else if ("1".equals(signBean.content)) {
                                    mineFragment.updateSignInMode(false);
                                }
                            }
                        }
                    }

                    // Failures are dropped without a message, so the fragment keeps whatever
                    // sign-in mode it already shows.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    public void requestSignIn(final Fragment fragment, String userId) {
        OkHttpUtils.post()
                .url(ApiUrls.SIGN_IN)
                .addParams("userId", userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast relies on parseNetworkResponse below having returned a
                        // SignInBean.
                        handleSignInBean((SignInBean) response, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseSignInBean(response, id);
                    }

                    public SignInBean parseSignInBean(Response response, int id) throws Exception {
                        String json = response.body().string();
                        com.google.gson.Gson parser = new com.google.gson.Gson();
                        return parser.fromJson(json, SignInBean.class);
                    }

                    public void handleSignInBean(SignInBean signBean, int id) {
                        // On code "0" the content string from the reply is passed unchanged to
                        // openIntegralPage; other codes and other fragment types do nothing.
                        if ("0".equals(signBean.code)) {
                            if (fragment instanceof MineFragment) {
                                ((MineFragment) fragment).openIntegralPage(signBean.content);
                            }
                        }
                    }

                    // Errors are ignored, so a failed sign-in never opens the points page and
                    // shows nothing to the user.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

}
