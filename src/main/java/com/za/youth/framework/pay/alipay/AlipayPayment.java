/*
 * Collects the activity, order string, signature and callback through a Builder. pay() joins them
 * into one Alipay request string and starts a new thread running AlipayPayTask. That task calls
 * back into this object's handler, which parses the result and picks one PayCallback method. The
 * activity, handler and callback fields are package-private so that the task and the handler can
 * read them.
 */
package com.za.youth.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;

public class AlipayPayment {
    Activity activity;
    /**
     * Bound to the main looper, so PayCallback methods run on the main thread even though the
     * payment itself runs on a worker thread.
     */
    Handler handler = new PayResultHandler(this, Looper.getMainLooper());
    PayCallback callback;
    private String orderInfo;
    private String sign;

    private AlipayPayment(Builder builder) {
        activity = builder.activity;
        orderInfo = builder.orderInfo;
        sign = builder.sign;
        callback = builder.callback;
    }

    /**
     * Example: a sign of a+b= gives orderInfo&sign="a%2Bb%3D"&sign_type="RSA". If encoding throws,
     * the raw sign is quoted instead.
     */
    private String buildPayParams() {
        StringBuilder builder = new StringBuilder();
        builder.append(orderInfo).append("&sign=");
        builder.append("\"");

        try {
            builder.append(URLEncoder.encode(sign));
        } catch (Exception ex) {
            builder.append(sign);
        }

        builder.append("\"").append("&sign_type=\"RSA\"");
        return builder.toString();
    }

    public void pay() {
        String payInfo = buildPayParams();

        Runnable payRunnable = new AlipayPayTask(this, payInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static final class Builder {
        private Activity activity;
        private String orderInfo;
        private String sign;
        private PayCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder withOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public Builder withCallback(PayCallback callback) {
            this.callback = callback;
            return this;
        }

        public AlipayPayment build() {
            return new AlipayPayment(this);
        }
    }

    public interface PayCallback {
        void onPayCancel();

        void onPayFailure(String errorCode);

        void onPaySuccess();
    }
}
