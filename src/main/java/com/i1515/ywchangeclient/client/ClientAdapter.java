/*
 * Renders one RecyclerView list in one of four modes picked by the type string given to the
 * constructor. "mine" (message center) and "system" (system notices) bind rows from newsList,
 * "client" binds merchant client rows from clientList with edit and delete buttons, and
 * "releaseGoods" shows clientList entries in the message-center row layout. onCreateViewHolder and
 * onBindViewHolder branch on the same type string, so each holder cast in binding matches the
 * holder that was created. Tapping a message opens a detail screen chosen by its type code and
 * then posts a read mark to the server. A successful client delete makes the hosting
 * ClientActivity refresh its list, so in "client" and "releaseGoods" modes the context must be a
 * ClientActivity.
 */
package com.i1515.ywchangeclient.client;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ClientBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.NewsBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.logistics.LogisticsDetailsActivity;
import com.i1515.ywchangeclient.order.OrderDetailActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.workorder.OrderDetailsActivity;
import com.i1515.ywchangeclient.workorder.VipOrderActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 系统消息，商家客户列表，商家平台
 * */
public class ClientAdapter extends RecyclerView.Adapter {

    /**
     * Class simple name, used as the tag when network errors are logged.
     */
    private final String logTag;
    private Context context;
    /**
     * The empty default lists are replaced by whatever the constructor receives, null included.
     */
    private List<ClientBean.ContentBean.UserListBean> clientList = new ArrayList<>();
    private List<NewsBean.ContentBean.NewsListBean> newsList = new ArrayList<>();
    /**
     * Selects both the row layout and the binding branch; only "mine", "client", "system" and
     * "releaseGoods" produce rows.
     */
    private String type;
    /**
     * Each parse callback stores its parsed reply here. The read callback reads it back from this
     * field, while the delete callback uses the object its parse returned.
     */
    private IsCommitSucceed deleteResult;
    private IsCommitSucceed readResult;

