/*
 * Issues the middle area's two network calls, praise and viewer list, through a LiveService made
 * by NetworkManager, and routes each reply to a callback that writes back into the view. Both
 * requests are bound to the view's lifecycle provider when a view is present.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import com.za.youth.ui.live_video.service.LiveService;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

public class LiveMiddlePresenter {

    private LiveService service;
    /**
     * Package-visible so the callbacks can reach it; they check it for null before use, so it may
     * be cleared to detach the view.
     */
    LiveMiddleView view;

    public LiveMiddlePresenter(LiveMiddleView view) {
        this.service = NetworkManager.createService(LiveService.class);
        this.view = view;
    }

    public void praise(long anchorId, int count) {
        // With no view the provider is null, and the request is built without a lifecycle to tie
        // it to.
        LifecycleProvider lifecycleProvider = view == null ? null : view.getLifecycleProvider();
        NetworkManager.newLifecycleRequestBuilder(lifecycleProvider)
                .createCall(service.livePraise(anchorId, count))
                .subscribe(new LiveMiddlePraiseCallback(this));
    }

    public void loadAudience(int roomId) {
        LifecycleProvider lifecycleProvider = view == null ? null : view.getLifecycleProvider();
        NetworkManager.newLifecycleRequestBuilder(lifecycleProvider)
                .createCall(service.getLiveAudience(roomId))
                .subscribe(new LiveMiddleAudienceCallback(this));
    }
}
