/*
 * Fetches the gift resource list from LiveResourceService and passes it through
 * GiftResourceSubscriber to the view set with setGiftView.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.ResultCallback;
import com.za.youth.ui.live_video.service.LiveResourceService;
import com.talreren.network.NetworkManager;

public class GiftResourceLoader {
    private LiveResourceService resourceService;
    ResultCallback giftView;

    public GiftResourceLoader() {
        resourceService = NetworkManager.createService(LiveResourceService.class);
    }

    public void setGiftView(ResultCallback giftView) {
        this.giftView = giftView;
    }

    /**
     * setGiftView must be called before the reply arrives, because the subscriber reads giftView
     * at that point.
     */
    public void loadGiftResources() {
        NetworkManager.newLifecycleRequestBuilder(null).createCall(resourceService.getGiftResourceList())
                .subscribe(new GiftResourceSubscriber(this));
    }

}
