/*
 * Sends a game invite for a linkmic GameInviteCallback listener and binds the call to that
 * listener's lifecycle provider. GameInviteSendCallback reports the new record id or the failure
 * back to the same listener.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.GameInviteCallback;
import com.za.youth.ui.live_video.service.GamesService;
import com.talreren.network.NetworkManager;

public class GameInvitePresenter {

    GameInviteCallback view;
    private GamesService service;

    public GameInvitePresenter(GameInviteCallback gameInviteListener) {
        this.view = gameInviteListener;
        service = NetworkManager.createService(GamesService.class);
    }

    public void sendGameInvite(long objectID, long gameId, long anchorID, int inviteType, String groupList) {
        // With a null listener the invite is not sent.
        if (view == null) {
            return;
        }

        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.sendGameInvite(objectID, gameId, anchorID, inviteType, groupList))
                .subscribe(new GameInviteSendCallback(this));
    }

}
