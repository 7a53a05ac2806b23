/*
 * Sends the address requests (list, add, area lookup, edit, delete) as POST form calls and hands
 * each parsed reply back to the screen that asked. Each request parses the JSON body into a bean
 * in parseNetworkResponse, and that return value reaches onResponse; a code of "0" counts as
 * success, and any other code shows the server's message. Results are delivered by casting the
 * passed context to the expected screen and calling one of its methods, with request ids telling
 * the receiver which request answered. Every failure is logged, and the add and edit paths also
 * re-enable AddAddressActivity's submit control.
 */
package com.i1515.ywchangeclient.address.net;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.AddAddressActivity;
import com.i1515.ywchangeclient.address.AddressListActivity;
import com.i1515.ywchangeclient.aid.OrderConfirm_Activity;
import com.i1515.ywchangeclient.bean.AddressDataBeen;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.order.ConfrimActivity;
import com.i1515.ywchangeclient.ui.activity.IntegralShoppingActivity;
import com.i1515.ywchangeclient.ui.fragment.ConversionOrderFragment;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Singleton for the address endpoints. Each request stores its parsed result in an instance field.
 * The list, add, area and delete callbacks read their response argument; the edit callback reads the field.
 */
public class AddressNet {
    public static final String logTag = "AddressNet";
    private AddressListBean addressList;
    /**
     * Written by both addAddress and deleteAddress during parsing, so the field holds whichever of
     * those replies arrived last.
     */
    private IsCommitSucceed commitResult;
    private AddressDataBeen addressData;
    private IsCommitSucceed editResult;

    private static AddressNet instance = null;