    /**
     * The lists are kept by reference, not copied. For the message modes clientList must be null,
     * because getItemCount counts clientList whenever it is non-null.
     */
    public ClientAdapter(Context context, List<ClientBean.ContentBean.UserListBean> clientList, String type, List<NewsBean.ContentBean.NewsListBean> newsList) {
        this.context = context;
        this.clientList = clientList;
        this.type = type;
        this.newsList = newsList;
        logTag = this.getClass().getSimpleName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // "mine" and "releaseGoods" share MineViewHolder and the item_client_adapter layout, so
        // both bind into the same title, time and account views.
        if ("mine".equals(type)) {
            return new MineViewHolder(LayoutInflater.from(context).inflate(R.layout.item_client_adapter, parent, false));
        }
        if ("client".equals(type)) {
            return new ClientViewHolder(LayoutInflater.from(context).inflate(R.layout.item_client_activity, parent, false));
        }
        if ("system".equals(type)) {
            return new SystemInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_client_systeminfo, parent, false));
        }
        if ("releaseGoods".equals(type)) {
            return new MineViewHolder(LayoutInflater.from(context).inflate(R.layout.item_client_adapter, parent, false));
        }
        // Any other type yields no holder, so type must be one of the four strings before the list
        // is shown.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //消息中心界面
        if ("mine".equals(type)) {
            // This cast holds because onCreateViewHolder made a MineViewHolder for the same type.
            MineViewHolder mineHolder = (MineViewHolder) holder;
            mineHolder.title.setText(newsList.get(position).getTitle());
            mineHolder.time.setText(DateUtils.formatNewsTime(newsList.get(position).getCreateTime()));
            mineHolder.account.setText(newsList.get(position).getDescription());
            // Only an isRead of "1" hides the unread dot; any other value, null included, shows
            // it.
            mineHolder.isReadIcon.setVisibility("1".equals(newsList.get(position).getIsRead()) ? View.GONE : View.VISIBLE );
            //消息类型
            final String newsType = newsList.get(position).getType();
            mineHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    // A switch on a String throws NullPointerException when the value is null, so
                    // a tap needs a non-null message type.
                    switch (newsType) {
                        case "1":
                            //商品详情
                            intent = new Intent(context, GoodsDetailsActivity.class);
                            // In this mode goods messages carry the item id in source, while the
                            // other cases read content.
                            intent.putExtra("itemId",newsList.get(position).getSource());
                            break;
                        case "2":
                            //工单详情
                            intent = new Intent(context, OrderDetailsActivity.class);
                            intent.putExtra("orderNo",newsList.get(position).getContent());
                            break;
                        case "3":
                            //物流详情
                            intent = new Intent(context, LogisticsDetailsActivity.class);
                            intent.putExtra("logicNum",newsList.get(position).getContent());
                            break;
                        // Any code other than 1, 2, 3 or 7 leaves intent null, so the tap opens
                        // nothing and the message is not marked read.
                        case "7":
                            //订单详情
                            intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("orderNo",newsList.get(position).getContent());
                            break;
                    }
                    if (intent != null) {
                        // The screen opens before the read request is sent; the dot on this row
                        // stays until the list is rebound with fresh server data.
                        context.startActivity(intent);
                        //标记已读
                        markAsRead(newsList.get(position).getId());

                    }
                }
            });

        } else if ("system".equals(type)) {
            //系统通知
            SystemInfoViewHolder systemHolder = (SystemInfoViewHolder) holder;
            systemHolder.title.setText(newsList.get(position).getTitle());
            systemHolder.time.setText(DateUtils.formatSystemNewsTime(newsList.get(position).getCreateTime()));
            systemHolder.account.setText(newsList.get(position).getDescription());
            // Glide shows the loading image while fetching and the failure image if the photo URL
            // cannot be loaded.
            Glide.with(context).load(newsList.get(position).getPhontoUrl()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(systemHolder.icon);
            //消息类型
            final String newsType = newsList.get(position).getType();
            systemHolder.isReadIcon.setVisibility("1".equals(newsList.get(position).getIsRead()) ? View.GONE : View.VISIBLE);
            systemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    switch (newsType) {
                        case "1":
                            //商品详情
                            intent = new Intent(context, GoodsDetailsActivity.class);
                            // Unlike the message-center branch, the item id here is taken from
                            // content.
                            intent.putExtra("itemId",newsList.get(position).getContent());
                            break;
                        case "2":
                            //工单详情
                            intent = new Intent(context, OrderDetailsActivity.class);
                            intent.putExtra("orderNo",newsList.get(position).getContent());
                            break;
                        case "3":
                            //物流详情
                            intent = new Intent(context, LogisticsDetailsActivity.class);
                            intent.putExtra("logicNum",newsList.get(position).getContent());
                            break;
                        case "6":
                            //vip界面
                            intent = new Intent(context, VipOrderActivity.class);
                            // For VIP notices the order number comes from source, not content.
                            intent.putExtra("orderNo",newsList.get(position).getSource());
                            break;
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                        //标记已读
                        markAsRead(newsList.get(position).getId());
                    }
                }
            });

        } else if ("client".equals(type)) {
            ClientViewHolder clientHolder = (ClientViewHolder) holder;
            clientHolder.loginId.setText(clientList.get(position).getLoginId());
            clientHolder.itemCount.setText(clientList.get(position).getItemCount());
            clientHolder.createTime.setText(DateUtils.formatClientCreateTime(clientList.get(position).getCreateTime()));
            String isAuthen = clientList.get(position).getIsAuthen();
            // Here "0" means authenticated; any other value, null included, is shown as not
            // authenticated.
            clientHolder.authStatus.setText("0".equals(isAuthen) ? "已认证" : "未认证");
            //删除客户
            clientHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On success the list is refreshed through ClientActivity.
                    deleteClient(clientList.get(position).getUserId());
                }
            });
            //修改客户信息
            clientHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the form in update mode with this client's id; that screen then loads
                    // the client's current details to prefill its fields.
                    Intent intent = new Intent(context, CreateClientActivity.class);
                    intent.putExtra("userId", clientList.get(position).getUserId());
                    intent.putExtra("source","update");
                    context.startActivity(intent);
                }
            });

        }else if("releaseGoods".equals(type)){
            MineViewHolder mineHolder = (MineViewHolder) holder;
            if("releaseGoods".equals(type)){
                // The client's name becomes the title and the login id fills the account line.
                mineHolder.title.setText(clientList.get(position).getName());
                mineHolder.time.setText(DateUtils.formatNewsTime(clientList.get(position).getCreateTime()));
                mineHolder.account.setText(clientList.get(position).getLoginId());
                // Tapping a row only closes the hosting ClientActivity, which the cast requires
                // the context to be.
                mineHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ClientActivity)context).finish();
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // Example: with clientList holding 3 entries the count is 3 even if newsList has 10, so
        // newsList is counted only when clientList is null.
        return clientList != null ? clientList.size() : newsList.size();
    }

    /**
     * Holds the client-row views; the edit and delete buttons are TextViews whose listeners are
     * set in onBindViewHolder.
     */
    class ClientViewHolder extends RecyclerView.ViewHolder {

        TextView loginId, itemCount, createTime, authStatus, modifyButton, deleteButton;

        public ClientViewHolder(View view) {
            super(view);
            loginId = (TextView) view.findViewById(R.id.tv_id_context);
            itemCount = (TextView) view.findViewById(R.id.tv_goods_numb);
            createTime = (TextView) view.findViewById(R.id.tv_creat_time_context);
            authStatus = (TextView) view.findViewById(R.id.tv_auth_context);
            modifyButton = (TextView) view.findViewById(R.id.tv_modify);
            deleteButton = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * The row root is looked up as a RelativeLayout, so item_client_adapter must use that type for
     * ll_item_client_adapter.
     */
    class MineViewHolder extends RecyclerView.ViewHolder {
        TextView title, time, account;
        ImageView isReadIcon;
        RelativeLayout itemLayout;

        public MineViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.time = (TextView) view.findViewById(R.id.tv_time);
            this.account = (TextView) view.findViewById(R.id.tv_account);
            this.isReadIcon = (ImageView) view.findViewById(R.id.img_isRead);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.ll_item_client_adapter);
        }
    }

    /**
     * The same root id is cast to LinearLayout here, so item_client_systeminfo must use that type
     * for it.
     */
    class SystemInfoViewHolder extends RecyclerView.ViewHolder {
        TextView title, time, account;
        ImageView isReadIcon, icon;
        LinearLayout itemLayout;

        public SystemInfoViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.time = (TextView) view.findViewById(R.id.tv_time);
            this.account = (TextView) view.findViewById(R.id.tv_account);
            this.isReadIcon = (ImageView) view.findViewById(R.id.img_isRead);
            this.icon = (ImageView) view.findViewById(R.id.img_icon);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_client_adapter);
        }
    }

    //删除客户
    private void deleteClient(String userId) {
        // Posts the client's userId with the shared app headers.
        OkHttpUtils.post().url(ApiUrls.DELETE_CLIENT_URL).addParams("userId", userId)
                .headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // The parsed reply is stored in the field and also returned, so onResponse
                // receives it as its argument.
                deleteResult = new Gson().fromJson(response.body().string(),IsCommitSucceed.class);
                return deleteResult;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logLongMessageWithTag(logTag,"---------exception--------" + e.getMessage());
                ToastUtils.showToast(context,"网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Object o, int i) {
                // This local shadows the field and reads the object handed over from the parse
                // step.
                IsCommitSucceed deleteResult = (IsCommitSucceed) o;
                if ("0".equals(deleteResult.getCode())) {
                    //删除客户成功，刷新页面
                    // As a pull does: from the first page, with the list emptied first.
                    ((ClientActivity)context).refreshlayout.beginRefreshing();
                } else {
                    // A non-zero code shows the server's message and leaves the list unchanged.
                    ToastUtils.showToast(context,deleteResult.getMsg());
                }
            }
        });

    }

    //标记为已读
    private void markAsRead(String id) {
        // Sends the message id with isRead set to "1".
        OkHttpUtils
                .post()
                .url(ApiUrls.MARK_NEWS_READ_URL)
                .addParams("id", id)
                .addParams("isRead", "1")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        readResult = new Gson().fromJson(response.body().string(),IsCommitSucceed.class);
                        // Returning null means onResponse gets null as its argument, so it has to
                        // read the reply from readResult.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        if ("0".equals(readResult.getCode())) {

                        }
                    }
                });

    }
}
