/*
 * Starts a follower orchard page request and delivers the reply to a FollowerOrchardObserver,
 * which updates the card view. Unlike the other presenters in this package, it passes null instead
 * of the view's lifecycle provider.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileCardModel;
import com.za.youth.ui.profile.view.ProfileCardView;

import com.trello.rxlifecycle2.LifecycleProvider;

public class FollowerOrchardPresenter implements ProfileCardModel {
    ProfileCardView view;
    private ProfileService service;

    public FollowerOrchardPresenter(ProfileCardView view) {
        this.view = view;
        service = NetworkManager.createService(ProfileService.class);
    }

    /**
     * The cast sets the static type of the null argument to LifecycleProvider, and page goes out
     * with the constant second argument 20.
     */
    public void loadFollowerOrchard(int page) {
        // Not bound to any lifecycle
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.getFollowerOrchardInfo(page, 20))
                .subscribe(new FollowerOrchardObserver(this));
    }
}
