/*
 * Sends an unlock request for one seed id through ProfileService, tied to the view's lifecycle. A
 * SeedUnlockObserver passes the reply to the data view, and the seed id is forwarded unchanged.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileDataModel;
import com.za.youth.ui.profile.view.ProfileDataView;

public class SeedPresenter implements ProfileDataModel {
    ProfileDataView view;
    private ProfileService service;

    public SeedPresenter(ProfileDataView view) {
        this.view = view;
        service = NetworkManager.createService(ProfileService.class);
    }

    public void unlockSeed(String seedId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.unlockSeed(seedId))
                .subscribe(new SeedUnlockObserver(this));
    }
}
