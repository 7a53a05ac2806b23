/*
 * Shows the exchange cart as stores (groups) with their items (children) in an ExpandableListView,
 * and lists expired items in a ListView added as that list's footer. On each resume it sets the
 * right-hand title from the stored user level and hands this fragment to ShoppingCartNet. Cart
 * content arrives through onContentChanged, which rebuilds groupData, childData and outDateList in
 * place and then refreshes both adapters. ShoppingCartAdapter and OutDateAdapter read these same
 * list objects. On pause the adapter syncs the cart. Tapping exchange first checks through a POST
 * that the user has published at least one item; if so the adapter syncs, and if not a dialog
 * offers to publish.
 */
package com.i1515.ywchangeclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.OutDateBean;
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.bean.StoreBean;
import com.i1515.ywchangeclient.bean.StoreChildBean;
import com.i1515.ywchangeclient.club.SendNewsActivity;
import com.i1515.ywchangeclient.goods.ShoppingCartAdapter;
import com.i1515.ywchangeclient.goods.model.ShoppingCartNet;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.mine.MemberActivity;
import com.i1515.ywchangeclient.pay.PayingActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 换物车碎片
 */
public class ChangeCartFragment extends Fragment
{
    Context context;
    public static final String TAG = "ChangeCartFragment";
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ex_list)
    ExpandableListView exList;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_select_total)
    TextView tvSelectTotal;
    @BindView(R.id.tv_select_price)
    TextView tvSelectPrice;
    @BindView(R.id.tv_price_count)
    TextView tvPriceCount;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Holds one map per store, with its StoreBean under key "parentName"; childData holds one list
     * per group at the same index. The adapter gets these list objects in initView, so
     * bindCartData must clear and refill them rather than assign new lists, or the adapter would
     * keep showing the old ones.
     */
    List<Map<String, Object>> groupData = new ArrayList<Map<String, Object>>();
    List<List<Map<String, Object>>> childData = new ArrayList<List<Map<String, Object>>>();

    private Context activity;
    public ShoppingCartAdapter adapter;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    private ListView footerList;
    private RelativeLayout footerLayout;
    /**
     * Backs the footer's OutDateAdapter; the positions passed to showDeleteDialog and
     * removeOutDateItem are indices into this list.
     */
    List<OutDateBean> outDateList = new ArrayList<>();
    private OutDateAdapter footerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_shopping_cart, container, false);
        // Binding must come before initView, which reads the bound fields; the returned Unbinder
        // is not kept.
        ButterKnife.bind(this, view);
        activity = getActivity();
        initView();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so a level change saved while the fragment was paused shows up
        // here, and the cart is reloaded each time.
        updateUserLevelTitle();
        registerCartListener();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // adapter is only assigned in initView, so this relies on onCreateView having run before
        // the first pause.
        adapter.syncCart("case");
    }

    private void initView()
    {
        // setPadding takes pixels, so the 50 is raw pixels, not dp.
        rlRoot.setPadding(0, 50 , 0 , 0);
        ibBack.setVisibility(View.GONE);
        tvTitle.setText("换物车");
        // Clears the stored "bubble" flag whenever it is true; nothing else happens here.
        if (SpUtils.getBoolean(activity, "bubble", false))
        {
            SpUtils.putBoolean(activity, "bubble", false);
        }

        // The footer is added before exList.setAdapter; on Android versions before KitKat,
        // addFooterView throws if called after setAdapter.
        initFooter();
        adapter = new ShoppingCartAdapter(activity, groupData, childData);
        exList.setAdapter(adapter);
        // On a first creation groupData is still empty and this loop does nothing; bindCartData
        // expands the groups again once data arrives.
        for (int i = 0; i < groupData.size(); i++)
        {
            exList.expandGroup(i);
        }
        adapter.setOnSelectionChangeListener(new ShoppingCartAdapter.OnSelectionChangeListener()
        {
            @Override
            public void onSelectionChanged(int count, String price, String all)
            {
                // Only count and price are shown; for example count 3 with price "120.00" shows
                // "3件" and "¥120.00".
                tvSelectTotal.setText(count + "件");
                tvPriceCount.setText("¥" + price);
            }


        });
        adapter.setOnEmptyStateListener(new ShoppingCartAdapter.OnEmptyStateListener()
        {
            @Override
            public void onEmptyStateChanged(boolean hasItems)
            {
                // setBottomVisible only hides the bottom bar; bindCartData shows it again when
                // stores arrive.
                setBottomVisible(hasItems);
            }
        });
    }

    private void updateUserLevelTitle()
    {
        // Levels outside 0 to 3 match no case and leave the right title as it was.
        int userLevel = (int) SpUtils.getNumber(activity, "userLevel");
        switch (userLevel)
        {
        case 0:
            // Levels 0 and 1 still set text, but the title stays hidden, so that text never
            // appears.
            tvRightTitle.setVisibility(View.GONE);
            tvRightTitle.setText("注册会员");
            break;
        case 1:
            tvRightTitle.setVisibility(View.GONE);
            tvRightTitle.setText("一星会员");
            break;
        case 2:
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setText("二星会员");
            break;
        case 3:
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setText("群发消息");
            // Only level 3 installs a click listener; the tap opens SendNewsActivity only when
            // "isLogin" is stored as true, and otherwise does nothing.
            tvRightTitle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    boolean isLogin = SpUtils.getBoolean(activity, "isLogin", false);
                    if (isLogin)
                    {
                        // 群发的消息
                        Intent it = new Intent(activity, SendNewsActivity.class);
                        startActivity(it);
                    }
                }
            });
            break;
        }
    }

    private void registerCartListener()
    {
        ShoppingCartNet instance = ShoppingCartNet.getInstance(activity);
        // Passes this fragment to the ShoppingCartNet instance built from the host activity, so
        // cart data can be loaded into it.
        instance.loadCartIntoFragment(this);
    }

    /**
     * 失效商品的列表
     */

    private void initFooter()
    {
        // The footer is inflated with no parent, so its root uses the layout params the
        // ExpandableListView assigns when it is added as a footer.
        footerLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.list_footer, null);
        footerList = (ListView) footerLayout.findViewById(R.id.list_footer);
        //创建一个数据适配器
        footerAdapter = new OutDateAdapter();

        footerList.setAdapter(footerAdapter);
        // The height is first measured here, from whatever outDateList holds at this moment.
        setListViewHeight(footerList);
        // Passing false makes the footer non-selectable as a row of exList; taps reach
        // footerList's own rows instead.
        exList.addFooterView(footerLayout, null, false);

        /**
         * 失效列表中点击商品的监听事件
         */
        footerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Tapping a row only shows a toast; deletion goes through each row's delete
                // button.
                ToastUtils.show(activity, "失效商品的点击");
            }
        });
    }

    private void setBottomVisible(boolean visitable)
    {
        // Passing true changes nothing here; bindCartData does the showing.
        if (!visitable)
        { // 没有数据
            rlBottom.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tv_exchange)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
        case R.id.tv_exchange:
            // Page "0" starts the published-goods check that must pass before the cart is synced.
            requestCartList("0");
            break;
        }
    }

    public void setListViewHeight(ListView listView)
    {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
        {
            // With no adapter the height is left unchanged.
            return;
        }
        // 计算子项View的宽高
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++)
        {
            // Passing null as convertView inflates a fresh row for each position, and measure(0,
            // 0) uses UNSPECIFIED in both directions, so each row reports its natural height.
            View listItem = adapter.getView(i, null, listView);
            // 计算子项的宽高
            listItem.measure(0, 0);
            // 计算所有子项的高度总和
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * 从网络上获得的购物车的数据
     */
    public void onContentChanged(int code, ShoppingCartItemBean.ContentBean content, String msg)
    {
        // Only code 0 is handled; any other code, and msg, are ignored.
        switch (code)
        {
        case 0: // 加载购物车的数据
            bindCartData(content);
            break;
        }
    }

    /**
     * 数据的绑定
     *
     * @param cartBean
     */
    private void bindCartData(ShoppingCartItemBean.ContentBean cartBean)
    {
        // Both lists are used without null checks, so the content must always carry non-null
        // normal and failure lists.
        List<ShoppingCartItemBean.ContentBean.NormallsBean> normalLS = cartBean.getNormalls();
        List<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> failureLS = cartBean.getFailurels();
        if (normalLS.size() > 0)
        { // 显示购物车中有商品
            if (rlBottom != null)
            {
                rlBottom.setVisibility(View.VISIBLE);
            }
            tvNodata.setVisibility(View.GONE);
            //清空数据
            groupData.clear();
            // Clearing childData along with groupData keeps the two lists index-aligned before
            // they are refilled.
            childData.clear();
            outDateList.clear();
            for (int i = 0; i < normalLS.size(); i++)
            {
                Map<String, Object> map = new HashMap<>();
                // Each store group is created with the boolean argument false, whatever its items'
                // selection.
                StoreBean storeBean = new StoreBean(normalLS.get(i).getRealName(), normalLS.get(i).getUserName(),
                        normalLS.get(i).getUserId(), false);
                map.put("parentName", storeBean);
                groupData.add(map);
                List<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> itemsLS = normalLS.get(i).getItems();
                // A store with no items still adds a group entry, with an empty child list.
                if (itemsLS.size() > 0)
                {
                    List<Map<String, Object>> childList = new ArrayList<>();
                    for (int j = 0; j < itemsLS.size(); j++)
                    {
                        Map<String, Object> childMap = new HashMap<>();
                        // Every item field from the response is copied into a StoreChildBean,
                        // which is stored under key "childName" for the adapter.
                        StoreChildBean storeChildBean = new StoreChildBean(itemsLS.get(j).getIsSelected(),
                                itemsLS.get(j).getItemCount(), itemsLS.get(j).getItemExchangePrice(),
                                itemsLS.get(j).getItemId(), itemsLS.get(j).getItemImage(), itemsLS.get(j).getItemName(),
                                itemsLS.get(j).getMinTradeNumber(), itemsLS.get(j).getOwnUserId(),
                                itemsLS.get(j).getShopcartId(), itemsLS.get(j).getSpecificationId(),
                                itemsLS.get(j).getStatus(), itemsLS.get(j).getStock(), itemsLS.get(j).getSumprice(),
                                itemsLS.get(j).getUserId(), itemsLS.get(j).getIsChecked());
                        childMap.put("childName", storeChildBean);
                        childList.add(childMap);
                    }
                    // Adding exactly one child list per store keeps childData.get(i) paired with
                    // groupData.get(i).
                    childData.add(childList);

                }
                else
                {
                    childData.add(new ArrayList<Map<String, Object>>());
                }

            }
        }
        else
        { // 没有数据 隐藏下方的信息
            //移除数据
            groupData.clear();
            childData.clear();
            outDateList.clear();
            if (rlBottom != null)
            {
                rlBottom.setVisibility(View.GONE);
            }
            tvNodata.setVisibility(View.VISIBLE);
        }

        // Both branches above already cleared outDateList, so the rows added here replace the
        // previous expired list instead of adding to it.
        if (failureLS.size() > 0)
        {
            for(int i=0 ; i<failureLS.size() ; i++){
                OutDateBean outDateBean = new OutDateBean(failureLS.get(i).getShopcartId(),failureLS.get(i).getUserId(),failureLS.get(i).getOwnUserId(),
                        failureLS.get(i).getItemId(),failureLS.get(i).getItemName(),failureLS.get(i).getItemImage(),failureLS.get(i).getItemCount(),failureLS.get(i).getSumprice(),
                        failureLS.get(i).getItemExchangePrice(),failureLS.get(i).getMinTradeNumber(),failureLS.get(i).getStatus(),failureLS.get(i).getSpecificationId(),
                        failureLS.get(i).getIsSelected(),failureLS.get(i).getStock(),failureLS.get(i).getItemName()
                        );
                outDateList.add(outDateBean);
                }
        }else{
            outDateList.clear();
        }
        // The adapters must be notified before setListViewHeight, which measures rows through
        // footerAdapter over the new outDateList, and before the groups are expanded.
        adapter.notifyDataSetChanged();
        adapter.refreshTotal();
        footerAdapter.notifyDataSetChanged();
        // Recomputes the footer height from the new rows; otherwise it would keep the height
        // measured in initFooter, before any data arrived.
        setListViewHeight(footerList);
        // Expands every store so its items show without a tap.
        for (int i = 0; i < groupData.size(); i++)
        {
            exList.expandGroup(i);
        }
        adapter.refreshTotal();
    }

    /**
     * 失效商品删除的dialog
     *
     * @param position  失效商品的位置
     * @param shopcartId 购物车条目的id
     */

    public void showDeleteDialog(final int position, final String shopcartId)
    {
        // The arguments are the layout, the message, the cancel text and the confirm text; only
        // confirm starts the delete.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.layout.update_dialog, "您确定删除所选商品吗？", "先留着", "删除");
        dialog.setCancelListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            { // 删除商品的条目
                ShoppingCartNet instance = ShoppingCartNet.getInstance(getActivity());
                // position is the row's index in outDateList, not a group of exList.
                instance.deleteCartItems(getActivity(), shopcartId, position);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Caches one expired row's views in its tag, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder{
        ImageView imageLogo;
        TextView nameText;
        TextView priceText;
        ImageView deleteButton;
    }

    private class OutDateAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // The count is read live from outDateList, so every change to that list needs
            // notifyDataSetChanged.
            return outDateList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return outDateList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row id is just the position, not the cart entry's shopcartId.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // tagged; otherwise the cached holder is reused.
            if(convertView == null){
                convertView = LayoutInflater.from(activity).inflate(R.layout.lose_layout,null);
                viewHolder = new ViewHolder();
                viewHolder.imageLogo = (ImageView)convertView.findViewById(R.id.img_child_logo);
                viewHolder.nameText = (TextView)convertView.findViewById(R.id.tv_child_name);
                viewHolder.priceText = (TextView)convertView.findViewById(R.id.tv_child_price);
                viewHolder.deleteButton = (ImageView)convertView.findViewById(R.id.img_child_delete);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Glide shows the loading image until the picture arrives and the failure image if the
            // load fails.
            Glide.with(activity).load(outDateList.get(position).getItemImage())
                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                    .into(viewHolder.imageLogo);
            viewHolder.nameText.setText(outDateList.get(position).getItemName());
            viewHolder.priceText.setText(outDateList.get(position).getItemExchangePrice());
            // The listener is set again on each bind, so a recycled row deletes the item at its
            // current position, not the one it first showed.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showDeleteDialog(position, outDateList.get(position).getShopcartId());
                }
            });
            return convertView;
        }
    }

    /**
     * 刷新购物车并移除失效商品列表中的条目
     * @param position
     */
    public void removeOutDateItem(int position)
    {

        // If the host is not a HomeActivity the cast throws; the exception is caught and printed,
        // and the row removal below still runs.
        try
        {
            ((HomeActivity) activity).refreshShoppingCart();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Passing -1 only refreshes the cart; any other value must be a valid index into
        // outDateList, or remove throws.
        if (position != -1)
        {
            outDateList.remove(position);
            footerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求用户发布的商品列表
     */
    public void requestCartList(String pageIndex){
        // pageSize "1" asks for at most one item, which is enough to tell whether the user has
        // published anything; sign is built from the same userId, pageIndex and fixed values sent
        // as parameters.
        OkHttpUtils.post().url(ApiUrls.GOODS_MANAGE_URL)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("isBarter", "1")
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "1")
                .addParams("type","1")
                .addParams("sign", CommonUtils.buildSignedUrl(MyApplication.getInstance().userId, "1", pageIndex, "1","1"))
                .build()
                .execute(new Callback<GoodsManageBean>()
                {
                    @Override
                    public GoodsManageBean parseNetworkResponse(Response response, int id) throws Exception
                    {
                        try
                        {
                            // A body that fails to parse is logged and turned into null, which
                            // onResponse reports as a network error.
                            return new Gson().fromJson(response.body().string(), GoodsManageBean.class);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(GoodsManageBean response, int id)
                    {
                        if (response == null)
                        {
                            ToastUtils.show(activity, "网络错误，请稍后重试");
                            return;
                        }
                        // The code is compared as the string "0", not as a number.
                        if ("0".equals(response.getCode()))
                        {
                            // 返回成功
                            LogUtils.logLongMessageWithTag(TAG, "请求成功");
                            // getContent() and its item list are used without null checks, so a
                            // success reply must include both.
                            if (response.getContent().getItemModelList().size() > 0)
                            { // 有数据
                                // The cart is synced only once the user has at least one published
                                // item.
                                adapter.syncCart("");
                            }
                            else
                            { // 没有数据
                                showTipDialog("您还没有发布过商品，\n请您先发布商品。", "取消", "发布商品");
                            }
                        }
                        else
                        {
                            // 返回失败
                            ToastUtils.show(activity, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        ToastUtils.show(activity, "网络错误，请稍后重试");
                    }
                });
    }

    private void showTipDialog(String msg, final String cancelText, final String okText)
    {
        final ConfirmDialog dialog = new ConfirmDialog(activity, R.layout.update_dialog, msg, cancelText, okText);
        dialog.setCancelListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each button's action is chosen by its label text, so callers must pass these
                // exact strings; this file only ever passes "取消" and "发布商品".
                if ("会员详情".equals(cancelText))
                { // 会员的详情
                    Intent intent = new Intent(activity, MemberActivity.class);
                    intent.putExtra("level", 2);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if ("发布商品".equals(okText))
                {
                    startActivity(new Intent(activity, ReleaseGoodsNewActivity.class));
                }
                if ("升级会员".equals(okText))
                {
                    Intent it = new Intent(activity, PayingActivity.class);
                    // This extra holds the String "2", while MemberActivity above gets the int 2,
                    // so each receiver must read the level with the matching type.
                    it.putExtra("level", "2");
                    startActivity(it);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
