/*
 * Builds a WeChat PayReq from prepay values collected by its Builder and hands it to the WeChat
 * SDK using the given activity. pay() returns once the request is sent and reports no outcome to
 * its caller. The Builder must be given every value before build(), because the constructor copies
 * them as they stand.
 */
package com.za.youth.framework.pay.wechat;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.ToastUtils;

/**
 * 微信支付器
 */
public class WechatPayer {
    private Activity activity;
    private IWXAPI api;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timestamp;
    private String sign;

    /**
     * No field is checked here, so any value never passed to the Builder stays null and is copied
     * as null into the request.
     */
    private WechatPayer(Builder builder) {
        activity = builder.activity;
        appId = builder.appId;
        partnerId = builder.partnerId;
        prepayId = builder.prepayId;
        packageValue = builder.packageValue;
        nonceStr = builder.nonceStr;
        timestamp = builder.timestamp;
        sign = builder.sign;
    }

    public void pay() {
        // A new IWXAPI is created on each call with this payer's appId.
        api = WXAPIFactory.createWXAPI(activity, appId);
        // When WeChat is reported as not installed, a toast using the download_wx_app string is
        // shown.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(App.getAppContext(), R.string.download_wx_app);
        }

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // A null or empty package value falls back to Sign=WXPay. For example,
        // withPackageValue("") still sends Sign=WXPay.
        req.packageValue = TextUtils.isEmpty(packageValue) ? "Sign=WXPay" : packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * Each with-method stores one value and returns the same builder for chaining. build() copies
     * the current values into a new WechatPayer, so later builder changes do not reach it.
     */
    public static final class Builder{
        private Activity activity;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timestamp;
        private String sign;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public Builder withPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public Builder withPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder withPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public Builder withSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder withTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public WechatPayer build() {
            return new WechatPayer(this);
        }
    }
}
