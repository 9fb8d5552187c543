/*
 * Presenter for a live room screen. Each load method builds a request tied to the view's lifecycle
 * and subscribes a dedicated subscriber that calls back into the shared view field. Follow
 * requests go through FollowManager and are gated by the requesting flag, which FlagResetCallback
 * clears when the follow finishes. The gift effect layout and the GiftEffectManager are created on
 * first use and cached, so getGiftPanel relies on getGiftEffectLayout finding that view in the
 * activity.
 */
package com.za.youth.ui.live_video.presenter;

import android.app.Activity;

import com.za.youth.R;
import com.za.youth.util2.FollowManager;
import com.za.youth.ui.live_video.business.effect.GiftEffectManager;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.live_views.LiveRoomView;
import com.za.youth.ui.live_video.service.LiveService;
import com.talreren.network.NetworkManager;

public class LiveRoomController {
    private Activity activity;
    private LiveService liveService;
    private GreatGiftEffectLayout giftEffectLayout;
    /**
     * Set by sendRequest and cleared only by FlagResetCallback.onFollowFinished; while it is true,
     * further follow requests are dropped rather than queued.
     */
    boolean requesting = false;
    private GiftEffectManager giftPanel;
    /**
     * Package-visible so that the subscribers in this package can call the view directly.
     */
    LiveRoomView view;


    public LiveRoomController(Activity activity, LiveRoomView view) {
        this.activity = activity;
        liveService = NetworkManager.createService(LiveService.class);
        this.view = view;
    }

    public GreatGiftEffectLayout getGiftEffectLayout() {
        if (giftEffectLayout == null) {
            // The lookup repeats only while the cached value is null, so a layout the activity
            // lacks is searched for again on each call.
            giftEffectLayout = activity.findViewById(R.id.layout_live_video_gift_effect);
        }
        return giftEffectLayout;
    }

    public void loadGroupMessages(long roomId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(liveService.getGroupMessageList(roomId))
                .subscribe(new GroupMessageSubscriber(this));
    }

    public void loadLiveShareInfo(long anchorId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(liveService.getLiveShareInfo(anchorId))
                .subscribe(new LiveShareSubscriber(this));
    }

    /**
     * 加同步锁，请求中不重复发起
     *
     * @param memberID 关注的用户ID
     * @param type     类型
     * @param silent   是否静默关注
     */
    public synchronized void sendRequest(int type, String memberID, boolean silent) {
        // Delegates with isAnchor set to false.
        sendRequest(type, memberID, silent, false);
    }

    public void loadExceptionStatus(long roomId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(liveService.queryExceptionStatus(roomId))
                .subscribe(new ExceptionStatusSubscriber(this));
    }

    public void dismissGiftPanel() {
        // Releasing keeps the field set, so a later getGiftPanel returns this same instance
        // instead of building a new one.
        if (giftPanel != null) {
            giftPanel.release();
        }
    }
    /**
     * @param type     关注or取消关注
     * @param memberID 用户id
     * @param silent   是否静默关注
     */
    public synchronized void sendRequest(int type, String memberID, boolean silent, boolean isAnchor) {
        // Both overloads synchronize on this controller, so the check and the set of requesting
        // happen together; a second call made before the follow finishes returns without reaching
        // FollowManager.
        if (requesting) {
            return;
        }
        requesting = true;
        // The listener carries type and silent, so onFollowSucceeded sees the same values that
        // started this request.
        FollowManager.follow(type, memberID, view.getLifecycleProvider(), new FlagResetCallback(this, type, silent), 2, isAnchor);
    }

    public GiftEffectManager getGiftPanel() {
        if (giftPanel == null) {
            giftPanel = GiftEffectManager.create(getGiftEffectLayout());
            // The listener is attached only when the manager is first created.
            giftPanel.setListener(new PanelListener(this));
        }
        return giftPanel;
    }

    public void loadRoomAddition(long anchorId, boolean refresh) {
        // refresh plays no part in the request; it travels with the subscriber and is handed to
        // showUserCardWithFollow.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(liveService.getLiveRoomAddition(anchorId))
                .subscribe(new RoomAdditionSubscriber(this , refresh));
    }

    public void loadWelfare(long anchorId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(liveService.getAnchorWelfareInfo(anchorId))
                .subscribe(new WelfareSubscriber(this));
    }

    public void loadCoinRedPacket(String anchorId, long toMemberId, String giftId, String giftNum){
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(liveService.getCoinRedPacket(anchorId, toMemberId))
                .subscribe(new CoinRedPacketSubscriber(this));
    }
}
