/*
 * Fetches score data for a PagedView: fetchList requests the score rules and fetchPage requests
 * one page of a user's score records. Both requests are enqueued with RetrofitCallback, and every
 * reply or error is forwarded to the view unchanged.
 */
package com.i1515.ywchangeclient.net.common;

import com.i1515.ywchangeclient.model.netbean.IntegralContentBean;
import com.i1515.ywchangeclient.model.netbean.IntegralDetailBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.view.PagedView;

import retrofit2.Call;

public class PagedPresenter extends BasePresenter {
    PagedView view;

    public PagedPresenter(PagedView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void showError(String message) {
        view.showError(message);
    }

    @Override
    protected void onSuccess(Object content) {
        view.onSuccess(content);
    }

    public void fetchList(String userId) {
        Call<ResponseResult<IntegralContentBean>> call = apiService.fetchRules(userId);
        call.enqueue(new RetrofitCallback<>());
    }

    public void fetchPage(String userId, String timeTag, int pageIndex) {
        // Page size is fixed at 10. pageIndex is sent as its decimal string, so 2 becomes "2".
        Call<ResponseResult<IntegralDetailBean>> call = apiService.fetchScoreList(userId, timeTag, "" + pageIndex, "10");
        call.enqueue(new RetrofitCallback<>());
    }
}
