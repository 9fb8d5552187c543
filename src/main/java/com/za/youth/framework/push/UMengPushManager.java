/*
 * IPushManager backed by the Umeng PushAgent. init registers the registration callback, the
 * custom-message handler that forwards payloads into ZAPush, and the custom-action click handler.
 * The other methods read or set the alias, registration id and switch state on the same PushAgent.
 * One shared instance is made during class initialization and returned by getInstance and
 * COMPANION.getInstance. COMPANION.getTag supplies the log tag that the other push classes use.
 */
package com.za.youth.framework.push;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.talreren.push.IPushManager;

public final class UMengPushManager implements IPushManager {

    @Override
    public void init(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //registerCallback为回调接口
        mPushAgent.register(new RegisterCallback());
        MessageHandler mMessageHandler = new MessageHandler();
        mPushAgent.setMessageHandler(mMessageHandler);
        //自定义消息的点击行为
        mPushAgent.setNotificationClickHandler(new NotificationClickHandler());
    }

    @Override
    public void setPushTime(Context context, int fromHour, int toHour) {

    }

    @Override
    public void bindAlias(Context context, String userId) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // userId serves as both the alias and the alias type; the result is only logged by
        // UTrackCallback.
        mPushAgent.setAlias(userId, userId, UTrackCallback.INSTANCE);
    }

    @Override
    public void unBindAlias(Context context, String aliasType, boolean isSuccess) {

    }

    @Override
    public String getPushName() {
        return pushName;
    }

    @Override
    public void turnOnPush(Context context) {

    }

    @Override
    public void turnOffPush(Context context) {

    }

    @Override
    public String getClientId(Context context) {
        // 获取推送Token
        return PushAgent.getInstance(context).getRegistrationId();
    }

    @Override
    public boolean isPushTurnedOn(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // 是否开启通知
        return mPushAgent.isPushCheck();
    }

    /**
     * Holds the single instance; the static block below copies it into INSTANCE.
     */
    private static final class InstanceHolder {
        private InstanceHolder() {
        }

        private static final InstanceHolder HOLDER = new InstanceHolder();
        private static final UMengPushManager INSTANCE = new UMengPushManager();

        public UMengPushManager getInstance() {
            return INSTANCE;
        }

    }

    public static final UMengCompanion COMPANION = new UMengCompanion();

    public static final class UMengCompanion {

        UMengCompanion() {
        }

        public UMengPushManager getInstance() {
            return UMengPushManager.getInstance();
        }

        public String getTag() {
            return UMengPushManager.getTAG();
        }
    }

    public static final UMengPushManager getInstance() {
        return INSTANCE;
    }

    public static final String getTAG() {
        return TAG;
    }

    private static final String TAG;
    private static String pushName = "YouMeng";

    private static final UMengPushManager INSTANCE;
    private UMengPushManager() {

    }


    static {
        // Static initialization runs in text order: COMPANION exists first, then TAG, pushName and
        // INSTANCE are set. As a result, getTAG and getInstance are ready as soon as any static
        // member is touched.
        TAG = UMengPushManager.class.getSimpleName();
        pushName = "YouMeng";
        INSTANCE = InstanceHolder.HOLDER.getInstance();
    }
}
