/*
 * Alipay order response that adds request data and a signature to PayWindowInfo, with an empty
 * unique key.
 */
package com.za.youth.framework.pay.model;

/**
 *
 * 签名后的支付宝订单信息
 */
public class SignedOrder extends PayWindowInfo {

    /** 支付宝请求参数 */
    public String signData;
    /** 支付宝请求加密参数 */
    public String sign;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
