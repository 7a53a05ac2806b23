/*
 * Fetches the first page of system messages for the current user over OkHttp and turns each one
 * into a news item for the view. load posts the request. parseNetworkResponse turns the body into
 * the bean, and onResponse or onError then report to the view inherited from BasePresenter, which
 * is checked for null before use.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the first page of the user's system messages (type "5", as ClientActivity's system mode)
 * and hands them to the view as news items.
 */
public class NewsPresenter extends BasePresenter<NewsContract.NewsView> implements NewsContract.Presenter {

    public NewsPresenter(NewsContract.NewsView view) {
        super(view);
    }

    @Override
    public void load() {
        // pageIndex is fixed at "0", so only the first page is ever requested; userId + "" sends
        // the id as a string whatever its type.
        OkHttpUtils.post().url(ApiUrls.NEWS_LIST)
                .addParams("parentId", MyApplication.getInstance().userId + "")
                .addParams("pageIndex", "0")
                .addParams("type", "5")
                .headers(MyApplication.headers)
                .build().execute(new Callback<com.i1515.ywchangeclient.bean.NewsBean>() {
            @Override
            public com.i1515.ywchangeclient.bean.NewsBean parseNetworkResponse(Response response, int id) throws Exception {
                // A body that does not parse comes back null and reaches onResponse as bean ==
                // null, where it is dropped without a message.
                return JsonUtils.fromJsonOrNull(response.body().string(), com.i1515.ywchangeclient.bean.NewsBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag("NewsPresenter", e.getMessage());
                if (view != null) {
                    view.showToast("网络错误，请稍后重试");
                }
            }

            @Override
            public void onResponse(com.i1515.ywchangeclient.bean.NewsBean bean, int id) {
                // With no view attached or no parsed bean, nothing is shown, not even a toast.
                if (view == null || bean == null) {
                    return;
                }
                // Code "0" is success. Any other code, or a missing content or list, shows the
                // server's msg as a toast instead of the list.
                if (!"0".equals(bean.getCode()) || bean.getContent() == null || bean.getContent().getNewsList() == null) {
                    view.showToast(bean.getMsg());
                    return;
                }
                // Items keep the server's order; an empty newsList still reaches showNews as an
                // empty list.
                List<NewsBean.NewsItem> items = new ArrayList<>();
                for (com.i1515.ywchangeclient.bean.NewsBean.ContentBean.NewsListBean news : bean.getContent().getNewsList()) {
                    items.add(new NewsBean.NewsItem(news.getTitle(), news.getDescription(), news.getCreateTime()));
                }
                view.showNews(items);
            }
        });
    }
}
