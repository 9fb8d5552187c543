/*
 * Sends a cancel-match request for a game type and reports success to a MatchCancelView through
 * MatchCancelCallback. The service is built once in the constructor and reused, and the request
 * builder receives no lifecycle provider.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.ui.playground.api.PlayGroundService;
import com.za.youth.ui.playground.view.MatchCancelView;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

public class MatchPresenter {
    MatchCancelView view;
    private PlayGroundService service;

    public MatchPresenter(MatchCancelView view) {
        this.view = view;
        this.service = NetworkManager.createService(PlayGroundService.class);
    }

    public void cancelMatch(int type) {
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.cancelMatch(type))
                .subscribe(new MatchCancelCallback(this));
    }
}
