/*
 * Requests one page of the workshop list through ProfileService, tied to the view's lifecycle,
 * with the constant second argument 20. WorkshopObserver then shows the result or hides the
 * loading state.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileSummaryModel;
import com.za.youth.ui.profile.view.ProfileInfoView;

public class WorkshopPresenter implements ProfileSummaryModel {
    ProfileInfoView view;
    private ProfileService service;

    public WorkshopPresenter(ProfileInfoView view) {
        this.view = view;
        service = NetworkManager.createService(ProfileService.class);
    }

    public void loadWorkshopList(int page) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getWorkshopList(page, 20))
                .subscribe(new WorkshopObserver(this));
    }
}
