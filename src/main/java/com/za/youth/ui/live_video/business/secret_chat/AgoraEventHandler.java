/*
 * Receives voice engine callbacks for a SecretChatView2 and turns the few it needs into view
 * actions. Join, peer-joined and peer-offline events are posted to voiceView as tasks that call
 * channelListener. Error codes become retries or notifyError calls, and leave callbacks clear the
 * view's leaving flag. Most other callbacks only log under SecretChatView2.TAG. The join retries
 * share view.retryCount with onJoinChannelSuccess, which resets it.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.util.Log;

import io.agora.content.AGEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;

class AgoraEventHandler implements AGEventHandler {

    final SecretChatView2 view;

    AgoraEventHandler(SecretChatView2 view) {
        this.view = view;
    }

    @Override
    public void onConnectionInterrupted() {
        Log.i(SecretChatView2.TAG, "onConnectionInterrupted");
    }

    @Override
    public void onConnectionLost() {
        Log.i(SecretChatView2.TAG, "onConnectionLost");
    }

    @Override
    public void onError(int code) {
        Log.i(SecretChatView2.TAG, "onError:" + code);
        // Codes not listed here are only logged.
        switch (code) {
            case 17:
                // 进房失败时最多重试3次，每次延迟递增
                if (view.retryCount < 3) {
                    view.retryCount++;
                    // The delay grows with the count: the first retry waits 500 ms, the second
                    // 1000 ms and the third 1500 ms, after which RetryJoinTask calls
                    // view.joinChannel again.
                    view.voiceView.postDelayed(new RetryJoinTask(this), view.retryCount * 500);
                } else {
                    // A fourth code 17 error, with retryCount already at 3, stops retrying and
                    // reports state 25, which both channel listeners treat as the end of the
                    // session.
                    view.notifyError(25, "进入房间失败！");
                }
                break;
            case 18:
                // Clears leaving the same way onLeaveChannel does, so the guard in
                // SecretChatView2.leaveChannel does not block the next call.
                view.leaving = false;
                break;
            case 10:
                view.notifyError(10, "网络异常，请重试");
                break;
            case 1018:
                view.notifyError(8, "无法打开麦克风 !");
                break;
            case 1001:
            case 1002:
                view.notifyError(3, "网络异常，请重试");
                break;
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int i) {
        Log.i(SecretChatView2.TAG, "onFirstLocalAudioFrame:" + i);
    }

    @Override
    public void onFirstLocalVideoFrame(int code, int elapsed, int i2) {
        Log.i(SecretChatView2.TAG, "onFirstLocalVideoFrame:" + code + "  " + elapsed + "   " + i2);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int i1) {
        Log.i(SecretChatView2.TAG, "onFirstRemoteAudioFrame:" + uid + "    " + i1);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int code, int elapsed, int i2, int i3) {
        Log.i(SecretChatView2.TAG, "onFirstRemoteVideoDecoded");

    }

    @Override
    public void onFirstRemoteVideoFrame(int code, int elapsed, int i2, int i3) {
        Log.i(SecretChatView2.TAG, "onFirstRemoteVideoFrame:" + code + "    " + i3);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int i1, int i2) {
        Log.i(SecretChatView2.TAG, "join success:" + channel + "   " + i1);
        // Reset on success so that a later join failure gets the full three retries again.
        view.retryCount = 0;
        // Posted to voiceView so that channelListener runs on the UI thread; i1 is passed on as
        // the uid.
        view.voiceView.post(new NotifyJoinSuccessTask(this, channel, i1));
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        Log.i(SecretChatView2.TAG, "onLeaveChannel");
        // Lets the next leaveChannel call through; while leaving is true, SecretChatView2 drops
        // leave requests.
        view.leaving = false;
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
        Log.i(SecretChatView2.TAG, "onLocalVideoStats");

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int i1, int i2) {
        Log.i(SecretChatView2.TAG, "onRejoinChannelSuccess:" + channel + "  " + i1 + "   " + i2);

    }

    @Override
    public void onRemoteVideoStates(IRtcEngineEventHandler.RemoteVideoStats stats) {
        Log.i(SecretChatView2.TAG, "onRemoteVideoStates");

    }

    @Override
    public void onRoleChanged(int i1, int i2) {
        Log.i(SecretChatView2.TAG, "onRoleChanged");

    }

    @Override
    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats rtcStats) {
    }

    @Override
    public void onUserJoined(int uid, int i1) {
        Log.i(SecretChatView2.TAG, "onUserJoin:" + uid + "   " + i1);
        view.voiceView.post(new NotifyUserJoinedTask(this, uid));
    }

    @Override
    public void onUserMuteVideo(int i, boolean b) {
        Log.i(SecretChatView2.TAG, "onUserMuteVideo:" + i + "   " + b);

    }

    @Override
    public void onUserOffline(int uid, int i1) {
        Log.i(SecretChatView2.TAG, "onUserOffline:" + uid + "   " + i1);
        // The offline uid goes to channelListener, which compares it with the matched peer.
        view.voiceView.post(new NotifyUserOfflineTask(this, uid));
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int i) {
    }
}
