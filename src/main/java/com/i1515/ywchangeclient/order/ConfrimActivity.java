/*
 * Shows an exchange-order confirmation screen built from the OrderItemBean passed in the intent.
 * One editable row is rendered per product. Each row's minus, plus and keyboard-done handlers keep
 * the quantity between the product's minimum and its stock, then call updateTotals. updateTotals
 * rebuilds the item count, price total, rounded score, level-based fee, and the itemsSummary and
 * totalScore strings that toSubmit sends. The screen also loads addresses through AddressNet, and
 * showAddress records the chosen addressId. A background post fetches the user's remaining points.
 * The products list and the summary fields are shared state, so products must be loaded before any
 * rendering or totalling happens.
 */
package com.i1515.ywchangeclient.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.AddressListActivity;
import com.i1515.ywchangeclient.address.net.AddressNet;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.bean.OrderItemBean;
import com.i1515.ywchangeclient.bean.UserInfosBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ActivityStack;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CardNumberFormatter;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ConfrimActivity extends BaseActivity {

    @BindView(R.id.ll_changeIn)//产品列表的容器
    LinearLayout ll_changeIn;
    @BindView(R.id.rl_view)//点击时抢占焦点，使输入框失去焦点
    RelativeLayout rl_view;

    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;// 还没填写地址
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;//收件人
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;//收件人的姓名
    @BindView(R.id.tv_receiver_phone)
    TextView tvReceiverPhone;//收件人的电话
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;//收件人的地址
    @BindView(R.id.tv_receiver_address_info)
    TextView tvReceiverAddressInfo;//填写的地址

    @BindView(R.id.tv_exchange_in_total)//共几件商品 总价值
    TextView tv_exchange_in_total;
    @BindView(R.id.tv_price_subs)//产品总价
            TextView tv_price_subs;
    @BindView(R.id.tv_price_score)//产品总分
            TextView tv_price_score;
    @BindView(R.id.tv_price_money)//费用总金额
            TextView tv_price_money;
    @BindView(R.id.tv_count)//费用的计算公式
            TextView tv_count;
    @BindView(R.id.tv_money_bt)//底部 费用总金额
            TextView tv_money_bt;
    @BindView(R.id.tv_sug)//手续费率说明
            TextView tv_sug;
    @BindView(R.id.tv_count_bt)//底部 提交的 产品数量
            TextView tv_count_bt;

    @BindView(R.id.btn_confrim)//提交订单
            Button btn_confrim;
    @BindView(R.id.tv_score)//剩余积分
            TextView tv_score;
    @BindView(R.id.ll_wait)
            LinearLayout ll_wait;

    /**
     * Filled in onCreate from the order bean. The row listeners rewrite each entry's changeNum
     * through setChangeNum, and updateTotals reads price, changeNum and productNo from every
     * entry.
     */
    public List<OrderItemBean.ContentBean.ChangeInBean.ListProductBean> products = null;
    public OrderItemBean orderItem = null;
    /**
     * Rebuilt on each updateTotals call as productNo:changeNum:price| per product, e.g.
     * "A:2:12.50|B:1:3|" for two rows. toSubmit reads it with toString, so updateTotals must run
     * before the button can be tapped, which onCreate ensures.
     */
    private StringBuilder itemsSummary = null;
    /**
     * The price total rounded to a whole number, stored as text by updateTotals and passed
     * unchanged to submitOrder.
     */
    private String totalScore = "";
    /**
     * toSelectAddress starts the picker with this code, and onActivityResult only accepts a result
     * that pairs it with addressResultCode.
     */
    private int addressRequestCode = 10;//请求码
    private int addressResultCode = 20;//结果码
    /**
     * Read once in onCreate. updateTotals fills the fee views only for levels 0 through 5, so any
     * other value leaves those views with their layout text.
     */
    private long userLevel;//用户等级设置手续费率的用的
    private UserInfosBean userInfo;//用户信息

    /**
     * Stays empty unless the intent carries a "shopId" extra. toSubmit uses its emptiness to
     * choose the order type flag.
     */
    private String shopId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confrim;
    }

    /**
     * Views must be bound before setupRootTouch and renderProducts use them. products must be read
     * from the bean before renderProducts and updateTotals run, and the latter also builds the
     * itemsSummary and totalScore that toSubmit later needs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        try {
            //清空堆栈，只保留当前Activity
            ActivityStack.activities.clear();
            ActivityStack.activities.add(this);

        } catch (Exception e) {
            // A failure while resetting the activity stack is printed, and setup carries on.
            e.printStackTrace();
        }

        userLevel = SpUtils.getLong(this, "userLevel");//用户等级设置手续费率的用的

        //点击根布局时让其获取焦点
        setupRootTouch();

        // The "bean" extra is required: without it orderItem is null, and the products lookup
        // below throws a NullPointerException.
        orderItem = (OrderItemBean) getIntent().getSerializableExtra("bean");
        try {
            // An absent extra makes getStringExtra return null. toSubmit's TextUtils.isEmpty check
            // treats null the same as an empty string.
            shopId = getIntent().getStringExtra("shopId");
        } catch (Exception e) {
            e.printStackTrace();
            shopId = "";
        }

        products = this.orderItem.getContent().getChangeIn().getProducts();

        // Rows are built first, then totals are computed from the same list's starting changeNum
        // values, so both show the same quantities.
        renderProducts();
        updateTotals();

        //获取默认地址
        AddressNet.getInstance().loadAddressList(this, 4);

        //获取用户积分
        String userId = SpUtils.getString(this, "userId");

        // The stored userId may be empty, in which case fetchUserPoints returns without a request
        // and tv_score keeps its layout text.
        fetchUserPoints(userId);
    }


    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Touching the root makes it focusable and gives it focus, so a quantity box loses focus.
     * Returning false leaves the touch unconsumed so other handlers still receive it.
     */
    private void setupRootTouch() {

        rl_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rl_view.setFocusable(true);
                rl_view.setFocusableInTouchMode(true);
                rl_view.requestFocus();
                return false;
            }
        });

    }

    /**
     * Inflates one item_confirm row per product and wires its handlers. Every handler writes the
     * new quantity back with setChangeNum, refreshes the row's price label and calls updateTotals,
     * so the product list stays the single source of quantities. Any existing rows are removed
     * first, so calling it again does not duplicate them.
     */
    private void renderProducts() {
        // 先清除已有的视图
        ll_changeIn.removeAllViews();

        // 为每个产品添加视图
        for (int i = 0; i < products.size(); i++) {
            // A final copy of the loop index lets the anonymous listeners below refer to this
            // row's product.
            final int position = i;
            // Inflated without a parent; the row is attached to ll_changeIn by addView at the end
            // of the loop.
            View layout = LayoutInflater.from(this).inflate(R.layout.item_confirm, null);
            ImageView image = (ImageView) layout.findViewById(R.id.img_icon);
            Glide.with(this).load(products.get(i).getPic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.loading)).into(image);

            TextView textTitle = (TextView) layout.findViewById(R.id.tv_goods_name);
            textTitle.setText(products.get(i).getProductName());
            final TextView textPrice = (TextView) layout.findViewById(R.id.tv_goods_price);
            // Shows the unit price and the quantity, e.g. ¥12.50x2.
            textPrice.setText("¥" + products.get(i).getPrice() +
                    "x" + products.get(i).getChangeNum());

            final EditText amountEt = (EditText) layout.findViewById(R.id.etAmount);
            amountEt.setText(products.get(i).getChangeNum());
            // Moves the cursor to the end of the quantity text.
            amountEt.setSelection(amountEt.getText().length());

            ImageView minusBtn = (ImageView) layout.findViewById(R.id.iv_jian);

            // Decrements by one only while the value is above minExchangeCount. With a minimum of
            // 2, a value of 3 becomes 2, and at 2 a toast refuses. Text that Integer.parseInt
            // cannot read throws.
            minusBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    amountEt.clearFocus();
                    String amount = amountEt.getText().toString().trim();
                    if (TextUtils.isEmpty(amount)) {
                        ToastUtils.show(ConfrimActivity.this, "请正确输入");
                        return;
                    }
                    // The starting value is read from the box, not from the product, so text typed
                    // without pressing done becomes the base for the step.
                    int amountInt = Integer.parseInt(amount);

                    int minCount = Integer.parseInt(products.get(position).getMinExchangeCount());
                    if (amountInt > minCount) {
                        amountEt.setText((--amountInt) + "");
                        products.get(position).setChangeNum(amountInt + "");

                        textPrice.setText("¥" + products.get(position).getPrice() +
                                "x" + products.get(position).getChangeNum());

                        //改变总的价格和积分值
                        updateTotals();

                    } else {
                        ToastUtils.show(ConfrimActivity.this, "亲，不能再少了");
                        return;
                    }
                }
            });

            ImageView addBtn = (ImageView) layout.findViewById(R.id.iv_add);

            // Mirrors the minus button against stock. With stock 5, a value of 4 becomes 5, and a
            // value of 5 shows the stock warning instead.
            addBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    amountEt.clearFocus();
                    String amount = amountEt.getText().toString().trim();
                    if (TextUtils.isEmpty(amount)) {
                        ToastUtils.show(ConfrimActivity.this, "请正确输入");
                        return;
                    }
                    int amountInt = Integer.parseInt(amount);

                    int stock = Integer.parseInt(products.get(position).getStock());
                    if (amountInt < stock) {
                        amountEt.setText((++amountInt) + "");
                        products.get(position).setChangeNum(amountInt + "");

                        textPrice.setText("¥" + products.get(position).getPrice() +
                                "x" + products.get(position).getChangeNum());

                        //改变总的价格和积分值
                        updateTotals();

                    } else {
                        ToastUtils.show(ConfrimActivity.this, "库存不足");
                        return;
                    }
                }
            });

            // Only IME_ACTION_DONE is handled. Returning false for other actions leaves them to
            // the default editor behaviour.
            amountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String amount = amountEt.getText().toString().trim();

                        if (TextUtils.isEmpty(amount)) {
                            ToastUtils.show(ConfrimActivity.this, "请正确输入");
                            return false;
                        }

                        int amountInt = Integer.valueOf(amount);
                        int stock = Integer.parseInt(products.get(position).getStock());
                        // The value is clamped to stock first and then raised to the minimum, so
                        // the minimum wins when stock is below minExchangeCount. With stock 5 and
                        // min 1, typing 9 gives 5 and typing 0 gives 1. Empty text shows a toast
                        // and leaves the product unchanged.
                        if (amountInt > stock) {
                            amountEt.setText(stock + "");
                            amountEt.setSelection(amountEt.getText().length());

                            ToastUtils.show(ConfrimActivity.this, "不能大于库存量");
                            amountInt = stock;
                        }

                        int minCount = Integer.parseInt(products.get(position).getMinExchangeCount());
                        if (amountInt < minCount) {
                            amountEt.setText(minCount + "");
                            amountEt.setSelection(amountEt.getText().length());

                            ToastUtils.show(ConfrimActivity.this, "数量不能小于" + minCount);
                            amountInt = minCount;
                        }

                        // Written back only after both clamps, so this path stores a value that
                        // already passed the stock check and is at least minExchangeCount.
                        products.get(position).setChangeNum(amountInt + "");

                        textPrice.setText("¥" + products.get(position).getPrice() +
                                "x" + products.get(position).getChangeNum());

                        //改变总的价格和积分值
                        updateTotals();

                        // Hides the soft keyboard after the value is committed. Returning true
                        // marks the done action as handled.
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }
                    return false;
                }
            });

            // 加入到容器中去
            ll_changeIn.addView(layout);
        }
    }

    // 计算总的价格、积分值和手续费
    private void updateTotals() {

        // BigDecimal keeps exact decimal sums. For example, 12.50 x 2 plus 3 x 1 gives 28.00,
        // shown as ¥28.00 with a score of 28, and the item count becomes 3. An empty product list
        // gives 0 items and ¥0.
        BigDecimal priceSum = new BigDecimal("0");
        itemsSummary = new StringBuilder();
        int amountSum = 0;
        for (int i = 0; i < products.size(); i++) {

            BigDecimal itemPrice = new BigDecimal(products.get(i).getPrice());

            // changeNum is parsed here as a BigDecimal and below as an int, so a fractional or
            // non-numeric value throws at one of the two steps.
            BigDecimal itemCount = new BigDecimal(products.get(i).getChangeNum());
            priceSum = priceSum.add(itemCount.multiply(itemPrice));

            amountSum += Integer.parseInt(products.get(i).getChangeNum());

            itemsSummary.append(products.get(i).getProductNo() + ":" + products.get(i).getChangeNum() + ":" + products.get(i).getPrice() + "|");
        }

        tv_exchange_in_total.setText("共" + amountSum + "件商品  总价值:");

        tv_count_bt.setText(amountSum + "件");
        tv_price_subs.setText("¥" + priceSum);

        // Rounds half up to whole units, so 10.50 scores 11 and 10.49 scores 10.
        long score = priceSum.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        tv_price_score.setText("" + score);
        totalScore = "" + score;

        // Each branch applies its level's rate to the unrounded total, formats the result to two
        // decimals and writes the same fee to the middle and bottom labels. Level 0 is 8% and
        // levels 1 to 5 are 5, 4, 3, 2 and 1%. At level 1, 28.00 x 0.05 = 1.4000 is shown as 1.40,
        // with the formula 28.00*5%=1.40.
        if (userLevel == 0) {
            BigDecimal fee = priceSum.multiply(new BigDecimal("0.08"));
            // The fee passes through a double before DecimalFormat, which rounds half-even by
            // default when cutting it to two decimals.
            double feeValue = fee.doubleValue();
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            String feeText = moneyFormat.format(feeValue);
            tv_price_money.setText("¥" + feeText);
            tv_count.setText(priceSum + "*" + 8 + "%=" + feeText);
            tv_money_bt.setText("¥" + feeText);
            tv_sug.setText("您当前是普通会员，手续费率为换入产品总额的8%");
        } else if (userLevel == 1) {
            BigDecimal fee = priceSum.multiply(new BigDecimal("0.05"));
            double feeValue = fee.doubleValue();
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            String feeText = moneyFormat.format(feeValue);
            tv_price_money.setText("¥" + feeText);
            tv_count.setText(priceSum + "*" + 5 + "%=" + feeText);
            tv_money_bt.setText("¥" + feeText);
            tv_sug.setText("您当前是一星会员，手续费率为换入产品总额的5%");
        } else if (userLevel == 2) {
            BigDecimal fee = priceSum.multiply(new BigDecimal("0.04"));
            double feeValue = fee.doubleValue();
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            String feeText = moneyFormat.format(feeValue);
            tv_price_money.setText("¥" + feeText);
            tv_count.setText(priceSum + "*" + 4 + "%=" + feeText);
            tv_money_bt.setText("¥" + feeText);
            tv_sug.setText("您当前是二星会员，手续费率为换入产品总额的4%");
        } else if (userLevel == 3) {
            BigDecimal fee = priceSum.multiply(new BigDecimal("0.03"));
            double feeValue = fee.doubleValue();
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            String feeText = moneyFormat.format(feeValue);
            tv_price_money.setText("¥" + feeText);
            tv_count.setText(priceSum + "*" + 3 + "%=" + feeText);
            tv_money_bt.setText("¥" + feeText);
            tv_sug.setText("您当前是三星会员，手续费率为换入产品总额的3%");
        } else if (userLevel == 4) {
            BigDecimal fee = priceSum.multiply(new BigDecimal("0.02"));
            double feeValue = fee.doubleValue();
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            String feeText = moneyFormat.format(feeValue);
            tv_price_money.setText("¥" + feeText);
            tv_count.setText(priceSum + "*" + 2 + "%=" + feeText);
            tv_money_bt.setText("¥" + feeText);
            tv_sug.setText("您当前是四星会员，手续费率为换入产品总额的2%");
        } else if (userLevel == 5) {
            BigDecimal fee = priceSum.multiply(new BigDecimal("0.01"));
            double feeValue = fee.doubleValue();
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            String feeText = moneyFormat.format(feeValue);
            tv_price_money.setText("¥" + feeText);
            tv_count.setText(priceSum + "*" + 1 + "%=" + feeText);
            tv_money_bt.setText("¥" + feeText);
            tv_sug.setText("您当前是五星会员，手续费率为换入产品总额的1%");
        }
    }


    /**
     * A single entry is shown whatever its isDefault value. With several entries, the first one
     * whose isDefault is "1" is shown; if none is marked, the views stay as they were and
     * addressId is not set. A null or empty list shows the no-address text and hides the receiver
     * views.
     */
    public void showAddresses(List<AddressListBean.ContentBean> list) {
        if (list != null) {
            if (list.size() > 0) {
                if (list.size() == 1) {
                    showAddress(list.get(0));
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        AddressListBean.ContentBean addr = list.get(i);
                        if ("1".equals(addr.getIsDefault())) {
                            showAddress(addr);
                            break;
                        }
                    }
                }

            } else {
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
     * Fills the receiver views, records addressId for toSubmit, and switches the screen out of the
     * no-address state. The address line joins province, city, area and street with no separators.
     */
    private void showAddress(AddressListBean.ContentBean addr) {

        tvNoAddress.setVisibility(View.GONE);
        tvReceiverName.setText(addr.getContactName());
        tvReceiverPhone.setText(CardNumberFormatter.formatPhone(addr.getMobile()));
        tvReceiverAddressInfo.setText(addr.getProvince() + addr.getCity() + addr.getArea() + addr.getAddress());
        addressId = addr.getAddressId();
        tvReceiverName.setVisibility(View.VISIBLE);
        tvReceiverPhone.setVisibility(View.VISIBLE);
        tvReceiverAddressInfo.setVisibility(View.VISIBLE);
        tvReceiver.setVisibility(View.VISIBLE);
        tvReceiverAddress.setVisibility(View.VISIBLE);
    }

    /**
     * Null until showAddress runs; toSubmit passes whatever value it holds at that moment.
     */
    private String addressId;

    //点击提交换物申请
    @OnClick(R.id.btn_confrim)
    public void toSubmit() {

        // The order type flag is "1" when a shopId came with the intent and "0" otherwise, while
        // shopId itself is passed in both cases. The summary, address id, score and the ll_wait
        // view all go to the payment helper.
        if (!TextUtils.isEmpty(shopId)) {
            AccountPayHelper.getInstance().submitOrder(ll_wait, this, itemsSummary.toString(), "1", addressId, totalScore, shopId);

        } else {
            AccountPayHelper.getInstance().submitOrder(ll_wait, this, itemsSummary.toString(), "0", addressId, totalScore, shopId);
        }

    }

    //点击事件转到地址列表界面
    @OnClick(R.id.rl_address)
    public void toSelectAddress() {
        // Launched with source "order_confirm". The selection is handled by onActivityResult under
        // addressRequestCode.
        Intent it = new Intent(this, AddressListActivity.class);
        it.putExtra("source", "order_confirm");
        startActivityForResult(it, addressRequestCode);
    }

    //处理选择地址页面返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, with another request code or with any result code other than 20
        // are ignored. A missing "data" extra changes nothing.
        if (data != null) {
            if (requestCode == addressRequestCode && resultCode == addressResultCode) {

                AddressListBean.ContentBean addr = (AddressListBean.ContentBean) data.getSerializableExtra("data");
                //选择地址
                if (addr != null) {

                    tvNoAddress.setVisibility(View.GONE);
                    tvReceiverName.setVisibility(View.VISIBLE);
                    tvReceiverPhone.setVisibility(View.VISIBLE);
                    tvReceiverAddressInfo.setVisibility(View.VISIBLE);
                    tvReceiver.setVisibility(View.VISIBLE);
                    tvReceiverAddress.setVisibility(View.VISIBLE);

                    showAddress(addr);
                }
            }
        }

    }

    /**
     * Posts the userId with the shared headers to the user-info endpoint and writes the remaining
     * points to tv_score. An empty userId skips the request entirely.
     */
    private void fetchUserPoints(String userId) {

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        OkHttpUtils
                .post()
                .url(ApiUrls.USER_INFO_URL)
                .addParams("userId", userId)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        try {

                            // The body is parsed into the userInfo field, and onResponse reads
                            // that field rather than its argument. A read or parse failure is
                            // printed and null is returned, leaving userInfo as it was before.
                            String res = response.body().string();
                            userInfo = new Gson().fromJson(res, UserInfosBean.class);

                            return userInfo;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    // Network errors are ignored, so tv_score keeps whatever text it had.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        if (userInfo == null) {
                            return;
                        }
                        // Code "0" is the success case: a blank totalPoint leaves the label alone,
                        // otherwise it shows the remaining points. Any other code shows the server
                        // message in a toast.
                        if ("0".equals(userInfo.getCode())) {

                            String score = userInfo.getContent().getTotalPoint();
                            if (!TextUtils.isEmpty(score)) {
                                tv_score.setText("剩余" + userInfo.getContent().getTotalPoint() + "积分");
                            }

                        } else {
                            ToastUtils.show(ConfrimActivity.this, "数据错误==" + userInfo.getMessage());
                        }

                    }
                });
    }
}
