/*
 * Lets a user review, remove and save demand entries, showing up to three of them in three fixed
 * rows. On each resume it asks the server whether to load the list; only code "0" with flag "0"
 * triggers a second request, which replaces myDemand, fills the rows and attaches the per-row
 * delete handlers. The title button switches between edit mode, which shows a delete icon on each
 * visible row, and save, which joins the list into delimited strings and posts them. Both back
 * paths go through a confirmation dialog before the activity finishes.
 */
package com.i1515.ywchangeclient.club;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DemandActivity extends BaseActivity {


    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @BindView(R.id.tv_right_title)
    TextView tv_right_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_add)
    TextView tv_add;
    /**
     * Rows, labels and delete icons come in three parallel sets, one per list index 0 to 2. Rows
     * are only switched between visible and invisible, so their positions never shift.
     */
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
    @BindView(R.id.rl_one)
    public RelativeLayout rl_one;
    @BindView(R.id.rl_two)
    public RelativeLayout rl_two;
    @BindView(R.id.rl_three)
    public RelativeLayout rl_three;
    /**
     * Hold the last parsed responses: each parseNetworkResponse stores into one of these fields,
     * and the matching onResponse reads that field rather than its argument.
     */
    private UserDemandBean selectBean;
    /**
     * Working list behind the rows: the server list replaces it on load, the delete icons shrink
     * it, and save reads from it. Row i shows element i.
     */
    List<UserDemandBean.ContentBean.DemandSonBean> myDemand = new ArrayList<>();
    private JudegBean judegBean;
    /**
     * Rebuilt from empty at the start of every save.
     */
    private String strid = "";
    private String strname = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields before initView uses them; calling initView first would touch
        // null views.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        // The title shows "Demand management" and the right button starts as "Edit"; the click
        // handler below decides which mode it is in from this exact label text.
        tv_title.setText("需求管理");
        tv_right_title.setTextColor(getResources().getColor(R.color.text_color_0076FF));
        tv_right_title.setText("编辑");
        tv_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In "Edit" state a tap relabels the button "Done" and shows delete icons only on
                // visible rows. In "Done" state it saves, refusing an empty list. The label goes
                // back to "Edit" only when a save succeeds, so a failed save stays in edit mode.
                if (tv_right_title.getText().equals("编辑")) {
                    tv_right_title.setText("完成");
                    if (rl_one.getVisibility() == View.VISIBLE)
                        iv_select_one.setVisibility(View.VISIBLE);
                    if (rl_two.getVisibility() == View.VISIBLE)
                        iv_select_two.setVisibility(View.VISIBLE);
                    if (rl_three.getVisibility() == View.VISIBLE)
                        iv_select_three.setVisibility(View.VISIBLE);
                } else {
                    if (myDemand.size() == 0) {
                        ToastUtils.show(DemandActivity.this, "至少添加一个需求");
                    } else if (myDemand.size() > 0) {
                        postDataDemand();
                    }

                }

            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DemandActivity.this, DemandSelectActivity.class);
                // The current list goes out as a Serializable extra under "beans". onResume runs
                // again when this screen returns, which may reload the list from the server.
                intent.putExtra("beans", (Serializable) myDemand);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //先判断是否需要请求，如果是
        // 再去请求我的需求
        postisdemand();
    }

    /**
     * 判断是否需要请求我的需求（code 为 0 且 flag 为 0 时请求）
     */
    private void postisdemand() {
        try {
            // A failed request reaches the empty onError and leaves the rows unchanged. The
            // try/catch only covers building and enqueuing the request, because the callbacks run
            // later, outside it.
            OkHttpUtils.post().url(ApiUrls.CHECK_DEMAND_URL).addParams("userId", SpUtils.getString(DemandActivity.this, "userId"))
                    .headers(MyApplication.headers).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String json = response.body().string();
                    judegBean = new Gson().fromJson(json, JudegBean.class);
                    return judegBean;
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(Object o, int i) {
                    // Any other code or flag skips loading and keeps whatever myDemand already
                    // holds, which starts as an empty list.
                    if ("0".equals(judegBean.getCode())) {
                        if (judegBean.getContent().getFlag().equals("0")) {
                            postDataToNet();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户已有的需求并显示，完成原数据的构建
     */
    private void postDataToNet() {
        try {
            OkHttpUtils.post().url(ApiUrls.USER_DEMAND_URL).addParams("userId", SpUtils.getString(DemandActivity.this, "userId"))
                    .headers(MyApplication.headers).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    String json = response.body().string();
                    selectBean = new Gson().fromJson(json, UserDemandBean.class);
                    return selectBean;
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(Object o, int i) {
                    if ("0".equals(selectBean.getCode())) {
                        // The server list replaces the field outright, so local deletions that
                        // were not saved are lost. Sizes 1 to 3 each have a branch; for any other
                        // size the row visibilities stay as they were.
                        myDemand = selectBean.getContent().getMyDemand();
                        if (myDemand.size() == 1) {
                            rl_one.setVisibility(View.VISIBLE);
                            rl_two.setVisibility(View.INVISIBLE);
                            rl_three.setVisibility(View.INVISIBLE);
                            tv_select_one.setText(myDemand.get(0).getName());
                        } else if (myDemand.size() == 2) {
                            tv_select_one.setText(myDemand.get(0).getName());
                            tv_select_two.setText(myDemand.get(1).getName());
                            rl_one.setVisibility(View.VISIBLE);
                            rl_two.setVisibility(View.VISIBLE);
                            rl_three.setVisibility(View.INVISIBLE);
                        } else if (myDemand.size() == 3) {
                            rl_one.setVisibility(View.VISIBLE);
                            rl_two.setVisibility(View.VISIBLE);
                            rl_three.setVisibility(View.VISIBLE);
                            tv_select_one.setText(myDemand.get(0).getName());
                            tv_select_two.setText(myDemand.get(1).getName());
                            tv_select_three.setText(myDemand.get(2).getName());
                        }
                        // Delete handlers are attached only after a successful load, and they read
                        // myDemand when clicked. Each one checks that the list is long enough for
                        // its index. Removing an entry shifts the later ones up, and setDataShow
                        // redraws the rows. Example: with [A, B, C], tapping the second icon
                        // leaves [A, C], rows one and two show A and C, and row three becomes
                        // invisible.
                        iv_select_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (myDemand.size() >= 1) {
                                    myDemand.remove(0);
                                    setDataShow();
                                }
                            }
                        });
                        iv_select_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (myDemand.size() >= 2) {
                                    myDemand.remove(1);
                                    setDataShow();
                                }
                            }
                        });
                        iv_select_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (myDemand.size() >= 3) {
                                    myDemand.remove(2);
                                    setDataShow();
                                }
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
     * Redraws the rows after a removal and handles sizes 0 to 2, which is what one removal from a
     * three-entry list can leave. A hidden row keeps its old text; only its visibility changes.
     */
    public void setDataShow() {
        if (myDemand.size() == 2) {
            rl_one.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.VISIBLE);
            rl_three.setVisibility(View.INVISIBLE);
            tv_select_one.setText(myDemand.get(0).getName());
            tv_select_two.setText(myDemand.get(1).getName());
        } else if (myDemand.size() == 1) {
            rl_one.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.INVISIBLE);
            rl_three.setVisibility(View.INVISIBLE);
            tv_select_one.setText(myDemand.get(0).getName());
        } else if (myDemand.size() == 0) {
            rl_one.setVisibility(View.INVISIBLE);
            rl_two.setVisibility(View.INVISIBLE);
            rl_three.setVisibility(View.INVISIBLE);
        }
    }

    private void postDataDemand() {
        strid = "";
        strname = "";
        // Names are joined with commas. Ids are parentId,categoryId pairs joined with "|", with no
        // separator after the last entry. Example: X (parent 1, category 5) and Y (parent 2,
        // category 7) give demandName "X,Y" and demandId "1,5|2,7".
        for (int i = 0; i < myDemand.size(); i++) {
            if (i == myDemand.size() - 1) {
                strname = strname + myDemand.get(i).getName();
                strid = strid + myDemand.get(i).getParentId() + "," + myDemand.get(i).getCategoryId();
            } else {
                strname = strname + myDemand.get(i).getName() + ",";
                strid = strid + myDemand.get(i).getParentId() + "," + myDemand.get(i).getCategoryId() + "|";
            }
        }
        OkHttpUtils.post().url(ApiUrls.SAVE_DEMAND_URL)
                .addParams("userId", SpUtils.getString(this, "userId"))
                .addParams("demandId", strid)
                .addParams("demandName", strname)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // Unlike the other two requests, this one parses into a local object and
                        // hands it to onResponse as the argument.
                        return new Gson().fromJson(response.body().string(), JudegBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.show(DemandActivity.this, "保存失败");
                    }

                    @Override
                    public void onResponse(Object response, int i) {
                        JudegBean saveBean = (JudegBean) response;
                        if (saveBean.getCode().equals("0")) {
                            //提交成功
                            tv_right_title.setText("编辑");
                            // GONE removes the delete icons from the layout and ends edit mode;
                            // the rows themselves are left as they are.
                            iv_select_one.setVisibility(View.GONE);
                            iv_select_two.setVisibility(View.GONE);
                            iv_select_three.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show(DemandActivity.this, saveBean.getMsg());
                        }
                    }
                });
    }

    public void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The body is a custom layout inflated without a parent. Its message and buttons are found
        // through the dialog only after show(), because an AlertDialog installs its content when
        // it is first shown.
        LinearLayout inflate = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.huancun, null);
        dialog.setView(inflate);
        dialog.show();
        // Because it can't be cancelled, the user must press a button: cancel only closes the
        // dialog, and confirm closes it and finishes the activity without saving.
        dialog.setCancelable(false);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_kefunum);
        tv_content.setText("您是否退出需求管理？");
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        btn_sure.setText("确定");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes Back, so the activity finishes only through the same
            // confirmation dialog as the back button; other keys fall through to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
