/*
 * Static entry points for live-room network calls. Each method creates a service through
 * NetworkManager, wraps the call in a lifecycle request builder and subscribes a dedicated
 * callback class that interprets the response. Some requests chain: a successful cancel or end of
 * link-mic leads to loginOutLiveRoom, and a cancel rejected with -10510002 leads to endLinkMic.
 * The only shared state is the invite timestamp used by sendInviteThrottled and cleared by
 * resetInviteTime.
 */
package com.za.youth.ui.live_video.business;

import android.content.Context;
import android.util.Log;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.link_mic.MicQueueService;
import com.za.youth.ui.live_video.business.live_end.api.LiveEndService;
import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.business.live_start.api.LiveWatchService;
import com.za.youth.ui.live_video.business.welfare_dialog.listener.AnchorWelfareListener;
import com.za.youth.ui.live_video.linkmic.BaseCallback;
import com.za.youth.ui.live_video.linkmic.GiftCallback;
import com.za.youth.ui.live_video.live_views.LiveRoomView;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.ui.live_voice.VoiceLiveAnchorActivity;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

public class LinkMicRequests {
    /**
     * Holds the time, in whole seconds from System.nanoTime, of the last invite that was actually
     * sent. A value of 0 means no invite has been sent since start or since resetInviteTime. It is
     * only meaningful when compared with later nanoTime readings in the same process.
     */
    private static long lastInviteTimeSec = 0;

    /**
     * 申请上麦
     */
    public static void applyForLinkMic(BaseCallback baseCallback, String anchorID, String linkMicWay, int linkType,
                                       ApplyCallback applyCallback) {
        LiveWatchService service = NetworkManager.createService(LiveWatchService.class);
        // baseCallback supplies the lifecycle and must be non-null. The outcome goes to
        // LinkMicCheckCallback together with linkMicWay.
        NetworkManager.newLifecycleRequestBuilder(baseCallback.getLifecycleProvider())
                .createCall(service.applyForLinkMic(anchorID, linkMicWay, linkType))
                .subscribe(new LinkMicCheckCallback(linkMicWay, baseCallback, applyCallback));
    }

    /**
     * Clears the throttle, so the next sendInviteThrottled call is compared against 0 instead of
     * the last invite time.
     */
    public static void resetInviteTime() {
        lastInviteTimeSec = 0;
    }

    /**
     * 主播邀请观众连麦
     */
    private static void sendLinkMicInvite(BaseActivity baseActivity) {
        LiveWatchService service = NetworkManager.createService(LiveWatchService.class);
        NetworkManager.newLifecycleRequestBuilder(baseActivity.getLifecycleProvider())
                .createCall(service.sendInviteForLinkMic())
                .subscribe(new SendInviteSubscriber());
    }

    /**
     * Shows a two-button dialog with the given message; an H5OpenClickListener built on the same
     * context handles the button clicks.
     */
    public static void showWealthLevelDialog(String msg, final Context context) {
        AppCommonDialog dialog = AppCommonDialog.create(context);
        dialog.setContentText(msg);
        dialog.setSureText("什么是财富等级？");
        dialog.setCancelText("知道了");
        dialog.setButtonTextSize(14);
        dialog.setListener(new H5OpenClickListener(context));
        dialog.show();
    }

    public static void agreeLinkMicIfAllowed(final BaseActivity baseActivity, String roomID, String memberID,
                                             int hostGift) {
        // A VoiceLiveAnchorActivity whose isMicEnabled() is false only shows a busy toast; no
        // request is sent.
        if (baseActivity instanceof VoiceLiveAnchorActivity && !((VoiceLiveAnchorActivity) baseActivity)
                .isMicEnabled()) {
            ToastUtils.showToast(baseActivity, "网络正忙，稍后再试～");
            return;
        }
        // No AgreeCallback is passed, so a successful agreement has no follow-up action on this
        // path.
        agreeLinkMic(baseActivity, roomID, memberID, hostGift, null);
    }

