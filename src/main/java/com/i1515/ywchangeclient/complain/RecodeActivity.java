/*
 * Shows an earlier complaint's description and pictures and lets the user send a reply. Intent
 * extras supply a '|'-joined string of image URLs (the same separator ComplainNewActivity uses),
 * the complaint id and the description. onCreate splits the URLs into imageUrls, which the inner
 * ImgAdapter shows in a horizontal RecyclerView, and replyContent sends the typed text with the id
 * through ComplainApi.
 */
package com.i1515.ywchangeclient.complain;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecodeActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_cause)
    EditText etCause;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    /**
     * Filled from the "url", "id" and "content" intent extras in onCreate.
     */
    private String url = "";
    private String id = "";
    private List<String> imageUrls = new ArrayList<>();
    private String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        etCause.addTextChangedListener(this);
        // The "url" extra is required, because url.split below runs on it directly.
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        tv_info.setText("问题描述：" + content);

        // split takes a regex, so the bar is escaped. Empty pieces are skipped: "a||b" yields [a,
        // b], and an empty string adds nothing.
        String[] imgs = url.split("\\|");
        for (int i = 0; i < imgs.length; i++) {
            if (!TextUtils.isEmpty(imgs[i])){
                imageUrls.add(imgs[i]);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Resolves to the inner ImgAdapter, which shadows the package-level class of the same
        // name; imageUrls is already filled at this point.
        recyclerView.setAdapter(new ImgAdapter());
    }

    public class ImgAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((RecodeImgViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }


        @Override
        public int getItemCount() {
            // One row per non-empty URL kept by onCreate.
            return imageUrls.size();
        }

        @NonNull
        public RecodeImgViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecodeImgViewHolder(LayoutInflater.from(RecodeActivity.this).inflate(R.layout.item_recode, null));
        }

        public void bindItemViewHolder(@NonNull RecodeImgViewHolder holder, int position) {
            holder.bindData(position);
        }


        class RecodeImgViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImg;

            public RecodeImgViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            }

            void bindData(int position) {

                // Both the placeholder and a failed load show the loading image.
                com.bumptech.glide.Glide.with(RecodeActivity.this).load(imageUrls.get(position))
                        .apply(com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.loading))
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.mipmap.loading))
                        .into(ivImg);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recodecomplain;
    }


    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_confrim)
    public void replyContent() {
        // The reply is checked untrimmed, and nothing is sent when the complaint id is empty.
        String replyContent = etCause.getText().toString();
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtils.show(this, "请输入回复内容");
            return;
        }
        if (!TextUtils.isEmpty(id)) {
            ComplainApi.getInstance().replyComplain(this, id, replyContent, "");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same counter as the complaint screen: 200 minus the trimmed length.
        String inputText = etCause.getText().toString().trim();
        int remainder = 200 - inputText.length();
        tvNumber.setText(remainder + "字");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
