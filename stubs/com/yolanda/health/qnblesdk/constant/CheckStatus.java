/* Stand-in for the QN scale SDK's CheckStatus: result codes given to QNResultCallback and onConnectError. */
package com.yolanda.health.qnblesdk.constant;

public enum CheckStatus {
    OK(0, "ok"),
    ERROR_PARAMS(1001, "device or user missing"),
    ERROR_USER_ID(1002, "user id is empty"),
    ERROR_USER_HEIGHT(1003, "height must be 40-240 cm"),
    ERROR_USER_GENDER(1004, "gender must be male or female"),
    ERROR_USER_BIRTHDAY(1005, "birthday missing or in the future"),
    ERROR_USER_ATHLETE_TYPE(1006, "athlete type must be 0 or 1"),
    ERROR_CLOTHES_WEIGHT(1007, "clothes weight must not be negative"),
    ERROR_BLE_CONNECT_OVERTIME(1101, "connecting timed out"),
    ERROR_SHARE_DATA(1201, "not a share code"),
    ERROR_SHARE_DATA_EXPIRED(1202, "share code expired");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
