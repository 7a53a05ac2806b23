/*
 * Shows the newest order message and the newest system message, and opens the client screens. Each
 * time the tab becomes visible, it sends two requests through MessageNetwork, type "7" and then
 * type "5", passing itself as the receiver. Visible here means resumed while shown, or unhidden.
 * Results come back through the public showNewsSummary, which picks the row from the type, so the
 * two replies may finish in either order. Problems go through logMessage, and the three rows all
 * open ClientActivity, differing only in the source extra.
 */
package com.i1515.ywchangeclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.NewsBean;
import com.i1515.ywchangeclient.client.ClientActivity;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.List;

/**
 * Home screen's messages tab: one row per message kind (order messages, type "7"; system
 * messages, type "5") showing the newest message that MessageNetwork fetched, plus the client
 * list. Each row opens ClientActivity in the matching mode.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MessageFragment";
    /**
     * This is set in onCreateView and never cleared. logMessage skips the toast only while it is
     * still null.
     */
    private Context context;
    private TextView tvOrderNewsTitle;
    private TextView tvOrderNewsTime;
    private TextView tvSystemNewsTitle;
    private TextView tvSystemNewsTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        context = getActivity();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("消息");
        view.findViewById(R.id.ib_back).setVisibility(View.GONE);
        tvOrderNewsTitle = (TextView) view.findViewById(R.id.tv_order_news_title);
        tvOrderNewsTime = (TextView) view.findViewById(R.id.tv_order_news_time);
        tvSystemNewsTitle = (TextView) view.findViewById(R.id.tv_system_news_title);
        tvSystemNewsTime = (TextView) view.findViewById(R.id.tv_system_news_time);
        view.findViewById(R.id.rl_order_news).setOnClickListener(this);
        view.findViewById(R.id.rl_system_news).setOnClickListener(this);
        view.findViewById(R.id.rl_client).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a fragment its host has hidden. The check avoids loading for a
        // tab that is not shown, and onHiddenChanged covers the switch back.
        if (!isHidden()) {
            loadMessages();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMessages();
        }
    }

    private void loadMessages() {
        // Requests go out on every show, so quick tab switching sends repeated pairs. Each reply
        // simply overwrites its row.
        MessageNetwork.requestFragmentMessages(this, "7");
        MessageNetwork.requestFragmentMessages(this, "5");
    }

    /**
     * Shows the newest message of the given type in its row; an empty list shows "暂无消息".
     */
    public void showNewsSummary(NewsBean.ContentBean content, String type) {
        // Returns before touching the row views when the fragment has no view, for example when a
        // reply arrives after the view was destroyed.
        if (getView() == null) {
            return;
        }
        // Any type other than "7" writes to the system row, so "5" and unknown types both land
        // there.
        TextView titleView = "7".equals(type) ? tvOrderNewsTitle : tvSystemNewsTitle;
        TextView timeView = "7".equals(type) ? tvOrderNewsTime : tvSystemNewsTime;
        // A null content and a null or empty list all end in the "暂无消息" branch.
        List<NewsBean.ContentBean.NewsListBean> newsList = content == null ? null : content.getNewsList();
        if (newsList == null || newsList.isEmpty()) {
            titleView.setText("暂无消息");
            timeView.setText("");
            return;
        }
        // Index 0 is used as it arrives; the list is not sorted here.
        NewsBean.ContentBean.NewsListBean news = newsList.get(0);
        titleView.setText(news.getTitle());
        timeView.setText(DateUtils.formatNewsTime(news.getCreateTime()));
    }

    /**
     * Writes the full text to the log under TAG. It also shows the text as a toast once
     * onCreateView has set context.
     */
    public void logMessage(String message) {
        LogUtils.logLongMessageWithTag(TAG, message);
        if (context != null) {
            ToastUtils.show(context, message);
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the id is known. An unknown id returns without starting
        // anything.
        Intent intent = new Intent(context, ClientActivity.class);
        switch (v.getId()) {
            case R.id.rl_order_news:
                // The order row maps to "mine", not a name like "order". These three strings must
                // match what ClientActivity reads from source.
                intent.putExtra("source", "mine");
                break;
            case R.id.rl_system_news:
                intent.putExtra("source", "system");
                break;
            case R.id.rl_client:
                intent.putExtra("source", "client");
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
