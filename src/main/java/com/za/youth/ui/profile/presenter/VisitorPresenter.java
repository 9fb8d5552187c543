/*
 * Requests one page of visitors through ProfileService, tied to the view's lifecycle, with the
 * constant second argument 20. The page number also goes to VisitorListObserver, which uses it to
 * flag page 1 to the view.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileListModel;
import com.za.youth.ui.profile.view.ProfileListView;

public class VisitorPresenter implements ProfileListModel {
    ProfileListView view;
    private ProfileService service;

    public VisitorPresenter(ProfileListView view) {
        this.view = view;
        service = NetworkManager.createService(ProfileService.class);
    }

    public void loadVisitors(int page) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getVisitor(page, 20))
                .subscribe(new VisitorListObserver(this, page));
    }
}
