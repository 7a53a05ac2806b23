/*
 * Lets the user pick up to three demand sub-categories and submit them. initView copies the
 * sub-categories passed in the intent extra "beans" into lists_son, shows them in three slot rows
 * through setDataShow, and requests the category tree. When the tree arrives, a
 * DemandSelectAdapter is built over it and given this same lists_son object, so grid taps in the
 * adapter and the remove buttons here edit one shared list. The adapter reports each addition
 * through its listener, which redraws the slots. The title button runs postDataDemand, which joins
 * the list into two strings, posts them and closes the screen when the reply code is "0".
 */
package com.i1515.ywchangeclient.club;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DemandSelectActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_one)
    public TextView tv_select_one;
    @BindView(R.id.tv_select_two)
    public TextView tv_select_two;
    @BindView(R.id.tv_select_three)
    public TextView tv_select_three;
    @BindView(R.id.iv_select_one)
    public ImageView iv_select_one;
    @BindView(R.id.iv_select_two)
    public ImageView iv_select_two;
    @BindView(R.id.iv_select_three)
    public ImageView iv_select_three;
    @BindView(R.id.listview_select)
    public ListView listview_select;

    @BindView(R.id.rl_one)
    public RelativeLayout rl_one;
    @BindView(R.id.rl_two)
    public RelativeLayout rl_two;
    @BindView(R.id.rl_three)
    public RelativeLayout rl_three;


    /**
     * postDataDemand rebuilds strid and strname from empty on every submit. strid holds
     * parentId,categoryId pairs joined by "|", and strname holds names joined by ",".
     */
    private String strid = "";
    private String strname = "";
    /**
     * This stays null until the category request succeeds. The remove handlers check for null
     * because they can fire before then.
     */
    public DemandSelectAdapter demandSelectAdapter = null;
    /**
     * Written in parseNetworkResponse and then read in onResponse, which ignores its own Object
     * argument.
     */
    public DemandSelectBean selectBean = null;
    /**
     * Holds the current picks in slot order: indexes 0, 1 and 2 map to rl_one, rl_two and
     * rl_three. Once the category list loads, this same object is also the adapter's beans_son.
     */
    List<DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean> lists_son = new ArrayList<>();
    JudegBean judegBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initView because initView writes to them straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ibBack.setVisibility(View.GONE);
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setText("完成");
        tvTitle.setText("类目分类");
        // The extra is read as a list of UserDemandBean sons and copied field by field (parentId,
        // name, categoryId) into the DemandSelectBean son type that the adapter and the submit
        // code use.
        List<UserDemandBean.ContentBean.DemandSonBean> lists = (List<UserDemandBean.ContentBean.DemandSonBean>) getIntent().getSerializableExtra("beans");
        for (int i = 0; i < lists.size(); i++) {
            DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean bean = new DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean();
            bean.setParentId(lists.get(i).getParentId());
            bean.setName(lists.get(i).getName());
            bean.setCategoryId(lists.get(i).getCategoryId());
            lists_son.add(bean);
        }
        // The preselected picks are drawn before the network call so the slots fill at once.
        setDataShow();
        tv_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对需求进行提交
                postDataDemand();
            }
        });
        // The request is asynchronous. Until it returns, demandSelectAdapter stays null and no
        // grid is shown.
        postDataToNet();
        iv_select_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each remove button removes the item at its own slot index, guarded by size.
                // Later picks then shift up: with three picks, tapping the second button removes
                // index 1, the old third moves into slot two, and setDataShow hides rl_three.
                if (lists_son.size() >= 1) {
                    lists_son.remove(0);
                    if (demandSelectAdapter != null) {
                        // Points the adapter at lists_son again so that its three-item cap and
                        // duplicate check count the shortened list.
                        demandSelectAdapter.setBeans_son(lists_son);
                    }
                    setDataShow();
                }
            }
        });
        iv_select_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 can only be removed when at least two picks exist.
                if (lists_son.size() >= 2) {
                    lists_son.remove(1);
                    if (demandSelectAdapter != null) {
                        demandSelectAdapter.setBeans_son(lists_son);
                    }
                    setDataShow();
                }
            }
        });
        iv_select_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 can only be removed when all three slots are filled.
                if (lists_son.size() >= 3) {
                    lists_son.remove(2);
                    if (demandSelectAdapter != null) {
                        demandSelectAdapter.setBeans_son(lists_son);
                    }
                    setDataShow();
                }
            }
        });
    }

    /**
     * Fetches the parent and child category tree using the shared app headers. A failure only
     * shows a toast, and a code other than "0" leaves the screen without a grid.
     */
    private void postDataToNet() {
        //从网络获取数据
        try {
            OkHttpUtils.post()
                    .url(ApiUrls.DEMAND_LIST_URL)
                    .headers(MyApplication.headers)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            // The parsed bean is kept in a field so that onResponse can read it.
                            selectBean = new Gson().fromJson(json, DemandSelectBean.class);
                            return selectBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(DemandSelectActivity.this, "网络错误，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            if ("0".equals(selectBean.getCode())) {
                                demandSelectAdapter = new DemandSelectAdapter(DemandSelectActivity.this, selectBean.getContent().getDemandList());
                                listview_select.setAdapter(demandSelectAdapter);
                                // Hands lists_son to the adapter so that it adds into the same
                                // list this activity shows and submits.
                                demandSelectAdapter.setBeans_son(lists_son);
                                DemandSelectActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener is installed through runOnUiThread. It must
                                        // be in place before the first grid tap, because the
                                        // adapter calls it without a null check.
                                        demandSelectAdapter.setListener(new DemandSelectAdapter.interface_Listener() {
                                            @Override
                                            public void Receive(DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean bean,
                                                                List<DemandSelectBean.ContentBean.DemandFatherBean.DemandSonBean> list) {
                                                // Keeps the field pointing at the adapter's list,
                                                // which is the object handed over above, so later
                                                // removals and the submit see the addition.
                                                lists_son = list;
                                                // The adapter adds only when fewer than three items
                                                // are picked, so the list here holds one to three
                                                // items and each size shows the matching rows.
                                                if (list.size() == 1) {
                                                    rl_one.setVisibility(View.VISIBLE);
                                                    rl_two.setVisibility(View.INVISIBLE);
                                                    rl_three.setVisibility(View.INVISIBLE);
                                                    tv_select_one.setText(list.get(0).getName());
                                                } else if (list.size() == 2) {
                                                    tv_select_one.setText(list.get(0).getName());
                                                    tv_select_two.setText(list.get(1).getName());
                                                    rl_one.setVisibility(View.VISIBLE);
                                                    rl_two.setVisibility(View.VISIBLE);
                                                    rl_three.setVisibility(View.INVISIBLE);
                                                } else if (list.size() == 3) {
                                                    rl_one.setVisibility(View.VISIBLE);
                                                    rl_two.setVisibility(View.VISIBLE);
                                                    rl_three.setVisibility(View.VISIBLE);
                                                    tv_select_one.setText(list.get(0).getName());
                                                    tv_select_two.setText(list.get(1).getName());
                                                    tv_select_three.setText(list.get(2).getName());
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two joined strings from lists_son and posts them; an empty selection stops here
     * with a toast.
     */
    private void postDataDemand() {
        //判断是否至少选择了一个需求
        if (lists_son.size() == 0) {
            ToastUtils.showToast(DemandSelectActivity.this, "至少添加一个需求");
            return;
        }
        strid = "";
        strname = "";
        // The last item gets no trailing separator. For example, picks A (parentId 1, categoryId
        // 10) and B (2, 20) give strname "A,B" and strid "1,10|2,20".
        for (int i = 0; i < lists_son.size(); i++) {
            if (i == lists_son.size() - 1) {
                strname += lists_son.get(i).getName();
                strid += (lists_son.get(i).getParentId() + "," + lists_son.get(i).getCategoryId());
            } else {
                strname += lists_son.get(i).getName() + ",";
                strid += (lists_son.get(i).getParentId() + "," + lists_son.get(i).getCategoryId() + "|");
            }
        }
        // Sends userId, read through SpUtils, together with the two joined strings.
        OkHttpUtils.post()
                .url(ApiUrls.SUBMIT_DEMAND_URL)
                .addParams("userId", SpUtils.getParam(this, "userId"))
                .addParams("demandId", strid)
                .addParams("demandName", strname)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    // On a network failure the screen stays open and shows a message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(DemandSelectActivity.this, "网络错误，请稍后重试");
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        judegBean = new Gson().fromJson(json, JudegBean.class);
                        return judegBean;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A code of "0" closes the screen. Any other code shows the server's msg
                        // and keeps the picks so the user can retry.
                        if (judegBean.getCode().equals("0")) {
                            finish();
                        } else {
                            ToastUtils.showToast(DemandSelectActivity.this, judegBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_select;
    }

    /**
     * Shows one row per pick and hides the rest with INVISIBLE, which keeps their layout space.
     * The text of hidden rows is not cleared, and sizes outside 0 to 3 leave every row unchanged.
     */
    public void setDataShow() {
        if (lists_son.size() == 2) {
            rl_one.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.VISIBLE);
            rl_three.setVisibility(View.INVISIBLE);
            tv_select_one.setText(lists_son.get(0).getName());
            tv_select_two.setText(lists_son.get(1).getName());
        } else if (lists_son.size() == 1) {
            rl_one.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.INVISIBLE);
            rl_three.setVisibility(View.INVISIBLE);
            tv_select_one.setText(lists_son.get(0).getName());
        } else if (lists_son.size() == 0) {
            rl_one.setVisibility(View.INVISIBLE);
            rl_two.setVisibility(View.INVISIBLE);
            rl_three.setVisibility(View.INVISIBLE);
        } else if (lists_son.size() == 3) {
            rl_one.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.VISIBLE);
            rl_three.setVisibility(View.VISIBLE);
            tv_select_one.setText(lists_son.get(0).getName());
            tv_select_two.setText(lists_son.get(1).getName());
            tv_select_three.setText(lists_son.get(2).getName());
        }
    }
}
