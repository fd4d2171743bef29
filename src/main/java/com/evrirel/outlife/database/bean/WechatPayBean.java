/*
 * Holds seven payment parameters as strings, adding appId to the set carried by WeChatBean and
 * spelling the rest in camel case. Values go in through the full constructor or the setters and
 * come out unchanged.
 */
package com.evrirel.outlife.database.bean;

public class WechatPayBean {

    private String sign;
    private String prepayId;
    private String partnerId;
    /**
     * Only this bean carries an app id; WeChatBean has no matching field.
     */
    private String appId;
    private String packageValue;
    /**
     * timeStamp and nonceStr differ in case from timestamp and noncestr in WeChatBean, so copying
     * between the two beans has to pair the fields by hand.
     */
    private String timeStamp;
    private String nonceStr;

    /**
     * Leaves every field null until the setters fill them one by one.
     */
    public WechatPayBean() {
    }

    /** Argument order is the column order of WechatPayBeanDao. */
    public WechatPayBean(String sign, String prepayId, String partnerId, String appId, String packageValue,
                         String timeStamp, String nonceStr) {
        this.sign = sign;
        this.prepayId = prepayId;
        this.partnerId = partnerId;
        this.appId = appId;
        this.packageValue = packageValue;
        this.timeStamp = timeStamp;
        this.nonceStr = nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }
}
