/*
 * Drives the mask overlay of the voice room viewer screen from audience-side live callbacks. Each
 * event ends in updateMasks through postUpdate, which queues it on App.mainHandler; postShow
 * passes one flag for both sides. onFirstRemoteFrame records which side's stream has arrived in
 * localReady and remoteReady, comparing memberId with the userId given to the constructor. A role
 * change hands off to the activity's postLiveCleanup.
 */
package com.za.youth.ui.live_voice.listener;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.ui.live_video.live_views.callback.LiveAudienceCallback;
import com.za.youth.ui.live_video.madk.MaskInfo;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;

import io.agora.rtc.IRtcEngineEventHandler;

public class ViewerAgoraListener implements LiveAudienceCallback {
    private VoiceLiveViewerActivity activity;
    private long userId;

    public ViewerAgoraListener(VoiceLiveViewerActivity voiceLiveViewerActivity, long s) {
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
     * The left and right sides are set independently; the right flag sets both loaded and
     * mic_loaded on the right and third masks. With both flags false only refresh runs, which is
     * all postShow(false) does.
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
    public void onAudienceLeave() {
        postShow(false);
    }

    /**
     * Both flags only go from false to true in this class, so once a side is ready, every later
     * update keeps it loaded.
     */
    boolean localReady = false;
    boolean remoteReady = false;

    @Override
    public void onJoinChannelSuccess(int uid, String channel) {

    }

    @Override
    public void onUserJoined(String memberId, int uid) {
        postShow(false);
    }

    @Override
    public void onUserOffline(int uid) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onLeaveChannel(String channel) {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onUserMuted(int uid) {

    }

    @Override
    public void onFirstRemoteFrame(String memberId) {
        long delay = 0;
        if (!TextUtils.isEmpty(memberId)) {
            // A frame from anyone but userId marks the remote side and waits 1000 ms. Our own id
            // seats the anchor and marks the local side with no delay. An empty memberId changes
            // neither flag, so the update reuses the current state.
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
    public void onAudienceJoin() {
    }

    @Override
    public void onSeatChanged(int seat) {
    }

    @Override
    public void onRoleChanged(int newRole) {
        // Any role change, whatever newRole is, leads to postLiveCleanup.
        activity.postLiveCleanup();
    }
}
