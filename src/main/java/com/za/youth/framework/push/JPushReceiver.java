/*
 * Logs JPush broadcasts by action and forwards only custom messages to the ZAPush configuration,
 * tagged with the channel name jiguang. Registration, notification, notification-opened, rich-push
 * and connection actions are only logged. Unknown actions are logged as unhandled.
 */
package com.za.youth.framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.log.Logger;
import com.talreren.push.ZAPush;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        try {
            // getExtras can return null. Any exception thrown by the bundle lookups below is
            // caught at the end and logged instead of leaving onReceive.
            Bundle bundle = intent.getExtras();
            Logger.debug("JIGUANG", "[ZAPushReceiver] onReceive - " + intent.getAction() + ", extras: ");
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Logger.debug("JIGUANG", "[ZAPushReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String msg = bundle.getString("cn.jpush.android.MESSAGE");
                Logger.debug("JIGUANG", "[ZAPushReceiver] 接收到推送下来的自定义消息: " + msg);
                // Forwarding needs both a config from ZAPush.getConfig and a non-empty message.
                // Otherwise only an info line is logged, so an empty payload is dropped.
                if (ZAPush.getConfig() != null && !TextUtils.isEmpty(msg)) {
                    ZAPush.getConfig().onReceive(context, msg,  "jiguang");
                }else{
                    Logger.info("JIGUANG","ZAPush.getConfig() == null || ZAPush.getConfig().checkPackageName(context, msg.getPkgName())");
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.debug("JIGUANG", "[ZAPushReceiver] 接收到推送下来的通知");
                Logger.debug("JIGUANG", "[ZAPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.debug("JIGUANG", "[ZAPushReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.debug("JIGUANG", "[ZAPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection-change extra is missing. This branch logs
                // at warn level while the others use debug.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.warn("JIGUANG", "[ZAPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.debug("JIGUANG", "[ZAPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Exceptions are logged here rather than rethrown to the broadcast system.
            Logger.error("JIGUANG", e);
        }
    }
}
