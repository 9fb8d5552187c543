/*
 * Sends game-invite requests for a chat view: the invite's remaining time, a refusal and an
 * agreement. Each call is built from one GamesService and bound to the view's lifecycle provider.
 * Each result goes to its own callback, which receives this object so it can reach the view.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.ChatCallback;
import com.za.youth.ui.live_video.service.GamesService;
import com.talreren.network.NetworkManager;

public class InviteRequest {
    ChatCallback view;
    private GamesService gamesService;

    public InviteRequest(ChatCallback view) {
        this.view = view;
        gamesService = NetworkManager.createService(GamesService.class);
    }

    public void getLeftTime(long inviteID) {
        // With no view there is no lifecycle provider, so no request is sent; refuse and agree do
        // the same.
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(gamesService.getGameInviteLeftTime(inviteID))
                .subscribe(new LeftTimeCallback(this));
    }

    public void refuse(long inviteID) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(gamesService.refuseGame(inviteID))
                .subscribe(new SimpleCallback(this));
    }

    public void agree(long inviteID) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(gamesService.agreeGame(inviteID))
                .subscribe(new GiftBoxInfoCallback(this));
    }
}