    /**
     * 主播同意观众上麦
     *
     * @param roomID    直播间ID
     * @param memberID  观众ID
     * @param callback  回调
     */
    public static void agreeLinkMic(
            BaseActivity baseActivity, String roomID, String memberID, int hostGift, AgreeCallback callback) {
        // AgreeLinkMicSubscriber interprets the result, including the ignored -10510002 code;
        // callback may be null.
        LiveWatchService service = NetworkManager.createService(LiveWatchService.class);
        NetworkManager.newLifecycleRequestBuilder(baseActivity.getLifecycleProvider())
                .createCall(service.agreeLinkMic(roomID, memberID, hostGift))
                .subscribe(new AgreeLinkMicSubscriber(callback));
    }

    /**
     * 获取同意连麦的方式
     *
     * @param roomID 直播间ID
     */
    public static void fetchAgreeLinkMicWay(GiftCallback callback, String roomID) {
        // callback serves both as lifecycle owner and as receiver of the LinkMicInfo, so it cannot
        // be null.
        LiveWatchService service = NetworkManager.createService(LiveWatchService.class);
        NetworkManager.newLifecycleRequestBuilder(callback.getLifecycleProvider())
                .createCall(service.getAgreeLinkMicWay(roomID))
                .subscribe(new AgreeWaySubscriber(callback));
    }

    /**
     * 节流，防止短时间内重复点击多次发送
     */
    public static void sendInviteThrottled(BaseActivity activity) {
        // Uses the monotonic clock, so wall-clock changes do not affect the throttle. Example:
        // after an invite at 1000 s, calls at 1000 to 1300 s only show a toast, while a call at
        // 1301 s sends the invite and stores 1301.
        long currentTime = System.nanoTime() / 1000000000;
        // The difference is treated as an absolute value, so a stored time more than 300 s in the
        // future also lets an invite through. After a reset, a call passes when the current
        // reading is more than 300 s away from 0.
        if ((currentTime - lastInviteTimeSec > 5 * 60) || (currentTime - lastInviteTimeSec < -5 * 60)) {
            lastInviteTimeSec = System.nanoTime() / 1000000000;
            sendLinkMicInvite(activity);
        } else {
            // Inside the window nothing is sent and lastInviteTimeSec stays unchanged, so repeated
            // taps do not extend the wait.
            ToastUtils.showToastRes(activity, R.string.live_anchor_invite_notify);
        }
    }

    /**
     * Implemented by callers of agreeLinkMic that must act after the server accepts the agreement;
     * onAgreed runs only on success.
     */
    public interface AgreeCallback {
        void onAgreed();
    }

    /**
     * On success, QueenNotifySubscriber posts the requested state on the event bus and shows it in
     * a toast; failures get only the base handling.
     */
    public static void updateLiveQueenOpenStatus(BaseActivity activity, boolean queenNotifyOn, String roomId) {
        LiveWatchService service = NetworkManager.createService(LiveWatchService.class);
        NetworkManager.newLifecycleRequestBuilder(activity.getLifecycleProvider())
                .createCall(service.updateLiveQueenOpenStatus(queenNotifyOn, roomId))
                .subscribe(new QueenNotifySubscriber(queenNotifyOn, activity));
    }

    /**
     * The shown implementations react to error code 1 with the no-queen-heart dialog and to code 3
     * with the wallet redirect. LinkMicCheckCallback decides which codes are delivered.
     */
    public interface ApplyCallback {
        void onFailed(int errorCode);

        void onSuccess();

    }

    /**
     * Passes null as the lifecycle provider, unlike the activity-bound requests. The subscriber
     * may log out of the room on success, or call endLinkMic on code -10510002, when shouldNotify
     * is true.
     */
    public static void cancelLinkMic(String roomId, String targetId, boolean shouldNotify, int linkMicType) {
        LiveWatchService service = NetworkManager.createService(LiveWatchService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.cancelApplyLinkMic(roomId, linkMicType))
                .subscribe(new CancelLinkMicSubscriber(targetId, shouldNotify, roomId, linkMicType));
    }

