/*
 * Handles the same channel events as AgoraChannelListener for SecretChatActivity, with
 * TestPanelView logs tagged ZARTC. Unlike it, a successful join also records a ZartcMatchSuccess
 * analytics event and calls onMatchSuccess on the activity.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.message.O2oAudioMatchMessage;
import com.talreren.base.util.ToastUtils;
import com.za.youth.ui.test.TestPanelView;

class ZartcChannelListener implements SecretChatView2.ChannelListener {
    final SecretChatActivity activity;

    ZartcChannelListener(SecretChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinSuccess(String channel, int uid) {
        PageEvent.createResultEvent()
                .setPageName("WhisperMatchPage")
                .setElementName("ZartcMatchSuccess")
                .setReceiverId(uid)
                .createViewEvent();
        TestPanelView.log("#ZARTC# 用户:" + uid + " 进入房间" + channel + "成功");
        // Here a join success alone moves the activity on, whereas the Agora listener only logs
        // it.
        activity.onMatchSuccess();
    }

    @Override
    public void onUserJoined(int uid) {
        TestPanelView.log("#ZARTC#  有用户:" + uid + " 加入房间");
        PageEvent.createResultEvent()
                .setPageName("WhisperMatchPage")
                .setElementName("ConnectSuccess")
                .setReceiverId(uid)
                .createViewEvent();
    }

    @Override
    public void onUserOffline(int uid) {
        O2oAudioMatchMessage message = activity.secretChatView2.getSceneCourier().getO2oAudioMatch();
        // Only the matched peer leaving while in state 3 ends the session; any other uid is only
        // logged.
        if (message != null && message.fromUserId == uid && activity.isMatched()) {
            activity.releaseSession();
            activity.secretChatView2.updateStateView(3, 21);
        }
        TestPanelView.log("#ZARTC# 用户挂断：" + uid);
    }

    @Override
    public void onError(int changeState, String message) {
        TestPanelView.log("#ZARTC# 出错：" + message);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(activity.getContext(), message);
        }
        // State 25 marks exhausted join retries, so the session is released and the screen goes
        // back to state 1.
        if (changeState == 25) {
            activity.releaseSession();
            activity.secretChatView2.setState(1);
        }
    }
}
