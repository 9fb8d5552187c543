/*
 * Handles the anchor-side voice callbacks for VoiceLiveAnchorActivity, following the same flow as
 * AnchorAgoraListener plus extra room events. Mask state reaches the layout through postShow,
 * which queues updateMasks on App.mainHandler; onFirstRemoteFrame puts an optionally delayed post
 * in front of that. onVoiceStart, and onFirstRemoteFrame for the local member, send the same
 * SFLiveMonitor event. onVoiceStart also issues the success request answered by ViewerSubscriber.
 * Voice updates trigger postLiveCleanup, a remote surface is passed to resetAndJoin, and a join
 * success with uid 25 shows the room error.
 */
package com.za.youth.ui.live_voice.listener;

import android.text.TextUtils;
import android.view.View;

import com.za.youth.App;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.live_views.callback.LiveVoiceCallback;
import com.za.youth.ui.live_video.madk.MaskInfo;
import com.za.youth.ui.live_voice.VoiceLiveAnchorActivity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.NetworkUtils;
import com.talreren.network.NetworkManager;
import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;

public class ZaAnchorListener implements LiveVoiceCallback {
    private VoiceLiveAnchorActivity activity;

    public ZaAnchorListener(VoiceLiveAnchorActivity voiceLiveAnchorActivity) {
        activity = voiceLiveAnchorActivity;
    }

    private void postShow(final boolean isLoad) {
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateMasks(isLoad);
            }
        });
    }

    /**
     * The left mask is marked loaded on every call; only true adds the right and third masks and
     * their mic flags, since the second test holds exactly when loadRightMask does. Nothing here
     * sets a flag back to false.
     */
    private void updateMasks(boolean loadRightMask) {
        MaskInfo leftMask = activity.voiceMaskLayout.getLeftMask();
        MaskInfo rightMask = activity.voiceMaskLayout.getRightMask();
        MaskInfo vice = activity.voiceMaskLayout.getThirdMask();

        leftMask.loaded = true;
        if (loadRightMask) {
            rightMask.loaded = true;
            vice.loaded = true;
        }
        if (rightMask.loaded && loadRightMask) {
            rightMask.mic_loaded = true;
            vice.mic_loaded = true;
        }

        activity.voiceMaskLayout.refresh();
    }

    @Override
    public void onVoiceUpdate() {
        activity.postLiveCleanup();
    }

    @Override
    public void onJoinChannelSuccess(int uid, String channel) {
        if (uid == 25) {
            activity.showRoomError();
        }
    }

    @Override
    public void onRemoteVideoSetup(View view, int uid) {
        activity.resetAndJoin(view, uid);
    }

    @Override
    public void onVoiceStart() {
        postShow(false);
        LiveMainService mainService = NetworkManager.createService(LiveMainService.class);

        // During a live-type switch the method stops here, after the mask refresh, skipping the
        // monitoring event and the server report.
        if (activity.switchLiveType) return;
        // Network type 3 maps to line state 1, -1 maps to 0, and every other value maps to 2.
        int lineState = 0;
        if (NetworkUtils.getNetworkType(App.getAppContext()) == 3) {
            lineState = 1;
        } else if (NetworkUtils.getNetworkType(App.getAppContext()) == -1) {
            lineState = 0;
        } else {
            lineState = 2;
        }
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(7)
                .setAccessPointDesc("主播或副主播推流成功")
                .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                .setExtInt2(lineState)
                .send();
        // Reports with argument 1, where AnchorAgoraListener passes 0. The call is bound to the
        // activity lifecycle and answered by ViewerSubscriber.
        NetworkManager.newLifecycleRequestBuilder(activity.getLifecycleProvider())
                .createCall(mainService.success(1))
                .subscribe(new ViewerSubscriber(this));
    }

    @Override
    public void onVoiceStop() {

    }

    @Override
    public void onWarning(String memberId, int uid) {
        // Warnings only redraw the masks; with false, updateMasks adds just the left loaded flag.
        postShow(false);
    }


    @Override
    public void onUserJoined(int uid) {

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

    @Override
    public void onFirstRemoteFrame(String memberId) {
        // 他人的视频流延迟一秒再刷新遮罩
        long delay = 0;
        // Only a non-empty memberId that differs from the signed-in member id waits 1000 ms. For
        // example, with own id 1001, "2002" waits, while "1001" or an empty id refreshes at once.
        if (!TextUtils.isEmpty(memberId)) {
            if (!String.valueOf(UserInfoManager.getInstance().getMemberId()).equals(memberId)) {
                delay = 1000;
            }
        }
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // postShow posts again, so the full-load update runs one more handler hop after
                // the delay.
                postShow(true);
            }
        }, delay);

        activity.applyAnchorToSeats(memberId);
        activity.testPanel.addLog(memberId + "的视频流到达本地");
        // The monitor event fires only when parseLongSafe(memberId) equals the signed-in member
        // id, meaning the frame is from the local member's own stream.
        if (UserInfoManager.getInstance().getMemberId() == AppUtils.parseLongSafe(memberId)) {
            int lineState = 0;
            if (NetworkUtils.getNetworkType(App.getAppContext()) == 3) {
                lineState = 1;
            } else if (NetworkUtils.getNetworkType(App.getAppContext()) == -1) {
                lineState = 0;
            } else {
                lineState = 2;
            }
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveMonitor")
                    .setAccessPoint(7)
                    .setAccessPointDesc("主播或副主播推流成功")
                    .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                    .setExtInt2(lineState)
                    .send();
        }
    }
}