    /**
     * Also called from CancelLinkMicSubscriber. The otherId value, not roomId, is the room that
     * the subscriber logs out of on success.
     */
    public static void endLinkMic(String roomId, String streamId, String otherId, int linkMicType) {
        LiveMainService service = NetworkManager.createService(LiveMainService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.endLinkMic(roomId, streamId, linkMicType))
                .subscribe(new EndLinkMicSubscriber(otherId));
    }

    /**
     * The value i is passed to the service unchanged. SuccessLinkMicSubscriber does nothing on
     * success but calls onViewReady on the activity's live view after any failure or error.
     */
    public static void successLinkMic(BaseLiveActivity activity, String memberId, int i) {
        LiveMainService service = NetworkManager.createService(LiveMainService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.successLinkMic(memberId, i))
                .subscribe(new SuccessLinkMicSubscriber(activity));
    }

    /**
     * 登录直播间IM
     */
    public static void loginInLiveRoom(
            BaseLiveActivity activity, String roomId, boolean lazy, boolean isLinkMic) {
        Log.i("LiveDebug", "IM#loginInLiveRoom()观众或连麦者：登入直播IM房间");
        LiveMainService service = NetworkManager.createService(LiveMainService.class);
        // lazy, roomId and the activity are handed to LoginInLiveRoomCallback; isLinkMic is only
        // sent to the server.
        NetworkManager.newLifecycleRequestBuilder(activity.getLifecycleProvider())
                .createCall(service.loginInLiveRoom(roomId, isLinkMic))
                .subscribe(new LoginInLiveRoomCallback(lazy, activity, roomId));
    }

    public static void loginOutLiveRoom(String roomId) {
        LiveMainService service = NetworkManager.createService(LiveMainService.class);
        // No lifecycle provider is needed, so subscribers that hold no activity, such as
        // CancelLinkMicSubscriber and EndLinkMicSubscriber, can call it.
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.loginOutLiveRoom(roomId))
                .subscribe(new IdleResultCallback());
    }

    /**
     * 上报APP状态
     */
    public static void reportAppRunStatus(int status, long fps) {
        LiveMainService service = NetworkManager.createService(LiveMainService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.appRunStatus(status, fps))
                .subscribe(new PassiveResultCallback());
    }

    /**
     * 请求当前麦序
     */
    public static void requestMicQueue(BaseLiveActivity activity, int anchorId, boolean isLazy) {
        Log.i("LiveDebug", "IM#requestMicQueue()");
        MicQueueService service = NetworkManager.createService(MicQueueService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.getLinkMicList(anchorId))
                .subscribe(new MicQueueCallback(isLazy, activity));
    }

    public static void endLive() {
        LiveEndService service = NetworkManager.createService(LiveEndService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.end())
                .subscribe(new LiveEndCallback());
    }

    public static void fetchAnchorWelfare(int MemberID, AnchorWelfareListener callback) {
        Log.i("LiveDebug", "IM#requestMicQueue()");
        LiveService service = NetworkManager.createService(LiveService.class);
        // callback both provides the lifecycle and is wrapped by HostGiftCallback to receive the
        // welfare result.
        NetworkManager.newLifecycleRequestBuilder(callback.getLifecycleProvider())
                .createCall(service.fetchAnchorWelfare(MemberID))
                .subscribe(new HostGiftCallback(callback));
    }

    /**
     * 查询连麦限制
     */
    public static void queryLinkMicLimit(LiveRoomView parent, long startTime, long endTime) {
        LiveService service = NetworkManager.createService(LiveService.class);
        NetworkManager.newLifecycleRequestBuilder(parent.getLifecycleProvider())
                .createCall(service.queryLinkMicLimit(startTime, endTime))
                .subscribe(new ProfileCallback(parent));
    }

}
