/*
 * Shows a letter-sorted list of logistics companies fetched from the server, and a side letter bar
 * scrolls to the first company under a letter. onCreate binds the views first. initViews then
 * reads the intent's source extra and, for "order", installs a row click that returns the chosen
 * company's code and name and closes. setupSidebar wires the letter bar and starts the request.
 * The response flattens every group into messages and sorts it with LetterComparator, and only
 * then creates the adapter on that same list, so list positions and message indexes line up.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.LogisticsBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SelectLogisticsActivity extends BaseActivity {

    private final String TAG = "SelectLogisticsActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_manager)
    LinearLayout llManager;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.activity_select_logistics)
    RelativeLayout activitySelectLogistics;
    private LogisticsAdapter2 logisticsAdapter;
    private Context context;
    private LogisticsBean logisticsBean;
    /**
     * Flattened, sorted companies, shared with the adapter, so a click position indexes it
     * directly.
     */
    private List<LogisticsBean.Msg> messages = new ArrayList<>();
    /**
     * Intent extra that decides whether rows return a result; it is also passed to the adapter.
     */
    private String source;
    /**
     * Passed to setResult when a company is picked; no shown code changes it from 0.
     */
    private int resultCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_logistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews and setupSidebar, which use the bound views.
        ButterKnife.bind(this);
        context = this;
        initViews();
        setupSidebar();
    }

    private void setupSidebar() {
        sidebar.setTextView(dialog);
        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = logisticsAdapter.findPositionForLetter(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });
        // Started after the listener is set; the adapter this listener uses exists only once this
        // request succeeds.
        loadLogisticsData();
    }

    private void initViews() {
        tvTitle.setText("选择物流公司");
        tvRightTitle.setVisibility(View.GONE);
        // Without source "order" the rows get no click listener, so the list is only for browsing.
        source = getIntent().getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            if ("order".equals(source)) {
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        // The company type is returned as the code and its name as the express
                        // name; position indexes messages because the adapter wraps that list in
                        // the same order.
                        intent.putExtra("logisticsCompanyCode", messages.get(position).getType());
                        intent.putExtra("expressName", messages.get(position).getName());
                        setResult(resultCode, intent);
                        finish();
                    }
                });

            }
        }
    }

    @OnClick({R.id.ib_back})
    void oncClick(View v) {
        // Only the back button is bound; it closes the screen without setting a result.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    private void loadLogisticsData() {
        LogUtils.logLongMessageWithTag(TAG, "请求数据成功-1");
        // Posts with the shared app headers and no body parameters.
        OkHttpUtils.post().url(ApiUrls.LOGISTICS_COMPANY_URL).headers(MyApplication.headers).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Runs off the main thread and keeps the parsed bean in a field, which onResponse
                // reads instead of its argument.
                logisticsBean= new Gson().fromJson(response.body().string(),LogisticsBean.class);
                return logisticsBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(context, "网络连接失败，请稍后重试");
                LogUtils.logLongMessageWithTag(TAG, "网络连接失败信息" + e.getMessage());
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtils.logLongMessageWithTag(TAG, "请求数据成功0");
                // Any code other than "0", or an empty content list, leaves the screen empty
                // without a message.
                if ("0".equals(logisticsBean.getCode())) {
                    LogUtils.logLongMessageWithTag(TAG, "请求数据成功1");
                    List<Map<String, List<LogisticsBean.Msg>>> data = logisticsBean.getContent();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            Map<String, List<LogisticsBean.Msg>> map = data.get(i);
                            // Each map groups companies under keys, and every group is appended.
                            // For example, [{A:[a1,a2]},{B:[b1]}] gives a1, a2, b1, and the sort
                            // below then makes key order irrelevant.
                            for (String key : map.keySet()) {
                                messages.addAll(map.get(key));
                            }
                        }
                        LogUtils.logLongMessageWithTag(TAG, messages.size() + "data的数据信息" + messages + "");
                        //排序
                        Collections.sort(messages, new LetterComparator());
                        // Built here rather than in onCreate because the list only has content
                        // now.
                        logisticsAdapter = new LogisticsAdapter2(context, messages, source);
                        listview.setAdapter(logisticsAdapter);
                        // The letter bar is made visible only when at least one company was
                        // loaded.
                        if (messages.size() > 0) {
                            sidebar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
