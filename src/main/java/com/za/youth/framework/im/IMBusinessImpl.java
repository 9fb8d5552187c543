/*
 * Supplies the IM library, through the ImConfig callbacks, with the current member's id, fixed
 * platform and database settings, login credentials and the server list, and reacts to the
 * library's events. fetchServerConfig creates the Retrofit service on first use and hands the
 * response to IpListCallback, which passes the config, or null, to the library's callback. When
 * the session is kicked out, the user is told, the playground is torn down through reconnect, and
 * the app returns to login. Incoming chat messages become a local notification built from a
 * PushEntity serialized to JSON.
 */
package com.za.youth.framework.im;

import com.google.gson.Gson;
import com.za.youth.App;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.framework.push.PushEntity;
import com.za.youth.framework.push.PushNotificationHelper;
import com.za.youth.util2.SessionStore;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.email_chat.activity.EmailChatActivity;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.android.im.business.model.ServerConfig;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.base.ActivityStack;
import com.talreren.base.digest.Md5Utils;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.network.NetworkManager;

public class IMBusinessImpl implements ImConfig {
    final String tag = IMBusinessImpl.class.getSimpleName();
    private IMConnectService connectService;

    /**
     * Tears down the playground rather than reconnecting anything. When it is matched, its state
     * is reset at once and a ShutdownTask is posted to the main handler to dismiss the float view
     * and release it; otherwise it is released directly on the calling thread.
     */
    public void reconnect() {
        PlaygroundManager playground = PlaygroundManager.getInstance();
        if (playground.isMatched()) {
            playground.reset();
            App.mainHandler.post(new ShutdownTask(this, playground));
        } else {
            playground.release();
        }
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public long getUserId() {
        return UserInfoManager.getInstance().getMemberId();
    }

    public int getBusinessId() {
        return 2;
    }

    @Override
    public int getPlatform() {
        return 17;
    }

    @Override
    public String getDbName() {
        return "talreren_youth_im_db";
    }

    @Override
    public String getDbPassword() {
        return "";
    }

    @Override
    public boolean isMonitorEnabled() {
        return false;
    }

    @Override
    public void fetchServerConfig(ValueCallback<ServerConfig> callback) {
        // Created on the first fetch and kept for later ones.
        if (connectService == null) {
            connectService = NetworkManager.createService(IMConnectService.class);
        }
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(connectService.getIMAvailableServer())
                .subscribe(new IpListCallback(this, callback));
    }

    @Override
    public LoginInfo getLoginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        // The sign is the MD5 of the member id written as a decimal string; for example, id 1001
        // hashes the text "1001".
        loginInfo.sign = Md5Utils.md5(getUserId() + "");
        loginInfo.token = FrameworkAuth.AuthTokenStore.getToken();
        loginInfo.uid = getUserId();
        // Kept equal to the value getPlatform returns.
        loginInfo.platform = 17;
        loginInfo.appVersion = ClientInfo.getInstance().getAppVersion();
        loginInfo.businessId = getBusinessId();
        loginInfo.deviceId = ClientInfo.getInstance().getDeviceId();
        return loginInfo;
    }

    @Override
    public void onKickedOut(String s) {
        ToastUtils.show(App.getAppContext(), s);
        // The toast is shown before the teardown and logout, and the logout uses whichever
        // activity is on top of the stack at that moment.
        reconnect();
        BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTop();
        SessionStore.logoutToLogin(activity);
    }

    @Override
    public void showMessagePush(ChatMessage chatMessage) {
        ImLogger.info(tag, "");
        if (chatMessage == null) return;

        // Messages of mailType 2 never produce a notification, and null messages are dropped in
        // the same way.
        if (chatMessage.mailType == 2) return;

        PushEntity pushEntity = new PushEntity();
        pushEntity.directType = 2101;

        String elementName = "";
        // Types 1, 3 and 4 each get their own bizType and analytics element name; any other type
        // reuses the bizType of type 1 but leaves the element name empty.
        switch (chatMessage.mailType) {
            case 1:
                pushEntity.bizType = 2107;
                elementName = "MsgPush";
                break;
            case 4:
                pushEntity.bizType = 2109;
                elementName = "VoiceMsgPush";
                break;
            case 3:
                pushEntity.bizType = 2108;
                elementName = "PictureMsgPush";
                break;
            default:
                pushEntity.bizType = 2107;
                break;
        }

        pushEntity.logoUrl = chatMessage.avatar;
        pushEntity.title = chatMessage.nickname;
        // For types 3 and 4, extractText returns an empty string, so those notifications carry no
        // body text.
        pushEntity.msg = MessageConverter.extractText(chatMessage);
        pushEntity.pushChannelId = "SF_PUSH_CHANEL_ID_IM";
        pushEntity.pushChannelName = "";

        EmailChatActivity.RouterParams chatParams = new EmailChatActivity.RouterParams(chatMessage.uid, chatMessage.nickname, chatMessage.avatar);
        // params holds the chat screen's route arguments (sender uid, nickname, avatar) as a JSON
        // string nested inside the entity, which is then serialized again as a whole for showPush.
        pushEntity.params = new Gson().toJson(chatParams);

        String alertJson = new Gson().toJson(pushEntity);

        // The arrival event is flushed before the notification is shown, with the sender uid as
        // its source.
        PageEvent.createClickEvent().setElementName(elementName).setOperType("Arrive").setSource(chatMessage.uid + "").flush();
        PushNotificationHelper.getInstance().showPush(App.getAppContext(), alertJson, false, "");
    }
}
