/*
 * Viewer-side RTC callback set for one live room; only onRoleChanged and onFirstRemoteFrame act,
 * and the other callbacks have empty bodies. Both of these post a member id to the app's main
 * handler wrapped in a GuestIdRunnable. onFirstRemoteFrame also adds a note to the test panel and
 * reports a monitoring event tagged with the network kind. updateViceAnchorMask sets a member's
 * mask status to 3 unless the id is empty or already in the mic apply list.
 */
package com.za.youth.ui.live_video.business;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.App;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.live_views.callback.LiveAudienceCallback;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.NetworkUtils;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * @Description 观众端rtc监听回调
 */
public class ViewerRtcEventListener implements LiveAudienceCallback {
    private LiveViewerActivity viewerActivity;
    private long liveId;

    public ViewerRtcEventListener(LiveViewerActivity viewerActivity, long liveId) {
        this.viewerActivity = viewerActivity;
        this.liveId = liveId;

    }

    /**
     * 通过App的Handler更新副主播遮罩
     */
    private void postMemberIdToUi(String memberId) {
        App.mainHandler.post(new GuestIdRunnable(this, memberId));
    }

    void updateViceAnchorMask(String memberId) {
        // Either condition returns before any parsing; an empty id would otherwise make
        // Integer.parseInt throw NumberFormatException.
        if (MicQueueManager.isInApplyList(memberId) || TextUtils.isEmpty(memberId))
            return;
        LiveUserInfo user = new LiveUserInfo();
        user.memberID = Integer.parseInt(memberId);
        Log.i("rade4", "viceAnchor listener updateMaskUI: " + memberId);
        viewerActivity.maskLayout.updateStatusById(Long.parseLong(memberId), 3);
    }

    @Override
    public void onRoleChanged(int type) {
        // The activity is told of the mic-up for every type, but only type 0 also posts the
        // current user's own member id.
        viewerActivity.onMicUpSuccess(type);
        Log.i("rade4", "onViceAnchorConnectSuccess---->type" + type);
        if (type == 0) {
            postMemberIdToUi(String.valueOf(UserInfoManager.getInstance().getMemberId()));
        }
    }



    @Override
    public void onUserJoined(String remoteUid, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(int uid, String channel) {

    }

    @Override
    public void onUserOffline(int reason) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onUserMuted(int uid) {

    }

    @Override
    public void onFirstRemoteFrame(String uid) {
        Log.i("rade4", "onFirst remote frame Arrive:" + uid);
        postMemberIdToUi(uid);
        viewerActivity.testPanel.addMessage("" + uid + "的视频流到达本地");
        // Maps the network type to a report value: 3 gives 1, -1 gives 0, and any other value
        // gives 2. For example, a type of 1 is reported as 2. getNetworkType may be called twice.
        int linkType = NetworkUtils.getNetworkType(App.getAppContext()) == 3 ?
                1 : NetworkUtils.getNetworkType(App.getAppContext()) == -1 ? 0 : 2;
        // The extInt1 value comes from BaseLiveActivity.chatRoomId through parseIntSafe.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(3)
                .setAccessPointDesc("观众进入直播间拉流成功")
                .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                .setExtInt2(linkType)
                .report();
    }

    @Override
    public void onLeaveChannel(String reason) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onAudienceJoin() {
    }

    @Override
    public void onAudienceLeave() {
    }

    @Override
    public void onSeatChanged(int type) {
    }
}
