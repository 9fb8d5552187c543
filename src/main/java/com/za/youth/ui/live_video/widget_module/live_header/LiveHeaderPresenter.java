/*
 * Sends the header's two network requests and routes the results back to the LiveHeaderView it was
 * built with. Each request is bound to the view's lifecycle provider and subscribed with a
 * callback that keeps this presenter and reads its package-visible view field.
 */
package com.za.youth.ui.live_video.widget_module.live_header;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.live_video.service.LiveService;

/**
 * 直播间头部presenter
 **/
public class LiveHeaderPresenter {

    private LiveService liveService;
    LiveHeaderView view;

    public LiveHeaderPresenter(LiveHeaderView view) {
        this.view = view;
        liveService = NetworkManager.createService(LiveService.class);
    }

    public void requestMemberInfo(int memberId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                      .createCall(liveService.getMemberInfo(memberId))
                      .subscribe(new MemberInfoCallback(this));
    }

    /**
     * The layout passes the anchor's member id here, widened from int to long.
     */
    public void requestLiveAddition(long liveId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                      .createCall(liveService.getLiveRoomAddition(liveId))
                      .subscribe(new LiveRoomAdditionCallback(this));
    }

}
