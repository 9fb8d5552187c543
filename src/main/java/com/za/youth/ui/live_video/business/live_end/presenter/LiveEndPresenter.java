/*
 * Drives the live-end screen by creating the LiveEndService and sending each request tied to a
 * view lifecycle. Results go to small observers that call back into endView or queenView through
 * the presenter's package-visible fields. endView supplies the lifecycle for ending, info and
 * follow requests, and queenView supplies it for heart ratings.
 */
package com.za.youth.ui.live_video.business.live_end.presenter;

import com.za.youth.ui.live_video.business.live_end.adapter.LinkedMaleAdapter;
import com.za.youth.ui.live_video.business.live_end.api.LiveEndService;
import com.za.youth.ui.live_video.business.live_end.view.LiveEndCallback;
import com.za.youth.ui.live_video.business.live_end.view.LiveEndView;
import com.talreren.network.NetworkManager;
import com.za.youth.util2.FollowManager;

public class LiveEndPresenter {

    /**
     * Read by the observers and LinkMicCallback in this package, so these fields stay
     * package-visible.
     */
    LiveEndView endView;
    LiveEndCallback queenView;
    private LiveEndService service;

    public LiveEndPresenter(
            LiveEndView endView,
            LiveEndCallback queenView) {
        this.endView = endView;
        this.queenView = queenView;
        service = NetworkManager.createService(LiveEndService.class);
    }

    public void endLive() {
        NetworkManager.newLifecycleRequestBuilder(endView.getLifecycleProvider())
                .createCall(service.end())
                .subscribe(new EndLiveObserver(this));
    }

    public void fetchLiveEndInfo(long anchorID) {
        NetworkManager.newLifecycleRequestBuilder(endView.getLifecycleProvider())
                .createCall(service.getLiveEndInfo(anchorID))
                .subscribe(new AnchorInfoObserver(this));
    }

    public void followAnchor(long anchorID, String chatRoomID) {
        FollowManager
                .follow(anchorID, chatRoomID, endView.getLifecycleProvider(), new LinkMicCallback(this), 4);
    }

    /**
     * objectID is widened to the service's long parameter. The callback runs only from
     * HeartOperateObserver, after a non-null response.
     */
    public void operateHeart(int objectID, int score, LinkedMaleAdapter.HeartActionCallback callback) {
        NetworkManager.newLifecycleRequestBuilder(queenView.getLifecycleProvider())
                .createCall(service.operateQueueHeart(objectID, score))
                .subscribe(new HeartOperateObserver(this, callback));
    }


}
