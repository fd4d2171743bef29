package com.evrirel.outlife.request;

/**
 * Every field is public static and not final. The values are therefore not compile-time constants,
 * and any code can reassign one at runtime, changing it for every later reader.
 */
public class Interface {
    //删除购物车
    public static String del_cart = "/shopping/delGoods";
    //修改购物车商品数量
    public static String change_cart_num = "/shopping/updateGoodsNum";
    //生成订单
    public static String post_order = "/order/addOrder";
    //支付宝支付
    public static String ali_interface = "/ali/alipay";
    //微信支付
    public static String wechat_interface = "/wx/pay";
    //用户登录
    public static String tel_login_interface = "/login/mobile";
    //我的订单
    public static String get_order_list = "/order/list";
    /**
     * Sits under the same /order prefix as the order list, detail and cancel paths.
     */
    public static String get_order_num = "/order/count";
    //景点地图 美食地图
    public static String search_shop_surround_list = "/supplier/querySupplierListByLatAndLng";
    //商家详情
    public static String get_shop_detail = "/supplier/getSupplier";
    //订单详情
    public static String get_order_details = "/order/detail";
    //搜索商家
    public static String search_shop = "/supplier/querySupplierList";
    //取消订单
    public static String cancal_order = "/order/cancelOrder";
    //获取商品规格
    public static String get_goods_details = "/spu/detail";
    //确认订单
    public static String confirm_order = "/order/queryConfirmOrderInfo";

    /**
     * Has no trailing slash, and each relative path starts with one, so joining them gives exactly
     * one '/' between. This base uses plain http, unlike the https H5 hosts below.
     */
    public static String server = "http://app.company.example/app";
    /**
     * Uses https with an explicit port 9020. The coupon and goods H5 addresses further down share
     * this host and port.
     */
    public static String server_chart = "https://h5.company.example:9020";

    //用户信息
    public static String get_user_info = "/my/getUserBaseInfo";
    //修改用户信息
    public static String change_user_info = "/my/updateUserBaseInfo";
    //微信登录
    public static String wechat_login_openId = "/user/weiXin/getOpenId";
    /**
     * Sits under /login next to the mobile login path, while the openId lookup above and the bind
     * path below sit under /user.
     */
    public static String wechat_login = "/login/weixin";
    public static String bind_wechat = "/user/bind/weixin";
    /**
     * The paths from here to update_interface fall under several different prefixes (/my, /user,
     * /order, /code, /oauth, /appVersion), even though they are listed together.
     */
    public static String advice_interface = "/my/addFeedback";
    public static String change_tele_number = "/my/updateUserPhone";
    public static String get_user_info_detail = "/user/get";
    public static String order_send = "/order/send";
    public static String get_caterers_logistics = "/order/mt/send";
    public static String get_code_interface = "/code/sms";
    public static String refresh_token_interface = "/oauth/token";
    public static String update_interface = "/appVersion/getNew";

    // 首页
    public static String get_home_rec = "/homeGoodsBanner/getBannerList";
    /**
     * Path segments are case-sensitive under the URI standard, so the capital B in /Banner must be
     * kept exactly as written.
     */
    public static String get_home_adv_banner_list = "/Banner/getHomeBannerList";
    /**
     * The path ends in queryWithTooth and is kept as it stands.
     */
    public static String query_weight_data = "/body/queryWithTooth";
    public static String add_weight_data = "/body/add";
    public static String get_home_coupon = "/coupon/goodsList";
    public static String get_home_discount_goods = "/coupon/queryDiscountGoods";
    public static String user_total_sport_data = "/user/queryUserMySportData";
    public static String sign_in = "/usersSign/sign";
    public static String get_user_signIn = "/usersSign/getUserSign";

    //新人大礼包
    public static String home_gift_interface = "/coupon/isNewUser";
    /**
     * A complete address whose route follows '#/'. It must be used as is, because placing server
     * in front of it would give a broken URL.
     */
    public static String xinrendalibao = "https://h5.company.example:9020/#/coupon";
    //新版积分
    public static String query_user_point = "/userIntegral/queryUserIntegralList";

    //足迹
    public static String post_step = "/step/add";
    /**
     * Sits under /sleep, beside the /step path above.
     */
    public static String post_sleep_time = "/sleep/add";

    //获取用户余额
    public static String get_user_money = "/userBalance/getUserBalance";
    /**
     * Sits under /denomination, while the recharge and balance-payment paths around it sit under
     * /userBalance.
     */
    public static String get_topup_money = "/denomination/getDenominationList";
    public static String topup_ali = "/userBalance/userAliRecharge";
    public static String topup_wechat = "/userBalance/userWxRecharge";
    public static String balance_pay = "/userBalance/balancePayment";
    //消息
    public static String query_user_message_list = "/userMessage/queryUserMessageList";
    public static String query_message_detail = "/userMessage/queryUserMessage";
    public static String user_read_message = "/userMessage/readMessage";
    /**
     * Sits under /userBalance, even though it is listed with the /userMessage paths.
     */
    public static String get_bill_lst = "/userBalance/getBillDetailsList";

    //优惠券
    public static String my_coupon = "/coupon/queryUserCouponPage";
    /**
     * All three coupon lookups here share the /coupon prefix.
     */
    public static String get_shop_discount = "/coupon/queryCouponBySupplierId";
    public static String get_coupon = "/coupon/receive";
    public static String get_discount_byGoods = "/coupon/queryCouponByGoodsId";

