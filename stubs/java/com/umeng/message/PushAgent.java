/*
 * Stand-in for Umeng push's agent (com.umeng.message.PushAgent), which no registry here serves.
 * This machine has no Umeng push channel: registration reports failure through the callback, no
 * device token is ever given, alias binding reports failure, and the handlers are never called, as
 * no message can arrive.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailure("-1", "Umeng push service is not available on this device"));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setAlias(String alias, String aliasType, final UTrack.ICallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(false, "device is not registered"));
    }

    /** @return the device token, empty until a registration succeeds */
    public String getRegistrationId() {
        return "";
    }

    public boolean isPushCheck() {
        return false;
    }
}
