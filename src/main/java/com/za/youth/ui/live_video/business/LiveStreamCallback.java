/*
 * Turns RTC events on the anchor screen into mask refreshes and monitoring events. Join,
 * first-frame and start-live events post a member id to App.mainHandler, where
 * setMemberIdAndRefresh sets status 3 on that member's mask unless the id is empty or still in the
 * apply list. Start-live also reports a push-success event and a success request to the server,
 * but both are skipped once the activity has switched live type.
 */
package com.za.youth.ui.live_video.business;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.live_views.callback.LiveHostCallback;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.NetworkUtils;
import com.talreren.network.NetworkManager;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Anchor-side RTC callbacks. Only user joins, onFirstRemoteFrame and live start do anything.
 */
public class LiveStreamCallback implements LiveHostCallback {

    /**
     * Shared with every runnable and subscriber created here; the activity's maskLayout, testPanel
     * and switchedLiveType are read through it.
     */
    private LiveAnchorActivity activity;

    public LiveStreamCallback(LiveAnchorActivity liveAnchorActivity) {
        activity = liveAnchorActivity;
    }

    @Override
    public void onJoinChannelSuccess(int uid, String channel) {

    }

    @Override
    public void onUserJoined(String memberId, int uid) {
        // The RTC uid is used as the member id, not the memberId argument.
        postToMain(String.valueOf(uid));
    }

    @Override
    public void onUserOffline(int uid) {

    }

    @Override
    public void onFirstRemoteFrame(String s) {
        // The mask refresh is queued for every remote stream, before the check below limits the
        // analytics event to the user's own stream.
        postToMain(s);
        activity.testPanel.addLog(new Object[]{s + "的视频流到达本地"});
        // only the current user's own stream is reported
        if (UserInfoManager.getInstance().getMemberId() != AppUtils.parseLongSafe(s)) {
            return;
        }

        int netType;
        // Network type 3 maps to 1, -1 maps to 0, and anything else maps to 2. For example, a type
        // of 3 sends extInt2 = 1. The network type is read again for the -1 check.
        if (NetworkUtils.getNetworkType(App.getAppContext()) == 3) {
            netType = 1;
        } else if (NetworkUtils.getNetworkType(App.getAppContext()) == -1) {
            netType = 0;
        } else {
            netType = 2;
        }
        AccessPointEvent.newInstance().setResourceKey("SFLiveMonitor")
                .setAccessPoint(7)
                .setAccessPointDesc("主播或副主播推流成功")
                .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                .setExtInt2(netType)
                .commit();
    }

    @Override
    public void onStartLive() {
        // Once the live type has been switched, neither the mask refresh, the event nor the
        // success request is sent.
        if ((activity).switchedLiveType) {
            return;
        }
        postToMain(String.valueOf(UserInfoManager.getInstance().getMemberId()));
        /*推流成功的埋点*/
        int netType;
        if (NetworkUtils.getNetworkType(App.getAppContext()) == 3) {
            netType = 1;
        } else if (NetworkUtils.getNetworkType(App.getAppContext()) == -1) {
            netType = 0;
        } else {
            netType = 2;
        }

        AccessPointEvent.newInstance().setResourceKey("SFLiveMonitor")
                .setAccessPoint(7)
                .setAccessPointDesc("主播或副主播推流成功")
                .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                .setExtInt2(netType)
                .commit();

        LiveMainService service = NetworkManager.createService(LiveMainService.class);
        NetworkManager.newLifecycleRequestBuilder(activity.getLifecycleProvider())
                .createCall(service.success(0))
                .subscribe(new LiveSuccessSubscriber(this));
    }

    @Override
    public void onStopLive() {

    }

    private void postToMain(String memberId) {
        // Hands the id to App.mainHandler, so the mask update runs on that handler's thread
        // instead of the RTC callback's thread.
        App.mainHandler.post(new AnchorIdRunnable(this, memberId));
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onLeaveChannel(String memberId) {

    }

    @Override
    public void onUserMuted(int uid) {

    }

    void setMemberIdAndRefresh(String s) {
        // Members still in the apply list are left alone. This check runs before the empty check,
        // so an empty id also reaches MicQueueManager.
        if (MicQueueManager.isInApplyList(s)) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        LiveUserInfo info = new LiveUserInfo();
        // s must be a decimal integer within long range, or parseLong throws before the mask is
        // touched. info is filled but never passed on.
        info.memberID = AppUtils.parseIntSafe(s);
        activity.maskLayout.updateStatusById(Long.parseLong(s), 3);
    }
}
