/*
 * Loads one page of castle interaction records through ProfileService and hands the reply to a
 * CastleObserver, which updates the view this presenter was built with. The request is tied to the
 * view's lifecycle provider.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileBaseInfoModel;
import com.za.youth.ui.profile.view.ProfileBaseInfoView;

public class CastleInteractionPresenter implements ProfileBaseInfoModel {
    ProfileBaseInfoView view;
    private ProfileService service;

    public CastleInteractionPresenter(ProfileBaseInfoView view) {
        this.view = view;
        service = NetworkManager.createService(ProfileService.class);
    }

    /**
     * Each call starts a new request with the constant first argument 20L, while type and page
     * pass through unchanged.
     */
    public void loadCastleInteraction(int type, int page) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getCastleInteraction(20L, type, page))
                .subscribe(new CastleObserver(this));
    }
}
