/*
 * Reacts for SecretChatActivity to the voice channel events that SecretChatView2 relays. It logs
 * each event to TestPanelView, records an analytics view event when a peer joins, ends the session
 * when the matched peer leaves, and shows error messages as toasts. A join success is only logged.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.message.O2oAudioMatchMessage;
import com.talreren.base.util.ToastUtils;
import com.za.youth.ui.test.TestPanelView;

class AgoraChannelListener implements SecretChatView2.ChannelListener {
    final SecretChatActivity activity;

    AgoraChannelListener(SecretChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinSuccess(String channel, int uid) {
        TestPanelView.log("#声网# 用户:" + uid + " 进入房间" + channel + "成功");
    }

    @Override
    public void onUserJoined(int uid) {
        TestPanelView.log("#声网#  有用户:" + uid + " 加入房间");
        PageEvent.createResultEvent()
                .setPageName("WhisperMatchPage")
                .setElementName("ConnectSuccess")
                .setReceiverId(uid)
                .createViewEvent();
    }

    @Override
    public void onUserOffline(int uid) {
        O2oAudioMatchMessage message = activity.secretChatView2.getSceneCourier().getO2oAudioMatch();
        // All three must hold: a match message exists, its fromUserId is the departing uid, and
        // the view is in state 3. Any other user leaving is only logged.
        if (message != null && message.fromUserId == uid && activity.isMatched()) {
            activity.releaseSession();
            activity.secretChatView2.updateStateView(3, 21);
        }
        TestPanelView.log("#声网# 用户挂断：" + uid);
    }

    @Override
    public void onError(int changeState, String message) {
        TestPanelView.log("#声网# 出错：" + message);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(activity.getContext(), message);
        }
        // AgoraEventHandler reports state 25 once its join retries run out, so the session is
        // released and the screen goes back to state 1.
        if (changeState == 25) {
            activity.releaseSession();
            activity.secretChatView2.setState(1);
        }
    }
}
