/*
 * Issues the game requests for a PlayerCallback view: the full game list, the unlocked game ids
 * for an object, sending an invite and the invite member list. Each request is bound to the view's
 * lifecycle provider and answered by its own callback class. That callback reads the view back
 * through this presenter's view field when the reply arrives.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.PlayerCallback;
import com.za.youth.ui.live_video.service.GamesService;
import com.talreren.network.NetworkManager;

public class GamesPresenter {

    PlayerCallback view;
    private GamesService service;

    public GamesPresenter(PlayerCallback playerCallback) {
        this.view = playerCallback;
        service = NetworkManager.createService(GamesService.class);
    }

    public void loadGamesList() {
        // Every public method returns without sending when view is null, because both the
        // lifecycle provider and the result target come from the view.
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getGamesList())
                .subscribe(new GamesListCallback(this));
    }

    public void loadUnlockGameList(long objectID) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getUnlockGameList(objectID))
                .subscribe(new UnlockGamesCallback(this));
    }

    public void sendGameInvite(long objectID, long gameId, long anchorID, int inviteType, String groupList) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.sendGameInvite(objectID, gameId, anchorID, inviteType, groupList)).subscribe(new GameInviteCallback(this));
    }

    /**
     * memberIndex does not go to the server. It is carried by GameMemberListCallback and handed
     * back with the result.
     */
    public void loadGameInviteMemberList(long anchorID, int memberIndex) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getGameInviteMemberSelectList(anchorID))
                .subscribe(new GameMemberListCallback(this, memberIndex));
    }

}
