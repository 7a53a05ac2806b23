/*
 * Pages through the score item list for a HistoryView. Each request is enqueued with
 * RetrofitCallback, and replies and errors are forwarded to the view.
 */
package com.i1515.ywchangeclient.presenter;

import com.i1515.ywchangeclient.model.netbean.IntegralItemsBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.net.BasePresenter;
import com.i1515.ywchangeclient.ui.view.HistoryView;

import retrofit2.Call;

public class HistoryPresenter extends BasePresenter {
    HistoryView view;

    public HistoryPresenter(HistoryView view) {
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

    public void fetchHistoryPage(int pageIndex) {
        // Ten items per page. pageIndex + "" turns an int such as 3 into "3" before sending.
        Call<ResponseResult<IntegralItemsBean>> call = apiService.fetchItemList(pageIndex + "", "10");
        call.enqueue(new RetrofitCallback<>());
    }
}
