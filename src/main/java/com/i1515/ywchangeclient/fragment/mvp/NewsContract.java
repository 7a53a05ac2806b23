/*
 * Pairs the news screen, which displays a list of news items, with a presenter that loads them.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import java.util.List;

/**
 * The news screen and its presenter.
 */
public interface NewsContract {

    interface NewsView extends BaseView {
        void showNews(List<NewsBean.NewsItem> items);
    }

    interface Presenter extends com.i1515.ywchangeclient.fragment.mvp.Presenter {
        void load();
    }
}
