/*
 * Loads one page of the ranking list, 20 entries per page, for a TrueHeartListDialog. setView must
 * be called before the reply arrives, because TrueHeartListCallback reads the view field at that
 * point.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.dialog.TrueHeartListDialog;
import com.za.youth.ui.live_video.service.TrueHeartListService;
import com.talreren.network.NetworkManager;

public class TrueHeartListPresenter {
    TrueHeartListDialog view;
    private TrueHeartListService service;

    public TrueHeartListPresenter() {
        service = NetworkManager.createService(TrueHeartListService.class);
    }

    public void setView(TrueHeartListDialog dialog) {
        this.view = dialog;
    }

    public void loadTrueHeartList(long anchorID, int page) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.getTrueHeartList(anchorID, page, 20))
                .subscribe(new TrueHeartListCallback(this));
    }
}
