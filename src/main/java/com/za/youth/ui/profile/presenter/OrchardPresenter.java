/*
 * Opens or queries a box for the given id and routes each reply to its own callback, which writes
 * to the shared view field. Each call is bound to the view's lifecycle provider, and the two calls
 * do not depend on each other.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileMediaModel;
import com.za.youth.ui.profile.view.ProfileMediaView;
import com.talreren.network.NetworkManager;

public class OrchardPresenter implements ProfileMediaModel {

    /**
     * Package-private so OpenOrchardBoxCallback and OrchardBoxInfoCallback can reach it.
     */
    ProfileMediaView view;
    private ProfileService service;

    public OrchardPresenter(ProfileMediaView view) {
        this.view = view;
        this.service = NetworkManager.createService(ProfileService.class);
    }

    public void openOrchardBox(int boxId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.openOrchardBox(boxId))
                .subscribe(new OpenOrchardBoxCallback(this));
    }

    public void loadOrchardBoxInfo(int boxId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getOrchardBoxInfo(boxId))
                .subscribe(new OrchardBoxInfoCallback(this));
    }
}
