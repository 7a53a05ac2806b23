/*
 * Keeps a user's addresses in a local ORMLite table and refreshes that table from the server.
 * fetchAddressList records the user id and requests adress/list. The reply arrives in onSuccess,
 * which parses a JSON string into AddressBean rows, inserts each one, then reads that user's rows
 * back from the table for the view. loadAddress, loadAddressesByUser, addAddress and deleteAddress
 * work on the table alone and call the view on the calling thread. The DAO is shared by every
 * instance.
 */
package com.i1515.ywchangeclient.net.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i1515.ywchangeclient.model.dao.bean.AddressBean;
import com.i1515.ywchangeclient.model.dao.bean.UserBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.AddressView;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import retrofit2.Call;

public class AddressPresenter extends BasePresenter {
    private AddressView view;
    /**
     * Static so the DAO is fetched once and reused by later instances. If getDao throws, the field
     * stays null and the next constructor tries again.
     */
    static Dao<AddressBean, Integer> addressDao;
    /** User id passed to the latest fetchAddressList call. */
    private String fetchUserId;

    public AddressPresenter(AddressView view) {
        this.view = view;
        try {
            if (null == addressDao) {
                addressDao = daoManager.getDao(AddressBean.class);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void showError(String message) {
        view.showError(message);
    }

    @Override
    protected void onSuccess(Object content) {
        // Null content still refreshes the view from the local table, so the view sees the rows
        // stored earlier. Content that is neither null nor a String is ignored, and the view gets
        // nothing.
        if (null == content){
            loadAddressesByUser(fetchUserId);
        }else if (content instanceof String){
            Gson gson = new Gson();
            // The string must be a JSON array of address objects. The TypeToken keeps the generic
            // List<AddressBean> type that fromJson with a plain Class would lose. Malformed JSON
            // makes Gson throw JsonSyntaxException out of this callback.
            List<AddressBean> addressBeanList = gson.fromJson((String) content, new TypeToken<List<AddressBean>>() {}.getType());
            for (AddressBean addressContent : addressBeanList) {
                saveAddress(addressContent);
            }
            // Reads back by fetchUserId, the id given to the latest fetchAddressList call. If an
            // earlier reply arrives late, it still lists the latest user's rows.
            loadAddressesByUser(fetchUserId);
        }
    }

    /**
     * 查询地址列表
     */
    public void fetchAddressList(String usrid) {
        // Stored before the request is sent, so onSuccess knows whose rows to load.
        fetchUserId = usrid;
        Call<ResponseResult<String>> call = apiService.fetchAddressList(usrid);
        call.enqueue(new RetrofitCallback<>());
    }

    /**
     * Each saved row is linked to the user whose id the bean holds in _id (addAddress passes the
     * user id there; create then gives the row its own generated _id). Returns the count from
     * create: 1 when the insert succeeds, 0 when it throws.
     */
    private int saveAddress(AddressBean addressBean) {
        UserBean user = new UserBean();
        user._id = addressBean._id;
        addressBean.user = user;
        int data = 0;
        try {
            data = addressDao.create(addressBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 添加地址
     */
    public void addAddress(int userId,String area, String communityName, String mobile, String city, String province,
                           String area_id,
                           String addressDetail
                           , String name, String cost_pay, String time_start, String time_end, String body, String title,
                           String distance, String deliveryType) {
        int data = saveAddress(new AddressBean(userId,area, communityName, mobile, city
                , province,area_id, addressDetail, name, cost_pay, time_start, time_end, body, title, distance, deliveryType));
        // Only exactly one created row counts as success, and the view then receives the integer 1
        // rather than the address.
        if (data == 1) {
            view.onSuccess(data);
        } else {
            view.showError("添加操作失败");
        }
    }

    /**
     * 查询该用户地址列表
     */
    public void loadAddressesByUser(String userId) {
        try {
            // Matches the column holding the linked user's id. An unknown id yields an empty list,
            // which is still passed to the view; on SQLException the view gets no callback.
            List<AddressBean> addresses = addressDao.queryForEq("user_id", userId);
            view.onSuccess(addresses);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据地址id来查询地址条目
     */
    public void loadAddress(int id) {
        try {
            // queryForId returns null for an unknown id, and that null is passed on to the view.
            AddressBean address = addressDao.queryForId(id);
            view.onSuccess(address);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 组装修改后的地址条目，不写入数据库
     */
    public void updateAddress(int _id, String area, String communityName, String mobile, String city, String province,
                              String provinceId,
                              String addressDetail
                              , String name, String cost_pay, String time_start, String time_end, String body, String title,
                              String distance, String deliveryType) {
        // Builds the bean with the same constructor addAddress uses, then sets the user id to 0
        // and reassigns _id. Nothing here saves the bean or passes it to the view.
        AddressBean addressBean = new AddressBean(_id, area, communityName, mobile, city
                , province, provinceId,addressDetail, name, cost_pay, time_start, time_end, body, title, distance, deliveryType);
        UserBean user = new UserBean();
        user._id = 0;
        addressBean.user = user;
        addressBean._id = _id;

    }


    /**
     * 根据id删除地址条目
     */
    public void deleteAddress(int id) {
        try {
            // deleteById returns the number of rows removed. Only a count of 1 notifies the view,
            // passing the deleted id. A count of 0, as for an unknown id, produces no callback.
            int data = addressDao.deleteById(id);
            if (data == 1) {
                view.onSuccess(id);
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
    }




}
