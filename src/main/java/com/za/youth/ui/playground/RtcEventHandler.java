/*
 * Receives the voice engine's channel callbacks for a PlayGroundVoiceController and turns the few
 * that matter into listener calls. Join success, user joined and user offline are forwarded
 * through matchSuccessLayout.post, so the listener runs on the main thread. onError maps engine
 * error codes to notifyEvent codes or schedules rejoins. It shares the controller's state field,
 * used as a join-retry counter, and its leaving flag; the other callbacks only log.
 */
package com.za.youth.ui.playground;

import android.util.Log;

import io.agora.content.AGEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;

class RtcEventHandler implements AGEventHandler {
    final PlayGroundVoiceController engine;

    RtcEventHandler(PlayGroundVoiceController engine) {
        this.engine = engine;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(PlayGroundVoiceController.TAG, "join success:" + channel + "   " + uid);
        // Resetting the retry counter on success gives a later join failure its full set of
        // retries.
        engine.state = 0;
        // On the main thread, onChannelJoined is called with channel and uid if a listener is set.
        engine.matchSuccessLayout.post(new JoinSuccessRunnable(this,channel, uid));
    }


    /**
     * A rejoin is only logged; it neither resets state nor notifies eventListener.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(PlayGroundVoiceController.TAG, "onRejoinChannelSuccess:" + channel + "  " + uid + "   " + elapsed);
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        Log.i(PlayGroundVoiceController.TAG, "onLeaveChannel");
        // leaving is cleared once the engine confirms the leave; error 18 clears it too.
        engine.leaving = false;
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        Log.i(PlayGroundVoiceController.TAG, "onLocalVideoStats");

    }

    @Override
    public void onRemoteVideoStates(IRtcEngineEventHandler.RemoteVideoStats stats) {
        Log.i(PlayGroundVoiceController.TAG, "onRemoteVideoStates");

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Delivered to eventListener.onEvent with the uid on the main thread, and skipped if no
        // listener is set.
        engine.matchSuccessLayout.post(new UserJoinedRunnable(this, uid));
        Log.i(PlayGroundVoiceController.TAG, "onUserJoin:" + uid + "   " + elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Log.i(PlayGroundVoiceController.TAG, "onUserOffline:" + uid + "   " + reason);
        // Delivered to eventListener.onStatus; the offline reason is only logged.
        engine.matchSuccessLayout.post(new UserOfflineRunnable(this, uid));
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Log.i(PlayGroundVoiceController.TAG, "onUserMuteVideo:" + uid + "   " + muted);
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        Log.i(PlayGroundVoiceController.TAG, "onFirstLocalAudioFrame:" + elapsed);

    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Log.i(PlayGroundVoiceController.TAG, "onFirstLocalVideoFrame:" + width + "  " + height + "   " + elapsed);

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.i(PlayGroundVoiceController.TAG, "onFirstRemoteVideoDecoded");

    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Log.i(PlayGroundVoiceController.TAG, "onFirstRemoteVideoFrame:" + uid + "    " + elapsed);

    }

    @Override
    public void onRoleChanged(int oldRole, int newRole) {
        Log.i(PlayGroundVoiceController.TAG, "onRoleChanged");
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Log.i(PlayGroundVoiceController.TAG, "onFirstRemoteAudioFrame:" + uid + "    " + elapsed);
    }

    @Override
    public void onConnectionLost() {
        Log.i(PlayGroundVoiceController.TAG, "onConnectionLost");
    }

    @Override
    public void onConnectionInterrupted() {
        Log.i(PlayGroundVoiceController.TAG, "onConnectionInterrupted");
    }

    @Override
    public void onError(int err) {
        Log.i(PlayGroundVoiceController.TAG, "onError:" + err);
        // Mapping: error 10 gives event 10, 1018 gives 8, and 1001 or 1002 give 3; 17 retries and
        // 18 clears leaving, while any other code is only logged.
        if (err == 10) {
            engine.notifyEvent(10, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
        } else if (err == 1018) {
            engine.notifyEvent(8, "\u65e0\u6cd5\u6253\u5f00\u9ea6\u514b\u98ce !");
        } else if (err == 17) {
            // 加入频道失败时按递增延时重试，最多三次
            if (engine.state < 3) {
                engine.state++;
                // The delay grows with the counter: the first three failures rejoin after 500,
                // 1000 and 1500 ms, and a fourth, with state at 3, reports event 25 instead.
                engine.matchSuccessLayout.postDelayed(new RejoinChannelRunnable(this), engine.state * 500);
            } else {
                engine.notifyEvent(25, "\u8fdb\u5165\u623f\u95f4\u5931\u8d25\uff01");
            }
        } else if (err == 18) {
            engine.leaving = false;
        } else if (err == 1001 || err == 1002) {
            engine.notifyEvent(3, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
        }
    }

    @Override
    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }


}
