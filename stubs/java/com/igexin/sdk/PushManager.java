/*
 * Stand-in for Getui's push manager (com.igexin.sdk.PushManager), which no registry here serves.
 * There is no Getui service on this machine: initialising gives no client id, so alias calls are
 * refused (false), while the on/off switch that the app sets is kept.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean pushTurnedOn;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        pushTurnedOn = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    }

    /** @return the client id Getui assigns; null, as none is assigned here */
    public String getClientid(Context context) {
        return null;
    }

    public boolean bindAlias(Context context, String alias) {
        return getClientid(context) != null;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return getClientid(context) != null;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushTurnedOn;
    }

    public synchronized void turnOnPush(Context context) {
        pushTurnedOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushTurnedOn = false;
    }

    public boolean setSilentTime(Context context, int beginHour, int duration) {
        return true;
    }
}
