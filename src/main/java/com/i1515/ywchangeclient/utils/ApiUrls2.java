package com.i1515.ywchangeclient.utils;

/**
 * 接口地址
 */
public interface ApiUrls2 {

    String BASE_URL = "http://www.api.example/capi/";
    String LOGIN = "user/login"; // 用户登入
    String USER_INFO = "user/info"; // 用户信息
    String ADDRESS_LIST = "adress/list"; // 获取收货地址列表
    String RULE_LIST = "score/ruleList"; // 获取兑换规则列表
    String SCORE_LIST = "score/getScoreList"; // 获取积分列表
    String SCORE_ITEM_LIST = "score/getScoreItemList"; // 获取积分商品列表
    String SCORE_ITEM_DETAIL = "score/getScoreItemDetail"; // 获取积分商品详情
    String ADDRESS_LIST_ALT = "adress/list"; // 获取收货地址列表
    String SUBMIT_SCORE_ORDER = "score/submitScoreOrder"; // 提交积分兑换订单
    String SCORE_ORDER_LIST = "score/getScoreOrderList"; // 获取订单列表
    String SCORE_ORDER_DETAIL = "score/getScoreOrderDetali"; // 获取已兑换列表商品详情
    String SCORE_ORDER_LOG_LIST = "logisc/getScoreOrderLogList"; // 物流详情
    String TAKE_DELIVERY = "score/takeDeliveryOfGoods"; // 确认收货
    String START_PHOTO_LIST = "startPhoto/getStartPhotoList"; // 获取启动图片列表
    String CLICK_COUNT_START = "clickCountOrder/start"; // 开启计时
    String CLICK_COUNT_GET = "clickCountOrder/get"; // 获取点击计时
    String UPLOAD_IMG = "item/uploadImg"; // 上传图片
    String MY_WALLET = "balance/myWallet"; // 我的钱包
    String GET_CARTS = "cart/getCarts"; // 获取购物车
    String WITHDRAW_DEPOSIT = "balance/withdrawDeposit"; // 提现
    String BALANCE_LIST = "balance/getBalanceListByUserId"; // 获取余额列表
    String WITHDRAW_LIST = "balance/getWithdrawDepositList"; // 获取提现列表
}
