package com.i1515.ywchangeclient.net;

import com.i1515.ywchangeclient.model.dao.ClientDatabaseHelper;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.net.api.ScoreApi;
import com.i1515.ywchangeclient.utils.ApiUrls;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the presenters that call ScoreApi. Answers come back through RxObserver (Observable
 * calls) or RetrofitCallback (Call calls): an envelope with code 0 hands its content to onSuccess,
 * any other code hands its msg to showError, as does a failed request; an answer that is no
 * envelope goes to onSuccess whole.
 */
public abstract class BasePresenter {

    private static ScoreApi scoreApi;

    protected ScoreApi apiService;
    /**
     * The subscription of the latest Observable call, kept so onStart can cancel it.
     */
    protected Disposable disposable;
    protected ClientDatabaseHelper daoManager;

    public BasePresenter() {
        apiService = createApi();
        daoManager = ClientDatabaseHelper.getInstance();
    }

    private static synchronized ScoreApi createApi() {
        if (scoreApi == null) {
            scoreApi = new Retrofit.Builder()
                    .baseUrl(ApiUrls.BASE_URL + "/")
                    .client(new OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ScoreApi.class);
        }
        return scoreApi;
    }

    protected abstract void onStart();

    protected abstract void showError(String message);

    protected abstract void onSuccess(Object content);

    private void deliver(Object body) {
        if (body instanceof ResponseResult) {
            ResponseResult<?> result = (ResponseResult<?>) body;
            if (result.code == 0) {
                onSuccess(result.content);
            } else {
                showError(result.msg);
            }
        } else {
            onSuccess(body);
        }
    }

    public class RxObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(T body) {
            deliver(body);
        }

        @Override
        public void onError(Throwable e) {
            showError(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    }

    public class RetrofitCallback<T> implements Callback<T> {

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null) {
                deliver(response.body());
            } else {
                showError(response.message());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            showError(t.getMessage());
        }
    }
}
