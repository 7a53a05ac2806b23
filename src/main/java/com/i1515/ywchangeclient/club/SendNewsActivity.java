/*
 * Shows the current user's cart as an expandable list, grouped by owner, so the user can pick
 * goods to ask for and then broadcast an exchange offer to their owners. getCartItems fetches the
 * cart, and showData rebuilds parentMapList and childMapList_list in place; the adapter holds
 * those same list objects, so a notifyDataSetChanged call is enough to redraw. The adapter reports
 * the checked goods through a listener into oppositedata and oppositeId. SelectGoodsNewsActivity
 * returns the user's own item to onActivityResult, which fills itemModelListBean and the header
 * views. postDataToNet sends both choices and finishes the screen once the server accepts them.
 */
package com.i1515.ywchangeclient.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.bean.StoreBean;
import com.i1515.ywchangeclient.bean.StoreChildBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SendNewsActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.ex_list_news)
    ExpandableListView exList;
    @BindView(R.id.img_child_logo)
    ImageView img_child_logo;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.tv_child_price)
    TextView tv_child_price;
    @BindView(R.id.tv_select_goods)
    public TextView tv_select_goods;
    @BindView(R.id.rl_select_goods)
    public RelativeLayout rl_select_goods;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * The user's own item to offer. It stays null until onActivityResult reads one back, and the
     * send button refuses to post while it is null.
     */
    GoodsManageBean.ContentBean.ItemModelListBean itemModelListBean = null;
    /**
     * The adapter is created once in initView and keeps references to the two list fields below
     * instead of copies.
     */
    public NewsExpandableListAdapter myBaseExpandableListAdapter;
    public ShoppingCartItemBean shoppingCartItemBean;
    /**
     * These hold the most recent values from the adapter's checked-change listener. Each call
     * overwrites both fields, so only the last checked selection is kept.
     */
    public  String oppositeId = "";
    public String oppositedata = "";
    private  JudegBean judegBean;
    /**
     * These two lists run in parallel: group i in parentMapList owns child list i in
     * childMapList_list. showData keeps them the same length by adding an empty child list for a
     * store with no items.
     */
    List<Map<String, Object>> parentMapList = new ArrayList<>();
    List<List<Map<String, Object>>> childMapList_list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendnews;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注意bind在前
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind, because every view field it touches is null
        // until binding.
        initView();
    }

    private void initView() {
        // The back arrow is hidden, so the right-hand title text is the visible way to close this
        // screen.
        ib_back.setVisibility(View.INVISIBLE);
        tvTitle.setText("群发消息");
        tvRightTitle.setText("切换到换物车");
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myBaseExpandableListAdapter = new NewsExpandableListAdapter(this, parentMapList, childMapList_list);
        exList.setAdapter(myBaseExpandableListAdapter);
        // Both lists are still empty at this point, so this loop does nothing. Groups are expanded
        // for real after showData fills the lists.
        for (int i = 0; i < parentMapList.size(); i++) {
            exList.expandGroup(i);
        }
        myBaseExpandableListAdapter.setOnGoodsCheckedChangeListener(new NewsExpandableListAdapter.OnGoodsCheckedChangeListener() {
            @Override
            public void onGoodsCheckedChange(String data, String userId) {
                oppositedata = data;
                oppositeId = userId;
            }
        });
        // The cart request is asynchronous, so the list stays empty until its response arrives and
        // reaches showData.
        getCartItems();

        rl_select_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user must check goods in the list before picking their own item, because the
                // selection screen needs the other user's id.
                if(oppositedata.equals("")){
                    ToastUtils.showToast(SendNewsActivity.this,"请您选择换入商品！");
                }else{
                    Intent intentSelectNews = new Intent(SendNewsActivity.this,SelectGoodsNewsActivity.class);
                    intentSelectNews.putExtra("oppositeUserId",oppositeId);
                    // Request code 1 is passed, but onActivityResult does not test it or the
                    // result code. It applies any returned intent that carries a "bean" extra.
                    startActivityForResult(intentSelectNews,1);
                }

            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the user must first check goods in the list, then pick
                // their own item. Only then is the offer posted.
                if(oppositedata.equals("")){
                    ToastUtils.showToast(SendNewsActivity.this,"请您选择换入商品！");
                }else if(itemModelListBean == null){
                    ToastUtils.showToast(SendNewsActivity.this,"请您选择换出商品！");
                }else{
                    postDataToNet();
                }
            }
        });
    }

    /**
     * The method returns without a request when no user id is set, which leaves the list empty.
     * The response is parsed into the shoppingCartItemBean field, and onResponse reads that field
     * instead of its own argument.
     */
    public void getCartItems() {
        if (TextUtils.isEmpty(MyApplication.getInstance().userId)) {
            return;
        }
        OkHttpUtils
                .post()
                .url(ApiUrls.CART_ITEMS)
                .addParams("userId", MyApplication.getInstance().userId)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String bodystr = response.body().string();
                        Gson gson = new Gson();
                        shoppingCartItemBean = gson.fromJson(bodystr, ShoppingCartItemBean.class);
                        return shoppingCartItemBean;
                    }

                    // Network errors are ignored, so the list keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only the server code "0" refreshes the list. Any other code leaves the
                        // current groups unchanged.
                        if ("0".equals(shoppingCartItemBean.getCode())) {
                            showData(shoppingCartItemBean.getContent());

                        }
                    }
                });
    }

    // 展示购物车数据
    private void showData(ShoppingCartItemBean.ContentBean data) {
        // The method rebuilds both lists from the normalls entries, one group per store with each
        // item wrapped in a StoreChildBean. For example, two stores with 3 items and 0 items give
        // parentMapList size 2 and child lists of sizes 3 and 0.
        List<ShoppingCartItemBean.ContentBean.NormallsBean> normalls = data.getNormalls();
        // The return value is discarded, so failed entries are never shown.
        data.getFailurels();

        // A non-empty result clears and rebuilds both lists, and an empty result just clears them.
        // Either way the adapter is notified afterwards.
        if (normalls.size() > 0) {
            parentMapList.clear();
            childMapList_list.clear();

            for (int i = 0; i < normalls.size(); i++) {
                Map<String, Object> parentMap = new HashMap<>();
                StoreBean storeBean = new StoreBean(normalls.get(i).getRealName(), normalls.get(i).getUserName(),
                        normalls.get(i).getUserId(),false);
                // Each group map holds a single StoreBean under the key "parentName", and each
                // child map holds a single StoreChildBean under "childName".
                parentMap.put("parentName", storeBean);
                parentMapList.add(parentMap);

                List<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> items = normalls.get(i).getItems();
                if (items.size() > 0) {
                    List<Map<String, Object>> temp = new ArrayList<>();
                    for (int j = 0; j < items.size(); j++) {
                        Map<String, Object> childMap = new HashMap<>();
                        StoreChildBean storeChildBean = new StoreChildBean(items.get(j).getIsSelected(), items.get(j).getItemCount(),
                                items.get(j).getItemExchangePrice(), items.get(j).getItemId(),
                                items.get(j).getItemImage(), items.get(j).getItemName(),
                                items.get(j).getMinTradeNumber(), items.get(j).getOwnUserId(),
                                items.get(j).getShopcartId(), items.get(j).getSpecificationId(),
                                items.get(j).getStatus(), items.get(j).getStock(),
                                items.get(j).getSumprice(), items.get(j).getUserId(),
                                items.get(j).getIsChecked());
                        childMap.put("childName", storeChildBean);
                        temp.add(childMap);
                    }
                    childMapList_list.add(temp);
                } else {
                    // An empty store still gets its (empty) child list, so group i keeps child list i.
                    childMapList_list.add(new ArrayList<Map<String, Object>>());
                }
            }

        } else {

            parentMapList.clear();
            childMapList_list.clear();

        }
        // The adapter is notified first, and then every group is expanded so all children are
        // visible without tapping.
        myBaseExpandableListAdapter.notifyDataSetChanged();
        for (int i = 0; i < parentMapList.size(); i++) {
            exList.expandGroup(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // If the returned intent is null, the cast is never reached and the earlier pick is
            // kept. If the intent lacks the "bean" extra, itemModelListBean becomes null, the next
            // call throws and is caught, and sending is blocked again.
            itemModelListBean = (GoodsManageBean.ContentBean.ItemModelListBean) data.getSerializableExtra("bean");
            // The picked item's default image is loaded into the header, with a loading
            // placeholder and a failure image if the load fails.
            Glide.with(SendNewsActivity.this).load(itemModelListBean.getDefaultImg()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(img_child_logo);
            tv_child_name.setText(itemModelListBean.getName());
            tv_child_price.setText("￥" + itemModelListBean.getPrice());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The method posts the user's own id, the chosen own item id and the opposite-goods string to
     * the group-send endpoint, with the shared app headers. The parsed reply goes into judegBean.
     * Code "0" shows a success toast and closes the screen; any other code shows the server's
     * message.
     */
    private void postDataToNet() {
       try{
           OkHttpUtils
                   .post()
                   .url(ApiUrls.GROUP_SEND)
                   .addParams("ownUserId", SpUtils.getString(SendNewsActivity.this,"userId"))
                   .addParams("ownItemId", itemModelListBean.getItemId())
                   .addParams("oppositeData",oppositedata)
                   .headers(MyApplication.headers)
                   .build()
                   .execute(new com.zhy.http.okhttp.callback.Callback() {
                       @Override
                       public Object parseNetworkResponse(Response response, int id) throws Exception {
                           String bodystr = response.body().string();
                           Gson jsonParser = new Gson();
                           judegBean = jsonParser.fromJson(bodystr, JudegBean.class);
                           return judegBean;
                       }

                       @Override
                       public void onError(Call call, Exception e, int id) {
                           // A failed request only shows a toast and leaves the screen open, so
                           // the user can send again.
                           ToastUtils.showToast(SendNewsActivity.this, "网络错误，请稍后重试");
                       }

                       @Override
                       public void onResponse(Object response, int id) {
                           if ("0".equals(judegBean.getCode())) {
                               ToastUtils.showToast(SendNewsActivity.this,"您的商品群发信息成功！");
                               SendNewsActivity.this.finish();
                           } else {
                               try {
                                   ToastUtils.showToast(SendNewsActivity.this, judegBean.getMsg());
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                           }
                       }
                   });
       }catch (Exception e){
           e.printStackTrace();
       }
    }
}
