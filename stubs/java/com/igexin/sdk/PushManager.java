/*
 * Stand-in for Getui's push manager (com.igexin.sdk.PushManager), which no registry here serves.
 * There is no Getui service on this machine: initialising gives no client id, so alias calls are
 * refused (false), while the on/off switch that the app sets is kept. A pass-through message that
 * reaches the device (transmit, which a test calls as the push channel would) goes to the app's
 * registered intent service while push is on, as Getui's service hands it on.
 */
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean pushTurnedOn;
    private Context context;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        pushTurnedOn = true;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context;
        this.intentService = serviceClass;
    }

    /**
     * A pass-through message with this payload reached the device: the registered intent service
     * receives it, tagged with the app's package. False when push is off or no service is registered.
     */
    public synchronized boolean transmit(String payload) {
        if (!pushTurnedOn || intentService == null) {
            return false;
        }
        String id = UUID.randomUUID().toString();
        GTTransmitMessage message = new GTTransmitMessage(id, id, id, payload.getBytes(StandardCharsets.UTF_8));
        message.setPkgName(context.getPackageName());
        try {
            intentService.getDeclaredConstructor().newInstance().onReceiveMessageData(context, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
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
