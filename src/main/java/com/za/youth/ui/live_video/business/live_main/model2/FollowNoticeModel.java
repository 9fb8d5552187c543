/*
 * Issues the follow-list and notice-toggle requests through a service created once in the
 * constructor. Each reply goes to its own callback, which calls back into the view kept here.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.ui.live_video.business.live_main.api.LiveMainService;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainMarker;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainView;
import com.talreren.network.NetworkManager;

/**
 * 关注列表获取
 */
public class FollowNoticeModel implements LiveMainMarker {

    /**
     * Package-private so the callbacks in this package can reach the view.
     */
    LiveMainView view;
    private LiveMainService service;

    public FollowNoticeModel(LiveMainView view) {
        this.view = view;
        service = NetworkManager.createService(LiveMainService.class);
    }

    public void loadFollowList(int currentRefresh) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getFollowList(currentRefresh))
                .subscribe(new FollowListCallback(this, currentRefresh));
    }

    public void toggleNotice(long id, boolean enabled) {
        // Passes null instead of the view's lifecycle provider, so no view lifecycle is given to
        // this request's builder.
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.openNotice(id, enabled))
                .subscribe(new NoticeToggleCallback(this, id, enabled));
    }
}
