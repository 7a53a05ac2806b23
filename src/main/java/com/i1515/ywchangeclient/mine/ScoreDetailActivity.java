/*
 * Shows the user's point history as a paged list. onCreate attaches the adapter and asks
 * loadDetails() for page 0. Each response with code "0" appends its entries to details and
 * refreshes the list; a page-0 response also clears old entries and records the total page count.
 * The adapter always reports one extra row at the end that acts as a load-more button. It bumps
 * pageIndex and loads the next page until the last one, and a failed request rolls pageIndex back
 * so the same page can be retried. The point total at the top comes from the launching intent, not
 * from the responses.
 */
package com.i1515.ywchangeclient.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.i1515.ywchangeclient.bean.ScoreDetailBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ScoreDetailActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_num)
    TextView tv_num;
    private String num = "";
    /**
     * Zero-based page last requested. It is raised before a load-more request and lowered again on
     * a network error.
     */
    private int pageIndex = 0;
    /**
     * Page count reported by the first page's response. It stays 0 until then, so before page 0
     * arrives, 0 + 1 >= 0 holds and the load-more row only shows its toast.
     */
    private int totalPages = 0;
    private ScoreDetailAdapter adapter = null;
    private List<ScoreDetailBean.ContentBean.ListDetail> details = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        adapter = new ScoreDetailAdapter();
        listview.setAdapter(adapter);
        // The request runs asynchronously; the header text is set from the intent independently of
        // it.
        loadDetails();
        num = getIntent().getStringExtra("num");
        tv_num.setText(num);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scoredetail;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    public class ScoreDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row more than the entries, so the last position, details.size(), is the
            // load-more row. With 10 entries the list has 11 rows and row 10 is load-more; with
            // none, the single row is load-more.
            return details.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return details.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are recycled. A view is inflated and its children cached in a ViewHolder tag
            // only when no old view is offered; otherwise the cached children are reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ScoreDetailActivity.this).inflate(R.layout.item_score, viewGroup, false);
                holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
                holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With an empty list the only row, position 0, is shown as load-more.
            if (details.size() == 0) {
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap advances the page until the last page has been loaded, then shows
                        // a no-more-data toast. For example, with totalPages 3, taps request pages
                        // 1 and 2.
                        if (pageIndex + 1 >= totalPages) {
                            ToastUtils.show(ScoreDetailActivity.this, "没有更多数据了");
                        } else {
                            pageIndex += 1;
                            loadDetails();
                        }
                    }
                });
            } else {
                if (i == details.size()) {
                    holder.moreLayout.setVisibility(View.VISIBLE);
                    holder.contentLayout.setVisibility(View.GONE);
                    holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same rule as the empty-list case. With totalPages 2 and pageIndex 1,
                            // 1 + 1 >= 2 holds, so only the no-more-data toast appears.
                            if (pageIndex + 1 >= totalPages) {
                                ToastUtils.show(ScoreDetailActivity.this, "没有更多数据了");
                            } else {
                                pageIndex += 1;
                                loadDetails();
                            }
                        }
                    });
                } else {
                    // Visibility of both layouts is reset on every bind, so a recycled view last
                    // used as load-more shows content again.
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    // Type 1 is a deduction and shows its points with a minus sign; types 2, 3 and
                    // 4 are credits shown with a plus sign. Any other type leaves the recycled
                    // view's name and amount text as they were, while the time is still updated.
                    if (details.get(i).getType() == 1) {
                        holder.nameView.setText("下单扣除积分");
                        holder.codeView.setText("-" + details.get(i).getPoint() + "积分");
                    }
                    if (details.get(i).getType() == 2) {
                        holder.nameView.setText("后台充值积分");
                        holder.codeView.setText("+" + details.get(i).getPoint() + "积分");
                    }
                    if (details.get(i).getType() == 3) {
                        holder.nameView.setText("订单关闭返回积分");
                        holder.codeView.setText("+" + details.get(i).getPoint() + "积分");
                    }
                    if (details.get(i).getType() == 4) {
                        holder.nameView.setText("卖出商品 获取积分");
                        holder.codeView.setText("+" + details.get(i).getPoint() + "积分");
                    }
                    holder.timeView.setText(DateUtils.formatDate(details.get(i).getCreateDate()));
                }
            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout moreLayout;

            RelativeLayout contentLayout;

            TextView timeView;
            TextView codeView;
            TextView nameView;
        }
    }

    public void loadDetails() {
        // Requests one page of ten entries for the current user, sending pageIndex as text. The
        // same call serves the first load and every load-more tap.
        OkHttpUtils.post().url(ApiUrls.SCORE_DETAIL_URL)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("pageIndex", pageIndex + "")
                .addParams("pageSize", "10")
                .build().execute(new Callback() {
            // The parsed body is kept in this field and read in onResponse, instead of the object
            // passed to it.
            ScoreDetailBean bean;

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                bean = new Gson().fromJson(jsonStr, ScoreDetailBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made by the load-more tap, so the next tap requests the
                // same page again. Page 0 is never driven below zero; for example, a failed
                // request for page 2 leaves pageIndex at 1.
                if (pageIndex > 0) {
                    pageIndex -= 1;
                }
                ToastUtils.show(ScoreDetailActivity.this, "加载失败，请重试");
            }

            @Override
            public void onResponse(Object o, int id) {
                if ("0".equals(bean.getCode())) {
                    // Only the first page clears the list and stores the total page count, so
                    // later pages append without changing totalPages.
                    if (pageIndex == 0) {
                        details.clear();
                        totalPages = bean.getContent().getTotalPage();
                    }
                    details.addAll(bean.getContent().getDetailList());
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-"0" code shows the server message and leaves the list unchanged.
                    // Unlike onError, it does not roll pageIndex back.
                    ToastUtils.show(ScoreDetailActivity.this, bean.getMsg());
                }
            }
        });
    }
}
