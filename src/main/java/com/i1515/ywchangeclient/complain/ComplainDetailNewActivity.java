/*
 * Shows one complaint's details: header, attached images, reply, status, the complainant's contact
 * data and the linked order. onCreate reads the complaint id from the launching intent and asks
 * ComplainApi to load it. showDetail is not called inside this class; callers pass it the loaded
 * bean, and it fills the views and stores the order number. The image strip reads from imgUrls
 * through ImgAdapter, and toOrder reads orderNo, so both depend on state that showDetail sets.
 */
package com.i1515.ywchangeclient.complain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ComplainDetailBean;
import com.i1515.ywchangeclient.order.OrderNewDetailActivity;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailNewActivity extends BaseActivity {

    @BindView(R.id.tv_comno)
    TextView tv_comno;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_reply)
    LinearLayout ll_reply;
    @BindView(R.id.tv_complain_content)
    TextView tv_complain_content;
    @BindView(R.id.tv_complain_time)
    TextView tv_complain_time;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R.id.tv_reply_time)
    TextView tv_reply_time;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_creat_time)
    TextView tv_creat_time;
    @BindView(R.id.tv_order)
    TextView tv_order;

    /**
     * Holds the "complainId" intent extra; this is null if the extra was never supplied.
     */
    private String complainId = "";
    private List<String> imgUrls = new ArrayList<>();

    /**
     * Stays empty until showDetail runs, which keeps toOrder inert before the detail arrives.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        complainId = getIntent().getStringExtra("complainId");
        ComplainApi.getInstance().loadComplainDetail(this, complainId);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_order)
    public void toOrder() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing order number never
        // opens the order screen.
        if (!TextUtils.isEmpty(orderNo)) {
            Intent intent = new Intent(this, OrderNewDetailActivity.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comnew;
    }

    /**
     * A null bean leaves every view in its layout default state.
     */
    public void showDetail(ComplainDetailBean.ContentBean comBean) {
        if (comBean != null) {
            tv_comno.setText(comBean.getComplainInfo().getCopmNo());
            tv_time.setText(DateUtils.formatTime(comBean.getComplainInfo().getCreatetime()));
            if (!TextUtils.isEmpty(comBean.getComplainInfo().getImgurl())) {
                // The pipe is escaped because split takes a regex. For example, "a.jpg||b.jpg"
                // yields ["a.jpg", "", "b.jpg"], the empty middle entry is skipped, and two URLs
                // are added.
                String[] urls = comBean.getComplainInfo().getImgurl().split("\\|");
                for (int i = 0; i < urls.length; i++) {
                    if (!TextUtils.isEmpty(urls[i])) {
                        imgUrls.add(urls[i]);
                    }
                }
                // The layout manager and adapter are set only after imgUrls is filled, so the
                // first layout pass already sees the full count.
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(ComplainDetailNewActivity.this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(new ImgAdapter());
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // The reply block is hidden whenever the reply text is null or empty, so no reply time
            // is shown without a reply.
            if (TextUtils.isEmpty(comBean.getComplainInfo().getReplyContent())) {
                ll_reply.setVisibility(View.GONE);
            } else {
                ll_reply.setVisibility(View.VISIBLE);
                tv_reply_content.setText(comBean.getComplainInfo().getReplyContent());
                tv_reply_time.setText(DateUtils.formatTime(comBean.getComplainInfo().getReplyTime()));
            }
            tv_complain_content.setText(comBean.getComplainInfo().getContent());
            tv_complain_time.setText(DateUtils.formatTime(comBean.getComplainInfo().getCreatetime()));
            // Only the codes 1, 2 and 3 map to status labels; any other value leaves tv_state
            // unchanged.
            switch (comBean.getComplainInfo().getRefundopinion()) {
                case 1:
                    tv_state.setText("处理中");
                    break;
                case 2:
                    tv_state.setText("已解决");
                    break;
                case 3:
                    tv_state.setText("客服介入处理中");
                    break;
            }
            tv_name.setText(comBean.getUserInfo().getName());
            tv_phone.setText(comBean.getUserInfo().getMobile());
            tv_address.setText(comBean.getUserInfo().getAdress());
            tv_no.setText(comBean.getComplainInfo().getOrderno());
            tv_creat_time.setText(DateUtils.formatTime(comBean.getOrderCreatTime()));
            // Saving the order number here is what enables toOrder to navigate to the order detail
            // screen.
            orderNo = comBean.getComplainInfo().getOrderno();
        }
    }

    /**
     * Reads the outer imgUrls list directly, so items appear in the order the URLs occurred in the
     * split string.
     */
    public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgViewHolder> {
        @NonNull
        @Override
        public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ImgViewHolder(LayoutInflater.from(ComplainDetailNewActivity.this).
                    inflate(R.layout.item_com_detail, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImgViewHolder imgViewHolder, int i) {
            // The position comes from RecyclerView and always lies below getItemCount, so
            // imgUrls.get(position) is in range.
            imgViewHolder.loadImage(i);
        }

        @Override
        public int getItemCount() {
            return imgUrls.size();
        }

        class ImgViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ImgViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_img);
            }

            void loadImage(int position) {
                // Passing the activity to Glide ties the request to the activity's lifecycle. The
                // same drawable serves as the placeholder while loading and as the fallback when
                // loading fails.
                Glide.with(ComplainDetailNewActivity.this).load(imgUrls.get(position))
                        .apply(RequestOptions.errorOf(R.mipmap.loading)).apply(RequestOptions.placeholderOf(R.mipmap.loading))
                        .into(imageView);
            }
        }
    }
}
