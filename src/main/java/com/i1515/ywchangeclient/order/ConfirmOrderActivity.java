/*
 * Shows an exchange order between the current user and another user, lists the goods going in and
 * out, lets the user change quantities and pick a delivery address, then submits the order through
 * OrderNet. onResume asks OrderNet for the order content, and onCreate and onResume ask AddressNet
 * for addresses; the public setOrderContent, bindOrderContent, setAddressList and removeOutGoodsAt
 * are not called within this class and take results in. Quantity edits flow from each row's
 * AmountView into the shared product lists and the in/out edit maps, and submitExchange turns them
 * into "productNo:count:0.00|" strings and sends them, either for submission or on pause.
 * submitOrder is called only from setOrderContent and bindOrderContent, and only when they get
 * request code 1 and pass the goods, address and cart checks.
 */
package com.i1515.ywchangeclient.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.AddressListActivity;
import com.i1515.ywchangeclient.address.net.AddressNet;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.bean.ConfirmOrderBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.logistics.SelectGoodsActivity;
import com.i1515.ywchangeclient.utils.CardNumberFormatter;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.AmountView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ButterKnife binds the view fields in onCreate, so they can only be used after that call.
 */
public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_changeOut)
    LinearLayout llChangeOut;
    @BindView(R.id.tv_exchange_out_total)
    TextView tvExchangeOutTotal;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.ll_changeIn)
    LinearLayout llChangeIn;
    @BindView(R.id.tv_exchange_in_total)
    TextView tvExchangeInTotal;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_phone)
    TextView tvReceiverPhone;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @BindView(R.id.tv_receiver_address_info)
    TextView tvReceiverAddressInfo;
    @BindView(R.id.ll_value)
    LinearLayout llValue;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_select_goods)
    TextView tvSelectGoods;
    @BindView(R.id.tv_select_total)
    TextView tvSelectTotal;
    @BindView(R.id.tv_price_count)
    TextView tvPriceCount;
    @BindView(R.id.tv_price_subs)
    TextView tvPriceSubs;
    @BindView(R.id.tv_price_throw)
    TextView tvPriceThrow;
    private Context context;
    /**
     * Other party of the exchange, read from the launching intent. When it is empty, no order is
     * loaded and submitExchange does nothing.
     */
    private String oppositeUserId;
    /**
     * Cart ids from the intent. When present, the order is submitted as type "1" carrying these
     * ids; otherwise it goes as type "0" with an empty string.
     */
    private String shopIds;
    /**
     * Set by submitExchange from the edited quantities and only tested for emptiness. Nothing in
     * this class resets them, so once an edit has been recorded, later calls go on to
     * loadChangeDetail.
     */
    private String outChangeSummary;
    private String inChangeSummary;
    /**
     * Per-side "productNo:count:0.00|" strings sent to the server, rebuilt by fillProductList and
     * submitExchange. An empty value means that side has no goods, and it blocks submission.
     */
    private String inProductsParam = "";
    private String outProductsParam = "";
    /**
     * Chosen delivery address, set only by showAddress. Submission is refused while it is empty.
     */
    private String addressId;
    /**
     * Current product lists. The AmountView listeners write quantities straight into these beans,
     * so the lists hold the edited counts.
     */
    private List<ConfirmOrderBean.ProductsBean> changeOutProducts;
    private List<ConfirmOrderBean.ProductsBean> changeInProducts;
    /**
     * Request code for the address picker, and the result code it must return for the selection to
     * be applied in onActivityResult.
     */
    private int addressRequestCode = 10;
    private int addressResultCode = 20;
    /**
     * Quantity edits since the last submitExchange, keyed by product number. A repeated edit of
     * one product overwrites its earlier amount, and submitExchange clears the maps after
     * summarising them.
     */
    private HashMap<String, Integer> inChangeCounts = new HashMap<>();
    private HashMap<String, Integer> outChangeCounts = new HashMap<>();
    private String reserveKey;
    private String reserveValue;
    /**
     * Set when the exchange button is pressed so that onPause does not send the change detail
     * again. Any quantity edit resets it.
     */
    private boolean submitRequested = false;
    private boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Reads the counterpart and cart ids before binding views, sets the title and starts loading
     * addresses. The order itself is loaded in onResume, which also runs after creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        oppositeUserId = intent.getStringExtra("oppositeUserId");
        shopIds = intent.getStringExtra("shopIds");
        ButterKnife.bind(this);
        initTitle();
        AddressNet.getInstance().loadAddressList(context, 0);
    }

    /**
     * Reloads the order each time the screen comes back, so the lists reflect anything changed
     * while another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        loadConfirmOrder(oppositeUserId, 0);
        // Addresses are fetched again only while the no-address hint is showing, for example after
        // the user has gone off to add one.
        if (tvNoAddress.getVisibility() == View.VISIBLE) {
            AddressNet.getInstance().loadAddressList(context, 0);
        }
    }

    /**
     * Unless the user has just pressed exchange, pending quantity edits are sent through
     * submitExchange with request type 0 when the screen is left without submitting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (!submitRequested) {
            submitExchange(0);
        }
    }

    /**
     * requestType 1 is the submit path from the exchange button and 0 is the quiet sync from
     * onPause. The type is passed on to OrderNet or to loadOrderOnConfirm.
     */
    private void submitExchange(int requestType) {
        if (TextUtils.isEmpty(oppositeUserId)) {
            return;
        }
        // Example: edits {A=2, B=1} give "A:2:0.00|B:1:0.00|" in map iteration order. The map is
        // then emptied so the same edits are not summarised twice.
        if (inChangeCounts.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Map.Entry<String, Integer>> it = inChangeCounts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> next = it.next();
                stringBuilder.append(next.getKey() + ":" + next.getValue() + ":0.00|");
            }
            inChangeSummary = "" + stringBuilder;
            inChangeCounts.clear();
        }
        if (outChangeCounts.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Map.Entry<String, Integer>> it = outChangeCounts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> next = it.next();
                // A single out-edit is written without the trailing pipe, so {A=2} gives
                // "A:2:0.00". The summary is only tested for emptiness, so this format does not
                // reach the request.
                if (outChangeCounts.size() > 1) {
                    stringBuilder.append(next.getKey() + ":" + next.getValue() + ":0.00|");
                } else {
                    stringBuilder.append(next.getKey() + ":" + next.getValue() + ":0.00");
                }
            }
            outChangeSummary = "" + stringBuilder;
            outChangeCounts.clear();
        }
        // With no edits ever recorded there is nothing to sync. The submit path reloads the order
        // with request code 1 instead, and the pause path stops here.
        if (TextUtils.isEmpty(inChangeSummary) && TextUtils.isEmpty(outChangeSummary)) {
            loadOrderOnConfirm(requestType);
            return;
        }
        // The request body comes from the full product lists, not the edit maps, so unedited items
        // are sent with their current counts. For example, P1 at 2 and P2 at 1 give
        // "P1:2:0.00|P2:1:0.00|".
        if (changeOutProducts != null && changeOutProducts.size() > 0) {
            outProductsParam = "";
            for (int i = 0; i < changeOutProducts.size(); i++) {
                outProductsParam = outProductsParam + changeOutProducts.get(i).getProductNo() + ":" + changeOutProducts.get(i).getChangeNum() + ":0.00|";
            }
        }
        if (changeInProducts != null && changeInProducts.size() > 0) {
            inProductsParam = "";
            for (int i = 0; i < changeInProducts.size(); i++) {
                inProductsParam = inProductsParam + changeInProducts.get(i).getProductNo() + ":" + changeInProducts.get(i).getChangeNum() + ":0.00|";
            }
        }
        OrderNet.getInstance().loadChangeDetail(context, oppositeUserId, inProductsParam, outProductsParam, requestType);
    }

    /**
     * Exchange submits, back closes the screen, the address row opens the address list for a
     * result, and the select-goods button opens goods selection for the other user.
     */
    @OnClick({R.id.ib_back, R.id.rl_address, R.id.tv_select_goods, R.id.tv_exchange})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                // The flag is raised before the call so that a following onPause does not send the
                // change detail again.
                submitRequested = true;
                submitExchange(1);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_address:
                //跳转到地址列表
                Intent intent1 = new Intent(ConfirmOrderActivity.this, AddressListActivity.class);
                // The source tag marks this screen as the caller. A selection is applied only if
                // it comes back with addressResultCode and a "data" extra.
                intent1.putExtra("source", "order_confirm");
                startActivityForResult(intent1, addressRequestCode);
                break;
            case R.id.tv_select_goods:
                Intent intent = new Intent(context, SelectGoodsActivity.class);
                intent.putExtra("oppositeUserId", oppositeUserId);
                startActivity(intent);
                break;
        }
    }

    /**
     * requestFrom 1 marks the submit path. An empty counterpart id sends nothing.
     */
    private void loadConfirmOrder(String oppositeUserId, int requestFrom) {
        if (!TextUtils.isEmpty(oppositeUserId)) {
            OrderNet.getInstance().loadConfirmOrder(context, oppositeUserId, requestFrom);
        }
    }

    private void initTitle() {
        tvTitle.setText("确认订单");
        tvRightTitle.setVisibility(View.GONE);
    }

    /**
     * Redraws both sides from the server content and, when requestCode is 1, validates the order
     * and submits it.
     */
    public void setOrderContent(ConfirmOrderBean.ContentBean content, int requestCode) {
        if (content == null) {
            return;
        }
        ConfirmOrderBean.ContentBean.ChangeInBean changeIn = content.getChangeIn();
        // Each side present in the content replaces its list and param; a side missing from the
        // content keeps its previous list, views and param. getProducts must return a list, since
        // size() is called on it.
        if (changeIn != null) {
            changeInProducts = changeIn.getProducts();
            llChangeIn.removeAllViews();
            inProductsParam = "";
            // An empty side leaves the layout cleared and the param empty, which the checks below
            // report as missing goods.
            if (changeInProducts.size() > 0) {
                fillProductList(llChangeIn, changeInProducts, tvExchangeInTotal, tvPriceSubs, 0);
            }
        }
        ConfirmOrderBean.ContentBean.ChangeOutBean changeOutBean = content.getChangeOut();
        if (changeOutBean != null) {
            changeOutProducts = changeOutBean.getProducts();
            llChangeOut.removeAllViews();
            outProductsParam = "";
            if (changeOutProducts.size() > 0) {
                fillProductList(llChangeOut, changeOutProducts, tvExchangeOutTotal, tvPriceThrow, 1);
            }
        }
        // Checks run in the order goods-in, goods-out, address. The first failure shows a toast
        // and stops, and submitOrder is called only when every check passes.
        if (1 == requestCode) {
            // Without cart ids the order goes as type "0" with empty cart ids; with them it goes
            // as type "1" carrying shopIds.
            if (TextUtils.isEmpty(shopIds)) {
                if (TextUtils.isEmpty(inProductsParam)) {
                    ToastUtils.showToast(context, "请添加换入商品");
                } else if (TextUtils.isEmpty(outProductsParam)) {
                    ToastUtils.showToast(context, "请添加换出商品");
                } else if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast(context, "请选着收货地址");
                } else {
                    OrderNet.getInstance().submitOrder(context, inProductsParam, outProductsParam, addressId, "0", "");
                }
            } else {
                if (TextUtils.isEmpty(inProductsParam)) {
                    ToastUtils.showToast(context, "请添加换入商品");
                } else if (TextUtils.isEmpty(outProductsParam)) {
                    ToastUtils.showToast(context, "请添加换出商品");
                } else if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast(context, "请选择收货地址");
                } else if (TextUtils.isEmpty(shopIds)) {
                    ToastUtils.showToast(context, "请选择换物车");
                } else {
                    OrderNet.getInstance().submitOrder(context, inProductsParam, outProductsParam, addressId, "1", shopIds);
                }
            }
        }
    }

    /**
     * @param willFillLayout 将要填充的线性布局
     * @param willFillList   将要填充的集合
     * @param tvCounts       商品数量
     * @param totalPrice     总价
     * @param fillType       填充的是什么：换入换出类型
     */
    private void fillProductList(LinearLayout willFillLayout, List<ConfirmOrderBean.ProductsBean> willFillList, TextView tvCounts, TextView totalPrice, int fillType) {
        // A null list changes nothing, not even the param. Otherwise the side's param and layout
        // are rebuilt from scratch, so repeated calls do not duplicate entries.
        if (willFillList != null) {
            if (fillType == 0) {
                inProductsParam = "";
            } else {
                outProductsParam = "";
            }
            willFillLayout.removeAllViews();
            for (int i = 0; i < willFillList.size(); i++) {
                View goodsView = createGoodsItem(willFillList, i, tvCounts, totalPrice, fillType);
                willFillLayout.addView(goodsView);
                // Totals are recomputed over the whole list on each pass, so the last pass leaves
                // the correct values. An empty list skips the loop and leaves the totals as they
                // were.
                updateTotals(willFillList, tvCounts, totalPrice, fillType);
                if (fillType == 0) {
                    inProductsParam = inProductsParam + willFillList.get(i).getProductNo() + ":" + willFillList.get(i).getChangeNum() + ":0.00|";
                } else {
                    outProductsParam = outProductsParam + willFillList.get(i).getProductNo() + ":" + willFillList.get(i).getChangeNum() + ":0.00|";
                }
            }
        }
    }

    /**
     * Sums count and count times price over the list: 2 at 12.5 plus 1 at 3.0 gives 3 items and
     * ¥28.00. "#0.00" keeps two decimals and a leading zero, so 0.5 shows as ¥0.50.
     */
    private void updateTotals(List<ConfirmOrderBean.ProductsBean> willFillList, TextView tvCounts, TextView totalPrice, int fillType) {
        int counts = 0;
        double totalValue = 0.00;
        for (int j = 0; j < willFillList.size(); j++) {
            counts += willFillList.get(j).getChangeNum();
            totalValue += willFillList.get(j).getChangeNum() * willFillList.get(j).getPrice();
        }
        tvCounts.setText("共" + counts + "件商品 总价值：");
        totalPrice.setText("¥" + new DecimalFormat("#0.00").format(totalValue));
        //总览底部文本赋值
        if (fillType==1){
            tvSelectTotal.setText(counts + "件");
            tvPriceCount.setText("¥" + new DecimalFormat("#0.00").format(totalValue));
        }
    }

    /**
     * Builds one row for the item at position. The listeners capture the list and the position, so
     * they act on whatever sits at that index when they fire.
     */
    private View createGoodsItem(final List<ConfirmOrderBean.ProductsBean> willFillList, final int position, final TextView tvCounts, final TextView totalPrice, final int fillType) {
        //填充item view
        View view = LinearLayout.inflate(context,
                R.layout.item_confirm_order, null);
        RelativeLayout rlGoodsItem = view.findViewById(R.id.rl_goods_item);
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
        TextView tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
        TextView tvGoodsStock = view.findViewById(R.id.tv_goods_stock);
        ImageView imgDelete = view.findViewById(R.id.img_delete);
        AmountView avAddSub = view.findViewById(R.id.av_add_sub);

        // Incoming goods get neither a delete button nor a stock label; outgoing goods get both.
        if (fillType == 0) {
            imgDelete.setVisibility(View.GONE);
            tvGoodsStock.setVisibility(View.GONE);
        } else if (fillType == 1) {
            imgDelete.setVisibility(View.VISIBLE);
            tvGoodsStock.setVisibility(View.VISIBLE);
        }

        String pic = willFillList.get(position).getPic();
        // Image loading errors are caught and logged so that one bad picture does not stop the
        // list from being built.
        try {
            Glide.with(context).load(pic).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(imgIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvGoodsName.setText(willFillList.get(position).getProductName());
        // The unit price is shown as it is with a fixed "x1"; the chosen count lives in the
        // AmountView.
        tvGoodsPrice.setText("¥" + willFillList.get(position).getPrice() + "x1");
        String stock = willFillList.get(position).getStock();
        // When present, the stock must be a decimal integer string, since parseInt throws
        // otherwise. A stock of 0 shows the out-of-stock text, 1 to 3 or a negative value shows
        // the low-stock text, and 4 or more hides the label.
        if (!TextUtils.isEmpty(stock)) {
            int stockCounts = Integer.parseInt(stock);
            if (stockCounts < 4) {
                if (stockCounts == 0) {
                    tvGoodsStock.setText("库存不足" + stock + "件");
                } else {
                    tvGoodsStock.setText("库存紧张" + stock + "件");
                }
            } else {
                tvGoodsStock.setVisibility(View.GONE);
                tvGoodsStock.setText("库存" + stock + "件");
            }
        }
        //获取item的数量，为空时使用最小兑换数量
        String changeNum = willFillList.get(position).getChangeNum() + "";
        if (TextUtils.isEmpty(changeNum)) {
            avAddSub.setGoods_amount(Integer.parseInt(willFillList.get(position).getMinExchangeCount()));
        } else {
            avAddSub.setGoods_amount(Integer.parseInt(changeNum));
        }

        //设置库存数
        if (!TextUtils.isEmpty(stock)) {
            // The stock becomes the AmountView's upper bound. Without a stock value, no bound is
            // set here.
            avAddSub.setGoods_storage(Integer.parseInt(stock));
        }

        //设置最小数量
        if (fillType == 0) {
            avAddSub.setGoods_start(Integer.parseInt(willFillList.get(position).getMinExchangeCount()));
        } else {
            avAddSub.setGoods_start(1);
        }
        if (willFillList.size() > 0) {
            // Each change is written into the shared bean so that submitExchange and updateTotals
            // see it. It also clears submitRequested so the next pause syncs again, and it is
            // recorded per product in that side's edit map.
            avAddSub.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChanged(View view, int amount) {
                    //动态改变计算结果并进行数据回填
                    willFillList.get(position).setChangeNum(amount);
                    submitRequested = false;
                    updateTotals(willFillList, tvCounts, totalPrice, fillType);
                    //此处保存集合
                    if (fillType == 0) {
                        inChangeCounts.put(willFillList.get(position).getProductNo(), amount);
                    } else if (fillType == 1) {
                        outChangeCounts.put(willFillList.get(position).getProductNo(), amount);
                    }
                }
            });
        }

        rlGoodsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was fixed when the row was built, so the bound check guards against
                // a list that has shrunk since.
                if (willFillList.size() > position) {
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("itemId",willFillList.get(position).getProductNo());
                    startActivity(intent);
                }
            }
        });
        // Deletion goes through ClickThrottle to drop rapid repeat taps, then asks the server
        // through deleteGoods.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickThrottle.isClickAllowed())
                    deleteGoods(position);
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isClickAllowed())
                    deleteGoods(position);
            }
        });
        return view;
    }

    /**
     * The position indexes changeOutProducts. Out-of-range positions are ignored; otherwise the
     * product number and the position go to OrderNet.confirmItem.
     */
    private void deleteGoods(int position) {
        //删除换出的商品
        if (changeOutProducts==null||changeOutProducts.size()<=position){
            return;
        }
        OrderNet.getInstance().confirmItem(context,oppositeUserId,changeOutProducts.get(position).getProductNo(),position);
    }

    /**
     * A single address is shown whether or not it is the default. With several, the first marked
     * isDefault "1" is shown; if none is marked, the display and addressId stay as they were.
     */
    public void setAddressList(List<AddressListBean.ContentBean> addressList) {
        if (addressList != null) {
            if (addressList.size() > 0) {
                if (addressList.size() == 1) {
                    showAddress(addressList.get(0));
                } else {
                    for (int j = 0; j < addressList.size(); j++) {
                        AddressListBean.ContentBean addressBean = addressList.get(j);
                        String isDefault = addressBean.getIsDefault();
                        if ("1".equals(isDefault)) {
                            showAddress(addressBean);
                            break;
                        }
                    }
                }
            } else {
                // An empty list switches to the no-address hint, which makes onResume fetch
                // addresses again. addressId is not cleared here.
                tvNoAddress.setVisibility(View.VISIBLE);
                tvReceiverName.setVisibility(View.GONE);
                tvReceiverPhone.setVisibility(View.GONE);
                tvReceiverAddressInfo.setVisibility(View.GONE);
                tvReceiver.setVisibility(View.GONE);
                tvReceiverAddress.setVisibility(View.GONE);
            }
        } else {
            tvNoAddress.setVisibility(View.VISIBLE);
            tvReceiverName.setVisibility(View.GONE);
            tvReceiverPhone.setVisibility(View.GONE);
            tvReceiverAddressInfo.setVisibility(View.GONE);
            tvReceiver.setVisibility(View.GONE);
            tvReceiverAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Applies an address only when data is present and both the request code and the result code
     * match. The "data" extra must be an AddressListBean.ContentBean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == addressRequestCode) {
                if (resultCode == addressResultCode) {
                    AddressListBean.ContentBean selectAddress = (AddressListBean.ContentBean) data.getSerializableExtra("data");
                    if (selectAddress != null) {
                        showAddress(selectAddress);
                    }
                }
            }
        }
    }

    /**
     * Stores addressId, which lifts the address check on submission, and shows the receiver rows.
     * Province, city, area and street are joined without separators, and the phone is formatted by
     * CardNumberFormatter.
     */
    private void showAddress(AddressListBean.ContentBean selectAddress) {
        tvNoAddress.setVisibility(View.GONE);
        tvReceiverName.setText(selectAddress.getContactName());
        String receiverPhone = selectAddress.getMobile();
        tvReceiverPhone.setText(CardNumberFormatter.formatNumber(receiverPhone));
        tvReceiverAddressInfo.setText(selectAddress.getProvince() + selectAddress.getCity() + selectAddress.getArea() + selectAddress.getAddress());
        addressId = selectAddress.getAddressId();
        tvReceiverName.setVisibility(View.VISIBLE);
        tvReceiverPhone.setVisibility(View.VISIBLE);
        tvReceiverAddressInfo.setVisibility(View.VISIBLE);
        tvReceiver.setVisibility(View.VISIBLE);
        tvReceiverAddress.setVisibility(View.VISIBLE);
    }

    /**
     * Works like setOrderContent.
     */
    public void bindOrderContent(ConfirmOrderBean.ContentBean content, int requestCode) {
        // Null content returns before any view changes.
        if (content == null) {
            return;
        }
        ConfirmOrderBean.ContentBean.ChangeInBean changeIn = content.getChangeIn();
        if (changeIn != null) {
            // The list is held both locally and in changeInProducts, so quantity edits on these
            // rows land in the list that submitExchange reads.
            List<ConfirmOrderBean.ProductsBean> products = changeIn.getProducts();
            changeInProducts = products;
            llChangeIn.removeAllViews();
            inProductsParam = "";
            if (products.size() > 0) {
                fillProductList(llChangeIn, products, tvExchangeInTotal, tvPriceSubs, 0);
            }
        }
        ConfirmOrderBean.ContentBean.ChangeOutBean changeOutBean = content.getChangeOut();
        if (changeOutBean != null) {
            changeOutProducts = changeOutBean.getProducts();
            llChangeOut.removeAllViews();
            outProductsParam = "";
            if (changeOutProducts.size() > 0) {
                fillProductList(llChangeOut, changeOutProducts, tvExchangeOutTotal, tvPriceThrow, 1);
            }
        }
        // The submission checks run only for request code 1 and use the params just rebuilt by
        // fillProductList.
        if (1 == requestCode) {
            if (TextUtils.isEmpty(shopIds)) {
                if (TextUtils.isEmpty(inProductsParam)) {
                    ToastUtils.showToast(context, "请添加换入商品");
                } else if (TextUtils.isEmpty(outProductsParam)) {
                    ToastUtils.showToast(context, "请添加换出商品");
                } else if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast(context, "请选着收货地址");
                } else {
                    OrderNet.getInstance().submitOrder(context, inProductsParam, outProductsParam, addressId, "0", "");
                }
            } else {
                if (TextUtils.isEmpty(inProductsParam)) {
                    ToastUtils.showToast(context, "请添加换入商品");
                } else if (TextUtils.isEmpty(outProductsParam)) {
                    ToastUtils.showToast(context, "请添加换出商品");
                } else if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showToast(context, "请选择收货地址");
                } else if (TextUtils.isEmpty(shopIds)) {
                    ToastUtils.showToast(context, "请选择换物车");
                } else {
                    OrderNet.getInstance().submitOrder(context, inProductsParam, outProductsParam, addressId, "1", shopIds);
                }
            }
        }
    }

    /**
     * Only the submit path reloads the order, passing requestFrom 1, which is the code
     * setOrderContent and bindOrderContent test before submitting. Type 0 does nothing.
     */
    private void loadOrderOnConfirm(final int requestCode) {
        if (1 == requestCode) {
            loadConfirmOrder(oppositeUserId, requestCode);
        }
    }

    /**
     * Drops the outgoing item at position, ignoring out-of-range indexes, and redraws the out side
     * from the shortened list.
     */
    public void removeOutGoodsAt(int position) {
        if (changeOutProducts == null || changeOutProducts.size() <= position) {
            return;
        }
        changeOutProducts.remove(position);
        if (changeOutProducts.size()>0) {
            fillProductList(llChangeOut, changeOutProducts, tvExchangeOutTotal, tvPriceThrow, 1);
        } else {
            // With the list now empty, fillProductList clears the rows and outProductsParam but
            // runs no loop. updateTotals is therefore called to show 0 items and ¥0.00 on the out
            // labels and the bottom bar.
            fillProductList(llChangeOut, changeOutProducts, tvExchangeOutTotal, tvPriceThrow, 1);
            updateTotals(changeOutProducts, tvExchangeOutTotal, tvPriceThrow, 1);
        }
    }
}
