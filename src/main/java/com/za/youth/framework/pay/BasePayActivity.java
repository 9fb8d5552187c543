/*
 * Base for screens that take payments. In onCreate it registers a local broadcast receiver for the
 * WeChat pay result action, and in onDestroy it unregisters it. Each broadcast becomes a call to
 * one of three abstract hooks that subclasses implement. The Alipay and WeChat order callbacks are
 * bound to this activity and call back into showMessage, and the Alipay one also calls the hooks.
 */
package com.za.youth.framework.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.framework.pay.model.SignedOrder;
import com.za.youth.framework.pay.model.WechatPrepayOrder;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseActivity;

@SuppressWarnings("WeakerAccess")
public abstract class BasePayActivity extends BaseActivity {
    private BroadcastReceiver receiver;
    /**
     * Both callbacks are built during field initialisation, so they already hold this activity
     * before onCreate runs.
     */
    private ResponseCallback<ApiResponse<SignedOrder>> alipayOrderCallback =
            new AlipayActivityOrderCallback(this);
    private ResponseCallback<ApiResponse<WechatPrepayOrder>> wechatOrderCallback =
            new WechatActivityOrderCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new WechatPayCallbackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.za.youth.action.wechatPayCallback");
        // The receiver is registered with LocalBroadcastManager, so it only gets broadcasts sent
        // inside this app through that manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is set only in onCreate, so this check skips unregistering when it was never
        // created.
        if (receiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    protected abstract void onPaySuccess();

    protected abstract void onPayFailed(String message);

    protected abstract void onPayCancel();

    /**
     * 显示警告信息
     *
     * @param message 信息
     */
    protected void showMessage(String message) {
        // The order callbacks call this when an order reports a payment within 24 hours. It shows
        // the order's window text in a common dialog with the cancel button hidden.
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(message);
        dialog.hideCancel();
        dialog.show();
    }

    private class WechatPayCallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if ("com.za.youth.action.wechatPayCallback".equals(intent.getAction())) {
                // A broadcast without errCode reads as -1 and becomes a failure with an empty
                // message. Codes other than 0, -2 and -1 match no case and are ignored.
                int errCode = intent.getIntExtra("errCode", -1);
                // 0: 支付成功, -2: 用户取消, -1: 支付失败
                switch (errCode) {
                    case 0:
                        onPaySuccess();
                        break;
                    case -2:
                        onPayCancel();
                        break;
                    case -1:
                        onPayFailed("");
                        break;
                }
            }
        }
    }
}
