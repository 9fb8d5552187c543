/*
 * Loads the room list for a banner view. loadChessRoomList issues the request tied to the view's
 * lifecycle provider and hands the reply to ChessRoomCallback, which reaches the view back through
 * this presenter.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.ui.home.api.HomeService;
import com.za.youth.ui.home.view.HomeBannerView;
import com.talreren.network.NetworkManager;

public class ChessRoomPresenter {
    private HomeService service;
    HomeBannerView view;

    public ChessRoomPresenter(HomeBannerView view) {
        this.view = view;
        this.service = NetworkManager.createService(HomeService.class);
    }

    public void loadChessRoomList() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getChessRoomList())
                .subscribe(new ChessRoomCallback(this));
    }

}
