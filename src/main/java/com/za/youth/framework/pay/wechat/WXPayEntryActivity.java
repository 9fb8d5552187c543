/*
 * Receives WeChat SDK callbacks: each intent delivered to this activity is handed to
 * IWXAPI.handleIntent, which calls onReq or onResp. A pay response is rebroadcast inside the app
 * as com.za.youth.action.wechatPayCallback with errCode and errStr extras. The activity then
 * finishes.
 */
package com.za.youth.framework.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Calling setIntent first keeps getIntent in step with the intent just handled when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WechatPay", "onPayFinish ==> errCode: " + resp.errCode + ",errStr: " + resp.errStr + ",transaction: " + resp.transaction);
        // Other response types are only logged and leave the activity open. LocalBroadcastManager
        // limits delivery to receivers in this process.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.za.youth.action.wechatPayCallback");
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("errStr", resp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}
