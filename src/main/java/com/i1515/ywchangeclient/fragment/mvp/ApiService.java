package com.i1515.ywchangeclient.fragment.mvp;

import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.bean.ApplyCashBean;
import com.i1515.ywchangeclient.bean.BalanceListsBean;
import com.i1515.ywchangeclient.bean.MyWalletBean;
import com.i1515.ywchangeclient.bean.WithdrawItemsBean;
import com.i1515.ywchangeclient.utils.ApiUrls;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The wallet endpoints, called through ApiClient.createService() (paths relative to its base,
 * form posts).
 */
public interface ApiService {

    /**
     * Asks to withdraw money from the balance to a bound card (bankCart, bankBranchName) or an Alipay
     * account (zfbNumber), signed as CashApplyFragment signs these fields.
     */
    @FormUrlEncoded
    @POST(ApiUrls.WITHDRAW_DEPOSIT)
    Observable<ApplyCashBean> applyCash(@Field("userId") String userId,
                                        @Field("money") String money,
                                        @Field("bankCart") String bankCart,
                                        @Field("bankBranchName") String bankBranchName,
                                        @Field("zfbNumber") String zfbNumber,
                                        @Field("sign") String sign);

    @FormUrlEncoded
    @POST(ApiUrls.MY_WALLET)
    Observable<MyWalletBean> getMyWallet(@Field("appUserId") String appUserId);

    /**
     * The bound bank cards (the same list ApiUrls.BANK_CARD_LIST serves).
     */
    @FormUrlEncoded
    @POST("bank/cardList")
    Observable<BankCarListBean> getBankCardList(@Field("userId") String appUserId);

    @FormUrlEncoded
    @POST(ApiUrls.BALANCE_LIST)
    Observable<BalanceListsBean> getBalanceList(@Field("pageNumber") String pageNumber,
                                                @Field("appUserId") String appUserId,
                                                @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST(ApiUrls.WITHDRAW_LIST)
    Observable<WithdrawItemsBean> getWithdrawItems(@Field("pageNumber") String pageNumber,
                                                   @Field("pageSize") String pageSize,
                                                   @Field("appUserId") String appUserId);
}