    /**
     * Created lazily on the first call; every caller then shares this one instance and its result
     * fields.
     */
    public static AddressNet getInstance() {
        if (instance == null)
            instance = new AddressNet();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AddressNet() {
    }

    //加载地址列表 索引 0 确认订单页，1 地址管理页，2 订单确认页，3 积分兑换订单页，4 订单确认页（ConfrimActivity）
    public void loadAddressList(final Context context, int requestCode) {
        // The request id carries requestCode to onResponse, which uses it to pick the receiver: 0
        // ConfirmOrderActivity, 1 AddressListActivity, 2 OrderConfirm_Activity, 3
        // ConversionOrderFragment inside IntegralShoppingActivity, 4 ConfrimActivity. Any other id delivers nothing.
        OkHttpUtils
                .post()
                .url(ApiUrls.ADDRESS_LIST_URL)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .id(requestCode)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        // The body is read once as a string and parsed into AddressListBean; the
                        // returned bean is the response argument onResponse receives.
                        String json = response.body().string();
                        addressList = gson.fromJson(json, AddressListBean.class);
                        return addressList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; none of the five receivers is called.
                        LogUtils.logLongMessageWithTag(logTag, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        AddressListBean addressList = (AddressListBean) response;
                        if ("0".equals(addressList.getCode())) {
                            // Ids 0 and 1 cast without a type check, so the caller must pass a
                            // ConfirmOrderActivity or an AddressListActivity respectively; ids 2
                            // to 4 check the type first and deliver nothing on a mismatch.
                            if (id == 0) {
                                ((ConfirmOrderActivity) context).setAddressList(addressList.getContent());
                            } else if (id == 1) {
                                ((AddressListActivity) context).showAddresses(addressList.getContent());
                            } else if (id == 2) {
                                if (context instanceof OrderConfirm_Activity) {
                                    ((OrderConfirm_Activity) context).showAddress(addressList.getContent());
                                }
                            } else if (id == 3) {
                                if (context instanceof IntegralShoppingActivity) {
                                    // The list goes to whatever fragment currently fills
                                    // fragment_container, and only when that fragment is a
                                    // ConversionOrderFragment.
                                    Fragment fragment = ((IntegralShoppingActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                    if (fragment instanceof ConversionOrderFragment) {
                                        ((ConversionOrderFragment) fragment).onSuccess(addressList.getContent());
                                    }
                                }
                            } else if (id == 4 && context instanceof ConfrimActivity) {
                                ((ConfrimActivity) context).showAddresses(addressList.getContent());
                            }
                        } else {
                            // On failure the message is logged and shown in a toast, and no screen
                            // method is called.
                            LogUtils.logLongMessageWithTag("错误","错误22" + addressList.getMsg());
                            ToastUtils.show(context, addressList.getMsg());
                        }
                    }
                });
    }

    // 添加地址
    public void addAddress(final Context context, String contactName, String provinceId, String cityId, String areaId, String address, String mobile, String phone, String postalCode, String isDefault) {
        // Sends the userId kept in preferences under "userId" along with the form fields. No
        // request id is set, so the id later passed to returnToAddressList is the library's
        // default rather than a caller-chosen code.
        OkHttpUtils
                .post()
                .url(ApiUrls.ADD_ADDRESS_URL)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("contactName", contactName)
                .addParams("provinceId", provinceId)
                .addParams("cityId", cityId)
                .addParams("areaId", areaId)
                .addParams("address", address)
                .addParams("mobile", mobile)
                .addParams("phone", phone)
                .addParams("postalCode", postalCode)
                .addParams("isDefault", isDefault)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        String json = response.body().string();
                        // Parsed into IsCommitSucceed, the same bean the edit and delete replies
                        // use: a code and a message.
                        commitResult = gson.fromJson(json, IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The context is cast without a check here, so addAddress expects an
                        // AddAddressActivity and re-enables its submit control after a transport
                        // or parse failure.
                        LogUtils.logLongMessageWithTag(logTag, e.getMessage());
                        ((AddAddressActivity)context).enableSubmit();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        IsCommitSucceed commitResult = (IsCommitSucceed) response;
                        // On success submit stays disabled, and returnToAddressList is called when
                        // the context is an AddAddressActivity; on any other code the message is
                        // toasted and submit is re-enabled.
                        if ("0".equals(commitResult.getCode())) {
                            ToastUtils.show(context, "添加成功");
                            if (context instanceof AddAddressActivity) {
                                ((AddAddressActivity) context).returnToAddressList(id);
                            }
                        } else {
                            ToastUtils.show(context, commitResult.getMsg());
                            ((AddAddressActivity)context).enableSubmit();
                        }
                    }
                });
    }

    // 加载 省市区数据
    public void loadAreas(final Context context,String fatherId, int requestCode) {
        // Fetches the child areas of fatherId. requestCode comes back as the id argument of
        // onAddressLoaded, so AddAddressActivity can tell which of its area requests answered.
        OkHttpUtils
                .post()
                .url(ApiUrls.AREA_LIST_URL)
                .addParams("fatherId", fatherId)
                .id(requestCode)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson parser = new Gson();
                        String json = response.body().string();
                        addressData = parser.fromJson(json, AddressDataBeen.class);
                        return addressData;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(logTag, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        AddressDataBeen addressData = (AddressDataBeen) response;
                        // On code "0" the content list goes to AddAddressActivity through an
                        // unchecked cast; otherwise only a toast is shown.
                        if ("0".equals(addressData.getCode())) {
                            ((AddAddressActivity) context).onAddressLoaded(addressData.getContent(), id);
                        } else {
                            ToastUtils.show(context, addressData.getMsg());
                        }
                    }

                });
    }

    // 更新地址
    public void editAddress(final Context context, String id, String contactName, String provinceId, String cityId, String areaId, String address, String mobile, String phone, String postalCode, String isDefault) {
        // Sends the same fields as addAddress plus the address id, with the request id fixed at 3.
        // Inside the callbacks the name id means that int, which shadows the String id parameter.
        OkHttpUtils
                .post()
                .url(ApiUrls.UPDATE_ADDRESS_URL)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("id", id)
                .addParams("contactName", contactName)
                .addParams("provinceId", provinceId)
                .addParams("cityId", cityId)
                .addParams("areaId", areaId)
                .addParams("address", address)
                .addParams("isDefault", isDefault)
                .addParams("mobile", mobile)
                .addParams("phone", phone)
                .addParams("postalCode", postalCode)
                .id(3)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        String json = response.body().string();
                        editResult = gson.fromJson(json, IsCommitSucceed.class);
                        return editResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Re-enables submit after a transport or parse failure, casting the
                        // context without a check as addAddress does.
                        LogUtils.logLongMessageWithTag(logTag, e.getMessage());
                        ((AddAddressActivity)context).enableSubmit();

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Success calls onAddressLoaded with null content and id 3, the same
                        // callback the area loads use, so id 3 with null content is how an edit
                        // completion reaches the screen.
                        if ("0".equals(editResult.getCode())) {
                            ((AddAddressActivity) context).onAddressLoaded(null, id);
                        } else {
                            // Any code other than "0" toasts the server message and re-enables
                            // submit so the user can resend.
                            ToastUtils.show(context, editResult.getMsg());
                            ((AddAddressActivity)context).enableSubmit();
                        }
                    }
                });
    }

    public void deleteAddress(final Context context, String id) {
        // Deletes by address id alone, with no userId, and reports success through onAddressLoaded
        // with null content and id 4.
        OkHttpUtils
                .post()
                .url(ApiUrls.DELETE_ADDRESS_URL)
                .addParams("id", id)
                .id(4)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        String json = response.body().string();
                        commitResult = gson.fromJson(json, IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged; no screen method is called.
                        LogUtils.logLongMessageWithTag(logTag, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        IsCommitSucceed commitResult = (IsCommitSucceed) response;
                        if ("0".equals(commitResult.getCode())) {
                            ((AddAddressActivity) context).onAddressLoaded(null, id);
                        } else {
                            // On a code other than "0" the message is toasted and the screen
                            // receives nothing.
                            ToastUtils.show(context, commitResult.getMsg());
                        }
                    }

                });
    }
}