    //心率
    public static String get_sport_data_calendar = "/heart/calendar";
    public static String get_day_courseSubject = "/heart/getSubject";
    public static String add_courser_heartrate = "/heart/addWithLesson";
    public static String post_heart = "/heart/add";

    /**
     * Also sits under /coupon, although it is listed after the heart-rate group.
     */
    public static String query_confirm_coupon = "/coupon/queryOrderCouponList";
    //分类列表
    public static String get_category_list = "/category/list";
    //区域划分列表
    public static String get_area_list = "/area/list";
    /**
     * Sits under /zoneGoods, apart from the /category and /area lists above it.
     */
    public static String get_onlineshop_zhuanqu = "/zoneGoods/getZoneGoodsList";

    //购物车数量
    public static String get_cart_count = "/shopping/getCartCount";
    //点击购物车
    public static String get_cart_info = "/shopping/getCartList";
    /**
     * The last segment is all lowercase, unlike the camel-case paths beside it, and must match
     * exactly.
     */
    public static String add_cart = "/shopping/addcart";

    //根据三级分类查询spu列表
    public static String get_spu_list = "/spu/list";
    //查询商品列表
    public static String spu_queryCid2 = "/spu/queryByCid2";

    //确认订单
    public static String sure_order = "/order/confirmOrder";

    //提交申请退款
    public static String apply_refund = "/order/applyOrderRefund";
    //获取退款价格
    public static String get_refund_price = "/order/refundMoney";


    //获取用户信息详情
    public static String get_user_sport_info = "/sport/user/detail";
    //添加用户运动健身信息
    public static String add_user_sport_info = "/sport/user/add";
    //更新用户运动信息
    public static String update_soprt_user_info = "/sport/user/update";
    /**
     * Sits under /sport/user like the sport profile paths above it, with a further /work segment.
     */
    public static String get_user_sport_work_list = "/sport/user/work/list";
    //添加自定义的课程记录
    public static String add_user_custom_info = "/sport/user/customized/courses";
    //更新用户的工作状态
    public static String change_custom_course_status = "/sport/user/customized/update";
    //用户休息一天
    public static String custom_course_rest = "/sport/user/customized/update/leave";
    //查询用户定制课程
    public static String get_custom_course_list = "/sport/user/customized/list";

    //首页banner以及视频推荐
    public static String get_fit_banner_interface = "/sport/index/pic";
    //获取训练课程列表
    public static String get_fit_train_course_interface = "/sport/index/subjectUser";
    //获取手环相关的信息
    public static String get_bracelet_interface = "/sport/index/bracelet";
    //首页关注运动之间变化
    public static String home_custom_course = "/sport/index/customized";

    //身体体检开始
    public static String body_test_start = "/fitness/start";
    //身体体检结束
    public static String finish_test_interface = "/fitness/stop";
    //私人定制课程详情
    public static String get_course_detail = "/sport/subject/detail";


//  首页 推荐广告商品 首页 商城广告 首页 活动广告
    public static String get_shopping_adv_banner_list = "/Banner/getMallBannerList";
    /**
     * The prefix /hUrl mixes cases, and both segments must be kept exactly as written.
     */
    public static String home_activity_adv = "/hUrl/hurlist";

    /**
     * Uses plain http to a bare IP address on port 8020, with a hash route. It does not share a
     * host with the other H5 addresses.
     */
    public static String community_h5 = "http://203.0.113.10:8020/#/";
    /**
     * Same host as the 9020 addresses but on port 9021.
     */
    public static String fitness_h5 = "https://h5.company.example:9021/#/";
    /**
     * Same host and port as xinrendalibao, with a different hash route.
     */
    public static String youhuitaocan = "https://h5.company.example:9020/#/goods";

    // 体测列表页接口
    public static String body_test_list = "/fitness/list";

    // 获取极光推送别名
    public static String getAlias = "/jpush/getAliasOrTags";

    //获取用户地址列表
    public static String get_all_address =  "/userAddress/queryUserAddressList";
    //更新地址
    public static String update_address =  "/userAddress/modifyUserAddress";
    //删除地址
    public static String delete_address =  "/userAddress/removeUserAddress";
    //添加地址
    public static String add_address =  "/userAddress/addUserAddress";

    //请求训练睡眠菜谱
    public static String recommend_food = "/sport/diet/recommend";

    //特惠消息红包
    public static String get_order_rebate_coupon = "/coupon/getOrderRebateCoupon";

    // 课程管理接口
    public static String get_sport_kind = "/sport/subject/kind/list"; //分类类别
    /**
     * All the course-management paths from here down to update_course_info share the
     * /sport/subject prefix.
     */
    public static String get_train_course_list = "/sport/subject/list"; //私人定制课程列表
    public static String get_course_list = "/sport/subject/all"; //课程查询
    public static String add_course_interface = "/sport/subject/add"; //课程添加编辑
    public static String delete_course_interface = "/sport/subject/delete"; //课程删除
    /**
     * Ends in /update/subject, a deeper path than the other course paths.
     */
    public static String update_course_info = "/sport/subject/update/subject"; //课程状态切换

    // 私人定制小课程管理接口
    public static String delete_custom_course = "/sport/user/customized/delete";

}
