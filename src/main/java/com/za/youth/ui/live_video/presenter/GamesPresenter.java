package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.PlayerCallback;
import com.za.youth.ui.live_video.service.GamesService;
import com.talreren.network.NetworkManager;

public class GamesPresenter {

    /**
     * Every load returns early while this is null. Results come back through the callbacks holding
     * this presenter.
     */
    PlayerCallback view;
    private GamesService service;

    public GamesPresenter(PlayerCallback playerCallback) {
        this.view = playerCallback;
        service = NetworkManager.createService(GamesService.class);
    }

    public void loadGamesList() {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getGamesList())
                .subscribe(new GamesListCallback(this));
    }

    public void loadUnlockGameList(long j) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getUnlockGameList(j))
                .subscribe(new UnlockGamesCallback(this));
    }

    /**
     * Arguments are passed to the service in the same order they are received.
     */
    public void sendGameInvite(long j, long j2, long j3, int i, String str) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.sendGameInvite(j, j2, j3, i, str)).subscribe(new GameInviteCallback(this));
    }

    /**
     * i does not go to the server. It is carried by GameMemberListCallback and handed back with
     * the result.
     */
    public void loadGameInviteMemberList(long j, int i) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getGameInviteMemberSelectList(j))
                .subscribe(new GameMemberListCallback(this, i));
    }

}
