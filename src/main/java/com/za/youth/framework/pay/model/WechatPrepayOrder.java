/*
 * WeChat prepay order response carrying the app, merchant, prepay, nonce, timestamp, package and
 * sign values a PayReq takes, on top of the PayWindowInfo fields. Its unique key is an empty
 * array.
 */
package com.za.youth.framework.pay.model;

/**
 *
 * 微信预支付订单信息
 */
public class WechatPrepayOrder extends PayWindowInfo {

    /** 微信开放平台审核通过的应用APPID */
    public String appid;
    /** 商户号 */
    public String partnerid;
    /** 板块数据包 */
    public String packageValue;
    /** 随机字符串 */
    public String noncestr;
    /** 时间戳 */
    public String timestamp;
    /** 签名 */
    public String sign;
    public String prepayid;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
