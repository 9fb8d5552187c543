/*
 * Base for popup windows that take payments. startPay picks Alipay or WeChat by pay type and asks
 * PayService to create the order with the price, the id and AppState.value. It then hands the
 * response to the matching order callback, which shows a message or opens the payment app. WeChat
 * results arrive as a local broadcast; a receiver registered in showAtBottom and unregistered in
 * onDismiss turns them into the success, cancel or failure hooks. Alipay results reach the same
 * hooks through AlipayDialogCallback, and showAtBottom then runs setupViews, loadData and
 * bindListeners in that order.
 */
package com.za.youth.framework.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.za.youth.util.AppState;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.framework.pay.model.SignedOrder;
import com.za.youth.framework.pay.model.WechatPrepayOrder;
import com.za.youth.framework.pay.service.PayService;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.log.Logger;
import com.talreren.network.NetworkManager;

import io.reactivex.Observable;

@SuppressWarnings("WeakerAccess")
public abstract class BasePayDialog extends BasePopupWindow {
    /**
     * This Activity is given to the payment builders and to LocalBroadcastManager, while the
     * toasts and showMessage use getContext().
     */
    Activity activity;
    private BroadcastReceiver receiver;
    private ResponseCallback<ApiResponse<SignedOrder>> alipayOrderCallback =
            new AlipayDialogOrderCallback(this);
    private ResponseCallback<ApiResponse<WechatPrepayOrder>> wechatOrderCallback =
            new WechatDialogOrderCallback(this);

    public BasePayDialog(Activity activity) {
        super(activity, false);
        this.activity = activity;
    }

    public BasePayDialog(Activity activity, boolean fullScreen) {
        super(activity, fullScreen);
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // receiver is set only in showAtBottom, so a popup dismissed without having been shown
        // there has nothing to unregister.
        if (receiver != null)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    private void requestWechatOrder(int payPrice, long id) {
        // The first argument 7 is the same code startPay uses for WeChat. AppState.value is sent
        // as a string, and the last three arguments are null.
        final Observable<ApiResponse<WechatPrepayOrder>> call = NetworkManager
                .createService(PayService.class).createWechatPayOrder(7,
                        String.valueOf(AppState.value), payPrice, id, null, null, null);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(call).subscribe(wechatOrderCallback);
    }

    /**
     * Pay types other than 1 and 7 match no case and send no request; for example, startPay(7,
     * price, id) calls requestWechatOrder(price, id).
     */
    protected void startPay(int payType, int payPrice, long id) {
        // 1: 支付宝, 7: 微信支付
        switch (payType) {
            case 1:
                requestAlipayOrder(payPrice, id);
                break;
            case 7:
                requestWechatOrder(payPrice, id);
                break;
        }
    }

    private void requestAlipayOrder(int payPrice, long id) {
        Logger.info("支付来源: " + AppState.value);
        // Passes 1, the Alipay code from startPay, along with the same price, id and
        // AppState.value string as the WeChat request.
        final Observable<ApiResponse<SignedOrder>> call = NetworkManager
                .createService(PayService.class).createAlipayOrder(1,
                        String.valueOf(AppState.value), payPrice, id, null, null, null);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(call).subscribe(alipayOrderCallback);
    }

    protected abstract void onPaySuccess();

    protected abstract void onPayFailed(String message);

    protected abstract void onPayCancel();

    protected void showMessage(String message) {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(message);
        dialog.hideCancel();
        dialog.show();
    }

    private class PayCallbackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if ("com.za.youth.action.wechatPayCallback".equals(intent.getAction())) {
                // As in the activity, a missing errCode reads as -1 and is reported as a failure
                // with an empty message, and other codes are ignored.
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

    @Override
    public void showAtBottom() {
        super.showAtBottom();
        // Registering here and unregistering in onDismiss means WeChat results are only heard
        // while the popup is shown.
        receiver = new PayCallbackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.za.youth.action.wechatPayCallback");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        // The subclass hooks run after the popup is shown and the receiver is registered.
        setupViews();
        loadData();
        bindListeners();
    }

    /**
     * Left empty because view setup happens in setupViews, which showAtBottom calls.
     */
    @Override
    protected void initView() {

    }

    public abstract void setupViews();

    public abstract void loadData();

    public abstract void bindListeners();
}
