/*
 * Asks GamesService to enter an anchor's game, with the request tied to the view's lifecycle, and
 * routes the reply through IntoGameSubscriber back to this loader's view.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.RoomJoinCallback;
import com.za.youth.ui.live_video.service.GamesService;
import com.talreren.network.NetworkManager;

public class GameEntryLoader {
    private GamesService service;
    RoomJoinCallback view;

    public GameEntryLoader(RoomJoinCallback view) {
        this.view = view;
        service = NetworkManager.createService(GamesService.class);
    }

    public void enterGame(long anchorId) {
        // Without a view there is no lifecycle provider and nowhere to deliver the result, so the
        // call is dropped.
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(service.intoGame(anchorId))
                .subscribe(new IntoGameSubscriber(this, anchorId));
    }

}
