/*
 * Collects server endpoints as interface constants, which Java makes public, static and final and
 * sets once, in declaration order, when ApiUrls is first initialized. SERVER_SETTING is read
 * first, and server() rewrites BASE_URL and the push endpoint from it. Every full address then
 * appends a path to BASE_URL, so the one property moves them all together. Many names are aliases
 * holding an earlier constant's string, and a few static helpers return the shared header map or
 * delegate date formatting.
 */
package com.i1515.ywchangeclient.utils;

import com.i1515.ywchangeclient.launch.MyApplication;

import java.util.Map;

/**
 * 接口地址
 */
public interface ApiUrls {

    /**
     * 服务器地址的唯一设置：系统属性 ywchange.server（如 http://127.0.0.1:8080），启动时读取一次；设置时
     * 替换给定地址的 scheme+host+port，路径不变；不设置时用给定地址。
     */
    String SERVER_SETTING = System.getProperty("ywchange.server", "");

    /**
     * Only the part before the path is replaced: the first '/' after '://' marks where the path
     * begins, and that suffix is appended to the setting. BASE_URL and SEND_TO_ALIAS call this
     * during initialization, so the property must be set before ApiUrls is first touched; a later
     * change has no effect.
     */
    static String server(String url) {
        // An empty setting, the default when the property is absent, leaves every address exactly
        // as written.
        if (SERVER_SETTING.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        // The regex strips every trailing slash from the setting, so a setting ending in '//'
        // joined with /capi still yields a single slash. With no slash after the host, path is -1
        // and only the setting is returned. A path inside the setting stays in front of the url's
        // path.
        return SERVER_SETTING.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    // BASE_URL 不带末尾斜杠：调用处拼接 "/protocol/regist" 等；Retrofit 基址为 BASE_URL + "/"
    String BASE_URL = server("http://www.api.example/capi");
    // 以下为相对路径（Retrofit 用）；USER_INFO、ADDRESS_LIST 由 .url(..) 直接使用，为完整地址
    String LOGIN = "user/login"; // 用户登入
    String USER_INFO = BASE_URL + "/user/info"; // 用户信息
    String ADDRESS_LIST = BASE_URL + "/adress/list"; // 获取收货地址列表
    /**
     * These relative paths have no leading slash, so they resolve under a base ending in '/' and
     * keep its capi segment; a leading slash would resolve from the host root instead.
     */
    String RULE_LIST = "score/ruleList"; // 获取兑换规则列表
    String SCORE_LIST = "score/getScoreList"; // 获取积分列表
    String SCORE_ITEM_LIST = "score/getScoreItemList"; // 获取积分商品列表
    String SCORE_ITEM_DETAIL = "score/getScoreItemDetail"; // 获取积分商品详情
    /**
     * This is the relative form of the same path that ADDRESS_LIST holds as a full address; keep
     * the two in step if the path changes.
     */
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

    // 以下为完整地址，调用处直接用于 .url(..)；同参数、同 bean 的名字共用一个路径
    String baseUrl = BASE_URL;

    // 用户
    String REGISTER = BASE_URL + "/user/register"; // 注册
    /**
     * An alias carries its target's string, so editing the target changes every alias. Java
     * rejects an alias placed above the constant it names.
     */
    String REGISTER_URL = REGISTER;
    String CHECK_PHONE = BASE_URL + "/user/checkPhone"; // 检查手机号
    String checkPhoneUrl = CHECK_PHONE;
    String SEND_AUTH_CODE_URL = BASE_URL + "/user/sendCode"; // 发送短信验证码
    String SEND_CODE_URL = SEND_AUTH_CODE_URL;
    String sendVerifyCodeUrl = SEND_AUTH_CODE_URL;
    String verifyAuthCodeUrl = BASE_URL + "/user/checkCode"; // 校验短信验证码
    String SET_PASSWORD_URL = BASE_URL + "/user/setPassword"; // 找回密码
    String UPDATE_PASS = BASE_URL + "/user/updatePass"; // 修改密码
    String USER_INFO_URL = USER_INFO;
    String userInfoUrl = USER_INFO;
    String GET_USER_INFO = USER_INFO;
    String UPDATE_USER_INFO = BASE_URL + "/user/updateInfo"; // 修改用户信息
    String bindPhoneUrl = BASE_URL + "/user/bindPhone"; // 绑定手机
    String BIND_PARENT = BASE_URL + "/user/bindParent"; // 绑定上级
    String AUTH_URL = BASE_URL + "/user/auth"; // 实名认证
    String COMMIT_AUTH_URL = AUTH_URL;
    String JUDGE_CERTIFICATION = BASE_URL + "/user/certification"; // 诚信认证状态
    /**
     * These five names, down to AUTH_STATUS_URL, all alias JUDGE_CERTIFICATION and so reach one
     * endpoint.
     */
    String CERTIFICATION_STATUS = JUDGE_CERTIFICATION;
    String CERTIFICATION_STATUS_URL = JUDGE_CERTIFICATION;
    String CERTIFICATION_URL = JUDGE_CERTIFICATION;
    String CERTIFY_STATUS_URL = JUDGE_CERTIFICATION;
    String AUTH_STATUS_URL = JUDGE_CERTIFICATION;
    String SUBMIT_ID_CARD = BASE_URL + "/user/submitIdCard"; // 提交身份证
    String FACE_VERIFY = BASE_URL + "/user/faceVerify"; // 活体检测结果
    String QR_CODE = BASE_URL + "/user/qrCode"; // 二维码
    String MEMBER_LIST_URL = BASE_URL + "/user/memberList"; // 邀请的会员列表
    String SIGN_IN = BASE_URL + "/sign/signIn"; // 签到
    String SIGN_STATE = BASE_URL + "/sign/signState"; // 签到状态
    String FEEDBACK_URL = BASE_URL + "/feedback/add"; // 意见反馈
    String CHECK_VERSION = BASE_URL + "/version/check"; // 版本检查
    String MEMBER_LEVEL = BASE_URL + "/member/level"; // 会员等级
    String MEMBER_ORDER_NO = BASE_URL + "/member/orderNo"; // 会员订单号
    /**
     * Built from the relative SCORE_LIST, so the full and Retrofit forms of the score list always
     * name the same path.
     */
    String SCORE_DETAIL_URL = BASE_URL + "/" + SCORE_LIST; // 积分明细

    // 商品
    String UPLOAD_IMAGE = BASE_URL + "/" + UPLOAD_IMG;
    String UPLOAD_IMAGE_URL = UPLOAD_IMAGE;
    String CATEGORY_LIST = BASE_URL + "/item/categoryList"; // 分类（按 parentId）
    String PUB_CLASS_URL = BASE_URL + "/item/classList"; // 分类（按 type）
    String GOODS_LIST = BASE_URL + "/item/list"; // 商品列表
    String GOODS_LIST_URL = GOODS_LIST;
    String GOODS_MANAGE = BASE_URL + "/item/manageList"; // 我的商品（管理）
    String GOODS_MANAGE_LIST = GOODS_MANAGE;
    String GOODS_MANAGE_URL = GOODS_MANAGE;
    String storeItemsUrl = BASE_URL + "/item/storeItems"; // 店铺商品
    String GOODS_DETAIL = BASE_URL + "/item/detail"; // 商品详情
    String RELEASE_GOODS = BASE_URL + "/item/release"; // 发布商品
    String GOODS_OPERATION_URL = BASE_URL + "/item/operation"; // 上下架、删除
    String ITEM_STAR_URL = BASE_URL + "/item/star"; // 置顶
    String CLICK_NUM = BASE_URL + "/item/clickNum"; // 点击次数
    String UNIT_LIST = BASE_URL + "/item/unitList"; // 单位
    String FAST_RESULT_LIST = BASE_URL + "/item/fastResult"; // 快速匹配结果
    String GOODS_COMMIT = BASE_URL + "/collect/commit"; // 收藏、取消收藏
    String GOODS_SUCCEED = BASE_URL + "/collect/isCollect"; // 是否已收藏
    String CANCEL_COLLECT = BASE_URL + "/collect/cancel"; // 批量取消收藏
    String MY_COLLECT_LIST = BASE_URL + "/collect/list"; // 我的收藏
    String BANNER_LIST = BASE_URL + "/banner/list"; // 轮播图
    String GOODS_COMPARE = BASE_URL + "/compare/list"; // 比价
    String GOODS_COMPARE_LIST = GOODS_COMPARE;
    String GOODS_COMPARE_URL = GOODS_COMPARE;
    String PUSH_NOTICE = BASE_URL + "/push/notice"; // 推送通知
    String SHARE_INFO = BASE_URL + "/share/info"; // 分享内容
    String SHARE_RECORD = BASE_URL + "/share/record"; // 记录分享
    /**
     * This passes through server() on its own because it is not built on BASE_URL: a set property
     * replaces its host too, and its path gets no capi segment.
     */
    String SEND_TO_ALIAS = server("http://203.0.113.1/jpush/sendToAlias"); // 按别名推送消息

    // 地址
    String REGION_LIST = BASE_URL + "/region/list"; // 全部地区
    /**
     * These four names all reuse ADDRESS_LIST, not REGION_LIST, so the area and region names reach
     * the address-list endpoint.
     */
    String AREA_LIST_URL = ADDRESS_LIST;
    String areaListUrl = ADDRESS_LIST;
    String regionListUrl = ADDRESS_LIST;
    String ADDRESS_LIST_URL = ADDRESS_LIST;
    String ADD_ADDRESS_URL = BASE_URL + "/adress/add"; // 新增收货地址
    String UPDATE_ADDRESS_URL = BASE_URL + "/adress/update"; // 修改收货地址
    String DELETE_ADDRESS_URL = BASE_URL + "/adress/delete"; // 删除收货地址

    // 换货车
    String cartListUrl = BASE_URL + "/" + GET_CARTS;
    /**
     * The explicit '/' is needed because BASE_URL has none at its end.
     */
    String CART_ITEMS = cartListUrl;
    String addToExchangeCartUrl = BASE_URL + "/cart/add"; // 加入换货车
    String deleteCartUrl = BASE_URL + "/cart/delete"; // 删除
    String updateCartUrl = BASE_URL + "/cart/update"; // 修改

    // 订单
    String startConfirmUrl = BASE_URL + "/order/startConfirm"; // 发起确认
    String confirmOrderUrl = BASE_URL + "/order/confirmInfo"; // 确认订单信息
    String changeOutUrl = BASE_URL + "/order/changeOut"; // 换出
    String changeDetailUrl = BASE_URL + "/order/changeDetail"; // 换入换出明细
    String itemConfirmUrl = BASE_URL + "/order/itemConfirm"; // 商品确认
    String submitOrderUrl = BASE_URL + "/order/submit"; // 提交订单
    String newChangeUrl = BASE_URL + "/order/newChange"; // 发起换货
    String GROUP_SEND = newChangeUrl;
    String myOrdersUrl = BASE_URL + "/order/myOrders"; // 我的订单
    String ORDER_DETAIL = BASE_URL + "/order/detail"; // 订单详情
    /**
     * ORDER_DETAIL_URL, REPLY_ORDER_DETAIL and orderDetailUrl all alias ORDER_DETAIL.
     */
    String ORDER_DETAIL_URL = ORDER_DETAIL;
    String REPLY_ORDER_DETAIL = ORDER_DETAIL;
    String orderDetailUrl = ORDER_DETAIL;
    String ORDER_LIST = BASE_URL + "/order/list"; // 订单列表
    String ORDER_LIST_URL = ORDER_LIST;
    String checkOrderStatusUrl = BASE_URL + "/order/checkStatus"; // 订单状态
    String CONFIRM_RECEIPT_URL = BASE_URL + "/order/confirmReceipt"; // 确认收货
    /**
     * Both names alias the receipt-confirmation path, which differs from ORDER_CONFIRM's path.
     */
    String orderConfirmUrl = CONFIRM_RECEIPT_URL;
    String RECEIVE_GOODS_INFO = CONFIRM_RECEIPT_URL;
    String ORDER_CONFIRM = BASE_URL + "/order/confirm"; // 确认订单
    String REFUSE_REASON_URL = BASE_URL + "/order/reasons"; // 拒绝、退款原因
    String refundReasonsUrl = REFUSE_REASON_URL;
    String REFUSE_ORDER_URL = BASE_URL + "/order/refuse"; // 拒绝订单
    String refuseOrderUrl = REFUSE_ORDER_URL;
    String refundUrl = BASE_URL + "/order/refund"; // 退款
    String REMIND_URL = BASE_URL + "/order/remind"; // 提醒
    String reminderUrl = REMIND_URL;
    String ORDER_REMIND = REMIND_URL;
    String CANCEL_ORDER_URL = BASE_URL + "/order/cancel"; // 取消订单
    String DELETE_ORDER = BASE_URL + "/order/delete"; // 删除订单
    String UPDATE_ORDER = BASE_URL + "/order/update"; // 修改工单状态
    String ORDER_TIMEOUT_URL = BASE_URL + "/order/checkTimeout"; // 订单是否超时
    String CHECK_ORDER_TIMEOUT = ORDER_TIMEOUT_URL;
    String SUBMIT_ORDER_ADDRESS = BASE_URL + "/order/submitAddress"; // 提交收货地址
    String DELIVER_GOODS_URL = BASE_URL + "/order/deliver"; // 发货
    String INSERT_ORDERS = BASE_URL + "/order/insertOrders"; // 换货留言下单
    String INSERT_ORDER_MESSAGE = INSERT_ORDERS;
    String CONFIRM_CHANGE = BASE_URL + "/order/confirmChange"; // 确认换货
    String CHANGE_DETAIL_LIST_URL = BASE_URL + "/change/detailList"; // 换货消息明细
    String CHANGE_FIRST_LIST = BASE_URL + "/change/firstList"; // 换货消息
    String changeMessageList = CHANGE_FIRST_LIST;

    // 支付
    String PAY_ORDER_URL = BASE_URL + "/pay/payOrder"; // 支付订单
    /**
     * These three names alias PAY_ORDER_URL, so those calls all reach one endpoint.
     */
    String PAY_CHECK_URL = PAY_ORDER_URL;
    String NO_CARD_PAY_URL = PAY_ORDER_URL;
    String CREDIT_PAY = PAY_ORDER_URL;
    String GET_PAY_CODE = BASE_URL + "/pay/getCode"; // 获取支付验证码
    String GET_VERIFY_CODE_URL = GET_PAY_CODE;
    String GET_YZM_URL = GET_PAY_CODE;
    String SEND_PAY_CODE_URL = GET_PAY_CODE;
    String CARD_BINDING = BASE_URL + "/pay/cardBinding"; // 会员支付绑卡取验证码
    String CONFIRM_PAY_CODE = BASE_URL + "/pay/confirmCode"; // 校验银行卡验证码
    /**
     * Five aliases of CONFIRM_PAY_CODE follow; CARD_BINDING above is a separate path.
     */
    String CONFIRM_PAY_CODE_URL = CONFIRM_PAY_CODE;
    String CONFIRM_VERIFY_CODE_URL = CONFIRM_PAY_CODE;
    String CONFIRM_YZM_URL = CONFIRM_PAY_CODE;
    String CARD_VERIFY = CONFIRM_PAY_CODE;
    String VERIFY_ID_CODE = CONFIRM_PAY_CODE;
    /**
     * Despite the similar names, PAY_RESULT and PAY_RESULT_URL hold different paths, so swapping
     * one for the other changes the endpoint called.
     */
    String PAY_RESULT = BASE_URL + "/pay/result"; // 会员支付结果
    String PAY_RESULT_URL = BASE_URL + "/pay/orderResult"; // 订单支付结果
    String WX_PREPAY = BASE_URL + "/pay/wxPrepay"; // 微信预支付
    String WX_PAY_PARAMS = BASE_URL + "/pay/wxPayParams"; // 微信支付参数
    String ALI_PAY = BASE_URL + "/pay/aliPay"; // 支付宝
    String BANK_CARD_LIST = BASE_URL + "/bank/cardList"; // 已绑银行卡
    String BANK_CARD_LIST_URL = BANK_CARD_LIST;
    String BANK_LIST = BASE_URL + "/bank/list"; // 银行
    String BIND_CARD = BASE_URL + "/bank/bindCard"; // 绑定银行卡

    // 物流
    String ORDER_LOGISTICS_URL = BASE_URL + "/logisc/getOrderLogList"; // 订单物流
    String ADD_LOGISTICS = BASE_URL + "/logisc/add"; // 添加物流
    String LOGISTICS_COMPANY_URL = BASE_URL + "/logisc/companyList"; // 物流公司
    String LOGISTICS_DETAIL = BASE_URL + "/logisc/detail"; // 物流详情
    String LOGISTICS_LIST = BASE_URL + "/logisc/list"; // 物流列表
    /**
     * The relative SCORE_ORDER_LOG_LIST above is a different logistics endpoint from these.
     */
    String LOGISTICS_LIST_URL = LOGISTICS_LIST;

    // 投诉、退款
    String CHECK_COMPLAIN = BASE_URL + "/complain/check";
    String COMPLAIN_DETAIL = BASE_URL + "/complain/detail";
    String COMPLAIN_LIST = BASE_URL + "/complain/list";
    String SUBMIT_COMPLAIN = BASE_URL + "/complain/submit";
    String REPLY_COMPLAIN = BASE_URL + "/complain/reply";
    String REFUND_DETAIL = BASE_URL + "/refund/detail";
    String REFUND_LIST = BASE_URL + "/refund/list";

    // 客户、消息
    String ADD_CLIENT_URL = BASE_URL + "/client/add";
    String UPDATE_CLIENT_URL = BASE_URL + "/client/update";
    String DELETE_CLIENT_URL = BASE_URL + "/client/delete";
    String CLIENT_LIST = BASE_URL + "/client/list";
    String MESSAGE_LIST_URL = BASE_URL + "/message/list"; // 消息列表
    String NEWS_LIST = MESSAGE_LIST_URL;
    String MARK_NEWS_READ_URL = BASE_URL + "/message/read"; // 标记已读

    // 需求
    String DEMAND_LIST_URL = BASE_URL + "/demand/list"; // 需求分类
    String USER_DEMAND_URL = BASE_URL + "/demand/userDemand"; // 用户的需求
    String SAVE_DEMAND_URL = BASE_URL + "/demand/save"; // 保存需求
    String SUBMIT_DEMAND_URL = SAVE_DEMAND_URL;
    String DEMAND_FLAG = BASE_URL + "/demand/flag"; // 是否已填需求
    /**
     * CHECK_DEMAND_URL and JUDGE_RELEASE both alias DEMAND_FLAG.
     */
    String CHECK_DEMAND_URL = DEMAND_FLAG;
    String JUDGE_RELEASE = DEMAND_FLAG;

    // H5 页面
    String HOW_TO_EARN = BASE_URL + "/handbook/howToEarn";
    String HOW_TO_OPERATE = BASE_URL + "/handbook/howToOperate";
    String JOIN_BROKER = BASE_URL + "/broker/join";
    String BROKER_BENEFIT = BASE_URL + "/broker/benefit";
    /**
     * This already ends with '?userId=', so callers append the id directly, and any further
     * parameter must be joined with '&'.
     */
    String POINTS_GIFT = BASE_URL + "/score/pointsGift?userId=";

    /**
     * Returns the map held in MyApplication.headers itself, so a change made through it is seen by
     * every caller.
     */
    static Map<String, String> getHeaders() {
        return MyApplication.headers;
    }

    /**
     * Returns the very same map as getHeaders.
     */
    static Map<String, String> headers() {
        return MyApplication.headers;
    }

    /**
     * The string is passed to DateUtils unchanged; parsing and output are defined there.
     */
    static String formatTime(String time) {
        return DateUtils.formatTime(time);
    }

    /**
     * Delegates to DateUtils.formatDate in the same way as formatTime.
     */
    static String formatDate(String time) {
        return DateUtils.formatDate(time);
    }
}
