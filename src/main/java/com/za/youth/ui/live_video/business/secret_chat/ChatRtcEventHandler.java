/*
 * Receives callbacks from the RTC engine and applies them to a shared SecretChatView. Each
 * callback either logs, changes the view's leftChannel and stateFlag fields, reports a status
 * through postStatus, or posts a task to voiceView so the view reacts on its UI thread. Joining
 * resets stateFlag, and join error 17 counts up on it to schedule delayed retries until a limit.
 * Callbacks with no work here only log or do nothing.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.util.Log;

import com.za.youth.framework.log.LoggerFactory;
import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;
import com.talreren.zartc.rtc_content.ZARtcEventHandler;
import com.talreren.zartc.rtc_engine.RealParamsEntity;

/**
 * 用于接收RTC事件，并转发到主界面处理
 */

class ChatRtcEventHandler extends ZARtcEventHandler {
    /**
     * 语音相关的事件需要交给主界面去处理
     */
    final SecretChatView session;

    /**
     * The session is the only target for every state change and posted task in this handler.
     */
    ChatRtcEventHandler(final SecretChatView session) {
        this.session = session;
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        Log.i(SecretChatView.TAG, "join success:" + channel + "   " + uid);
        session.leftChannel = false;
        // stateFlag is the retry counter used by error 17, so a successful join clears it.
        session.stateFlag = 0;
        // The join success is handed to the view's UI thread rather than the thread that delivered
        // this callback.
        session.voiceView.post(new NotifyJoinSuccessViewTask(this, channel, uid));
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(SecretChatView.TAG, "onRejoinChannelSuccess:" + channel + "  " + uid + "   " + elapsed);
    }

    @Override
    public void onError(int err) {
        Log.i(SecretChatView.TAG, "RtcEngine onError:" + err);
        // Only the codes listed below change state; any other error code is only logged.
        switch (err) {
            case 10:
                session.postStatus(10, "网络异常，请重试");
                break;
            case 17:
                //加入房间错误
                if (session.stateFlag >= 3) {
                    Log.i(SecretChatView.TAG, "RtcEngine onError:errorcallback to 业务");
                    session.postStatus(25, "进入房间失败！");
                } else {
                    Log.i(SecretChatView.TAG, "RtcEngine onError: to retry joinchannel()");
                    ++session.stateFlag;
                    // The delay grows with each attempt: 500 ms, then 1000 ms, then 1500 ms, since
                    // stateFlag was incremented just before.
                    session.voiceView.postDelayed(new RetryTask(this), session.stateFlag*500);
                }
                break;
            case 1018:
                session.postStatus(8, "无法打开麦克风 !");

                break;
            // This code reports no status; it only clears leftChannel.
            case 18:
                session.leftChannel = false;
                break;
            // Both codes fall through to the same status 3 message.
            case 1001:
            case 1002:
                session.postStatus(3, "网络异常，请重试");
                break;
        }
    }



    @Override
    public void onLocalVideoStats(IZARtcEngineEventHandler.LocalVideoStats stats) {
        Log.i(SecretChatView.TAG, "onLocalVideoStats");
    }

    @Override
    public void onAudioVolumeIndication(IZARtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onRealParamsInfo(int bit_rate, int fps, int watermark) {
        Log.i(SecretChatView.TAG, "onRealParamsInfo");
        // This reads the work thread's app id and engine config, so both must already be set
        // when the engine reports these parameters.
        RealParamsEntity entity = new RealParamsEntity(session.workThread.getAppID(), session.workThread.getEngineConfig().mChannel, bit_rate, fps, watermark);
        LoggerFactory.createLogger("zartc").log(entity.toString());
    }

    @Override
    public void onRemoteVideoStates(IZARtcEngineEventHandler.RemoteVideoStats stats) {
        Log.i(SecretChatView.TAG, "onRemoteVideoStates");
    }

    @Override
    public void onUpdateSessionStats(IZARtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onLeaveChannel(IZARtcEngineEventHandler.RtcStats stats) {
        Log.i(SecretChatView.TAG, "onLeaveChannel");
        session.leftChannel = false;
    }

    @Override
    public void onConnectionLost() {
        Log.i(SecretChatView.TAG, "onConnectionLost");
    }

    @Override
    public void onConnectionInterrupted() {
        Log.i(SecretChatView.TAG, "onConnectionInterrupted");
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.i(SecretChatView.TAG, "onFirstRemoteVideoDecoded");
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Log.i(SecretChatView.TAG, "onFirstLocalVideoFrame:" + width + "  " + height + "   " + elapsed);
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        Log.i(SecretChatView.TAG, "onFirstLocalAudioFrame:" + elapsed);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Log.i(SecretChatView.TAG, "onFirstRemoteVideoFrame:" + uid + "    " + elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Log.i(SecretChatView.TAG, "onFirstRemoteAudioFrame:" + uid + "    " + elapsed);
    }

    @Override
    public void onRoleChanged(int oldRole, int newRole) {
        Log.i(SecretChatView.TAG, "onRoleChanged");
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        Log.i(SecretChatView.TAG, "onUserJoin:" + uid + "   " + elapsed);
        // The remote uid is passed on the UI thread, just as for the local join.
        session.voiceView.post(new NotifyRemoteJoinedTask(this, uid));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Log.i(SecretChatView.TAG, "onUserOffline:" + uid + "   " + reason);
        // uid and reason are only logged; the task reports the local member id.
        session.voiceView.post(new NotifyLocalUidTask(this));
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Log.i(SecretChatView.TAG, "onUserMuteVideo:" + uid + "   " + muted);
    }
}
