/*
 * Drives the fans screen. loadPage requests one page of fans and hands the reply to a
 * FansListCallback bound to this presenter and that page number, while toggleFollow opens a
 * member's profile through the router. The view is kept in a package-private field so the callback
 * can reach it, and the service is created once per presenter.
 */
package com.za.youth.ui.followed.presenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.followed.api.FollowAndFansService;
import com.za.youth.ui.followed.contract.FansMarker;
import com.za.youth.ui.followed.contract.FansPresenter;
import com.za.youth.ui.followed.contract.FansView;
import com.za.youth.ui.followed.model.FansModelImpl;
import com.talreren.network.NetworkManager;

public class FansPresenterImpl implements FansPresenter {

    FansView view;
    private FollowAndFansService service;
    private FansMarker model;

    public FansPresenterImpl(FansView view) {
        this.view = view;
        this.model = new FansModelImpl();
        this.service = NetworkManager.createService(FollowAndFansService.class);
    }

    @Override
    public void loadPage(int page) {
        // The request is built with the view's lifecycle provider.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getFansList(page))
                .subscribe(new FansListCallback(this, page));
    }

    @Override
    public void toggleFollow(long position) {
        Postcard routerPostcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        routerPostcard.withString("source", "MyFansPage");
        // The value named position is sent as the profile's user_id extra, with source MyFansPage.
        routerPostcard.withLong("user_id", position);
        routerPostcard.navigation(view.getContext());
    }
}
