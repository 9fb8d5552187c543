/*
 * Receives the callbacks that the com.igexin SDK sends after IgexinPushManager.init registers this
 * class. Most callbacks only log, and they log only when ZAPush holds a config whose isShowLog
 * returns true. Pass-through data messages are the only path that reaches the app: their payload
 * bytes become a String and go to IConfig.onReceive with type "GT", but only when a config is set
 * and it accepts the message's package name.
 */
package com.talreren.push.igexin;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talreren.push.ZAPush;

public class ZAIntentService extends GTIntentService {

    private static final String TAG = ZAIntentService.class.getSimpleName();

    /**
     * Type tag passed to IConfig.onReceive so the receiver can tell which backend delivered the
     * message.
     */
    public static final String PUSH_GT = "GT";

    /**
     * Every log line in this class passes through here, so an unset config suppresses all output.
     */
    private void log(String tag, String msg) {
        if (ZAPush.getConfig() != null && ZAPush.getConfig().isShowLog()) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void onNotificationMessageArrived(
            Context context, GTNotificationMessage msg) {
        // A null notification message logs empty content instead of being dereferenced.
        log(TAG, "onNotificationMessageArrived -> " + "GTNotificationMessage" + " content = " + ((msg == null) ? "" : msg.getContent()));
    }

    @Override
    public void onNotificationMessageClicked(
            Context context, GTNotificationMessage msg) {
        log(TAG, "onNotificationMessageClicked -" + "> " + "GTNotificationMessage" + " content = " + ((msg == null) ? "" : msg.getContent()));
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        log(TAG, "onReceiveClientId -" + "> " + "clientid" + " = " + clientid);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        log(TAG, "onReceiveCommandResult -> " + "getPkgName" + " = " + cmdMessage.getPkgName() + "\n" + "getClientId" + " = " + cmdMessage.getClientId() + "\n" + "getAppid" + " = " + cmdMessage.getAppid() + "\n" + "getAction" + " = " + cmdMessage.getAction());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null data message is dropped before any logging, because every field below is read
        // from it.
        if (msg == null) {
            return;
        }
        // new String(byte[]) decodes the payload with the platform default charset.
        log(TAG, "onReceiveMessageData -> " + "getMessageId" + " = " + msg.getMessageId() + "\n" + "getPayloadId" + " = " + msg.getPayloadId() + "\n" + "getTaskId" + " = " + msg.getTaskId() + "\n" + "getAppid" + " = " + msg.getAppid() + "\n" + "getClientId" + " = " + msg.getClientId() + "\n" + "getPkgName" + " = " + msg.getPkgName() + "\n" + "getPayload" + " = " + new String(msg.getPayload()));

        // Both conditions must hold. A message whose package name the config rejects is still
        // logged above but never delivered.
        if (ZAPush.getConfig() != null && ZAPush.getConfig().checkPackageName(context, msg.getPkgName())) {
            // The payload is decoded again with the default charset, the same way as in the log
            // line above.
            ZAPush.getConfig().onReceive(context, new String(msg.getPayload()), PUSH_GT);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        log(TAG, "onReceiveOnlineState -> " + "online" + " = " + online);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        log(TAG, "onReceiveServicePid -" + "> " + "pid" + " = " + pid);
    }
}
