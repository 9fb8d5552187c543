/*
 * Loads the gift panel list from GiftService under the view's lifecycle; GiftListSubscriber
 * reports success or failure back to this loader's view.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.InviteCallback;
import com.za.youth.ui.live_video.service.GiftService;
import com.talreren.network.NetworkManager;

public class GiftListLoader {
    private GiftService service;
    InviteCallback view;

    public GiftListLoader(InviteCallback view) {
        this.view = view;
        service = NetworkManager.createService(GiftService.class);
    }

    public void loadGiftList() {
        // A null view makes loadGiftList do nothing, since the view supplies the lifecycle and
        // receives the result.
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(service.getGiftList(true, "0"))
                .subscribe(new GiftListSubscriber(this));
    }

}
