/*
 * Applies the same viewer mask logic as ViewerAgoraListener to LiveBroadcastCallback events, and
 * forwards room-level events to VoiceLiveViewerActivity. Mask changes flow through postUpdate onto
 * App.mainHandler, while localReady and remoteReady accumulate which streams have arrived. A
 * broadcast update dismisses the game popup, a new seat triggers postLiveCleanup, and a remote
 * video surface is handed to resetAndJoin. A join success with uid 25 shows the room error.
 */
package com.za.youth.ui.live_voice.listener;

import android.text.TextUtils;
import android.view.View;

import com.za.youth.App;
import com.za.youth.ui.live_video.live_views.callback.LiveBroadcastCallback;
import com.za.youth.ui.live_video.madk.MaskInfo;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;
import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;

public class ViewerZaListener implements LiveBroadcastCallback {
    private VoiceLiveViewerActivity activity;
    private long userId;

    public ViewerZaListener(VoiceLiveViewerActivity voiceLiveViewerActivity, long s) {
        this.activity = voiceLiveViewerActivity;
        this.userId = s;
    }

    private void postShow(final boolean isLoad) {
        postUpdate(isLoad, isLoad);
    }

    private void postUpdate(final boolean isLocalLoad, final boolean isRemoteLoad) {
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateMasks(isLocalLoad, isRemoteLoad);
            }
        });
    }

    /**
     * Flags are set independently and never cleared. For example, updateMasks(true, false) loads
     * only the left mask, and a later (false, true) adds the right and third masks with their mic
     * flags.
     */
    final void updateMasks(boolean loadLeft, boolean loadRight) {
        MaskInfo leftMask = activity.voiceMaskLayout.getLeftMask();
        MaskInfo rightMask = activity.voiceMaskLayout.getRightMask();
        MaskInfo vice = activity.voiceMaskLayout.getThirdMask();
        if (loadLeft) {
            leftMask.loaded = true;
        }

        if (loadRight) {
            rightMask.loaded = true;
            vice.loaded = true;

            rightMask.mic_loaded = true;
            vice.mic_loaded = true;

        }
        activity.voiceMaskLayout.refresh();
    }

    @Override
    public void onBroadcastStart() {

    }

    @Override
    public void onBroadcastStop() {
        // With false for both sides, stop and warning events change no flags and only redraw the
        // mask layout.
        postShow(false);
    }

    @Override
    public void onBroadcastUpdate() {
        activity.dismissGamePopup();
    }

    @Override
    public void onJoinChannelSuccess(int uid, String channel) {
        if (uid == 25)
            activity.showRoomError();
    }

    @Override
    public void onUserJoined(int uid) {

    }

    @Override
    public void onWarning(String audioVolumeInfo, int printInfo) {
        postShow(false);
    }


    @Override
    public void onRtcStats(IZARtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onLeaveChannel(String channel) {

    }

    @Override
    public void onConnectionLost() {

    }

    boolean localReady = false;
    boolean remoteReady = false;

    @Override
    public void onFirstRemoteFrame(String memberId) {
        long delay = 0;
        if (!TextUtils.isEmpty(memberId)) {
            // Our own userId marks the local side at once and seats the anchor. Any other
            // non-empty id marks the remote side and defers the refresh by 1000 ms.
            if (!String.valueOf(userId).equals(memberId)) {
                delay = 1000;
                remoteReady = true;
            } else {
                activity.applyAnchorToSeats(memberId);
                localReady = true;
            }
        }
        // 执行时读取最新的就绪状态
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postUpdate(localReady, remoteReady);
            }
        }, delay);

        activity.testPanel.addLog(memberId + "的视频流到达本地");
    }

    @Override
    public void onSeatAdded(int seatNo) {
        // Any added seat, whatever its number, hands off to postLiveCleanup.
        activity.postLiveCleanup();
    }

    @Override
    public void onSeatRemoved(int seatNo) {
    }

    @Override
    public void onRemoteVideoSetup(View videoSurface, int uid) {
        activity.resetAndJoin(videoSurface, uid);
    }

}
