/*
 * Implements the push contract by forwarding each call, with its Context, to the com.igexin SDK's
 * PushManager singleton. init registers ZAPushService and ZAIntentService against the application
 * context, and the SDK then sends its callbacks to ZAIntentService. setPushTime turns an
 * allowed-hours window into the silent start hour and silent length that the SDK's setSilentTime
 * takes.
 */
package com.talreren.push.igexin;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.talreren.push.ZAPushManager;

public class IgexinPushManager extends ZAPushManager {
    private static final String PUSH_NAME = "igexin";

    @Override
    public void bindAlias(Context context, String userid) {
        PushManager.getInstance().bindAlias(context, userid);
        // This always logs, unlike ZAIntentService, which logs only when IConfig.isShowLog is
        // true.
        Log.d("IgexinPushManager","clientId: " + getClientId(context));
    }

    @Override
    public String getClientId(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

    @Override
    public void init(Context context) {
        // A null Context makes init do nothing. The application context is passed so that
        // registration does not hang on a short-lived component.
        if (context != null) {
            PushManager.getInstance().initialize(context.getApplicationContext(), ZAPushService.class);
            // Registering this class is what routes incoming SDK messages into
            // ZAIntentService.onReceiveMessageData.
            PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), ZAIntentService.class);
        }
    }

    @Override
    public boolean isPushTurnedOn(Context context) {
        return PushManager.getInstance().isPushTurnedOn(context);
    }

    @Override
    public void setPushTime(Context context, int start, int end) {
        // Silence starts at hour end and lasts durationHours. Start 8, end 22 gives 24-14=10. Start
        // 22, end 6 gives 16. Equal hours give 0.
        int durationHours = end - start;
        if (durationHours > 0) {
            durationHours = 24 - durationHours;
        } else {
            durationHours = start - end;
        }
        PushManager.getInstance().setSilentTime(context, end, durationHours);
    }

    @Override
    public void turnOffPush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }

    @Override
    public void turnOnPush(Context context) {
        PushManager.getInstance().turnOnPush(context);
    }

    @Override
    public void unBindAlias(Context context, String userid, boolean isSelf) {
        PushManager.getInstance().unBindAlias(context, userid, isSelf);
    }

    @Override
    public String getPushName() {
        // Returns "igexin", the name that identifies this backend.
        return PUSH_NAME;
    }

}
