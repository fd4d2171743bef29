/*
 * Reply codes are kept as strings, so a check against them needs equals rather than ==. The
 * broadcast action names carry the package name as a prefix, which keeps them apart from other
 * apps' actions.
 */
package com.evrirel.outlife;

/**
 * App-wide constants: server reply codes, third-party ids and the broadcast actions that screens
 * send each other to refresh their data.
 */
public class Global {
    /**
     * Compared with the code field of a server reply. The second code marks a WeChat login whose
     * account has no phone number bound yet.
     */
    public static final String success_code = "200";
    //微信登录时未绑定手机号
    public static final String success_code_wechat_unbind = "100003";

    public static final String wx_id = "YOUR_WX_APPID";
    public static final String xiaochengxu_id = "YOUR_MINI_PROGRAM_ID";
    public static final String community_xiaochengxu_id = "YOUR_COMMUNITY_MINI_PROGRAM_ID";
    public static final int xiaochengxu_type = 0;

    /**
     * These two are not final, unlike the ids above, so other code may reassign the base addresses
     * at run time.
     */
    public static String img_url = "https://img.company.example/";
    public static String share_url = "https://h5.company.example:9020/#/share";

    /**
     * A sender and its receiver must use exactly the same action string, so these names are the
     * contract between the screens.
     */
    public static final String wx_pay_result_ok = "com.evrirel.outlife.wx_pay_result_ok";
    public static final String wx_pay_result_fail = "com.evrirel.outlife.wx_pay_result_fail";

    public static final String refresh_data = "com.evrirel.outlife.refresh_data";
    public static final String refresh_home_cart_num = "com.evrirel.outlife.refresh_home_cart_num";
    public static final String refresh_user_name = "com.evrirel.outlife.refresh_user_name";
    public static final String refresh_user_phone = "com.evrirel.outlife.refresh_user_phone";
    public static final String refresh_user_message = "com.evrirel.outlife.refresh_user_message";
    public static final String refresh_user_sport_data = "com.evrirel.outlife.refresh_user_sport_data";
    public static final String refresh_isBind = "com.evrirel.outlife.refresh_isBind";
    public static final String refresh_fit_web_view = "com.evrirel.outlife.refresh_fit_web_view";
    public static final String refresh_custom_adapter = "com.evrirel.outlife.refresh_custom_adapter";
    public static final String refresh_custom_fragment = "com.evrirel.outlife.refresh_custom_fragment";
    public static final String refresh_community_web_back = "com.evrirel.outlife.refresh_community_web_back";
}
