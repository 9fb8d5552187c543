/*
 * Drives the follow screen. loadPage requests one page and hands the reply to a
 * FollowListCallback, and toggleFollow opens a member's profile through the router. openNotice
 * sends the notice switch and passes the reply to a NoticeCallback that holds the member id and
 * the requested state, so the view can apply or revert it. The view sits in a package-private
 * field that both callbacks read.
 */
package com.za.youth.ui.followed.presenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.followed.api.FollowAndFansService;
import com.za.youth.ui.followed.contract.FollowMarker;
import com.za.youth.ui.followed.contract.FollowPresenter;
import com.za.youth.ui.followed.contract.FollowView;
import com.za.youth.ui.followed.model.FollowModelImpl;
import com.talreren.network.NetworkManager;

public class FollowPresenterImpl implements FollowPresenter {

    FollowView view;
    private FollowAndFansService service;
    private FollowMarker model;

    public FollowPresenterImpl(FollowView view) {
        this.view = view;
        this.model = new FollowModelImpl();
        this.service = NetworkManager.createService(FollowAndFansService.class);
    }

    @Override
    public void openNotice(long position, boolean open) {
        // The value named position is sent as objectID; this builder gets null instead of the
        // view's lifecycle provider.
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.openNotice(position, open))
                .subscribe(new NoticeCallback(this, position, open));
    }

    @Override
    public void loadPage(int page) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getFollowList(page))
                .subscribe(new FollowListCallback(this, page));
    }

    @Override
    public void toggleFollow(long position) {
        Postcard routerPostcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        routerPostcard.withString("source", "MyFollowPage");
        // The value named position is sent as the profile's user_id extra, with source
        // MyFollowPage, using the view's context.
        routerPostcard.withLong("user_id", position);
        routerPostcard.navigation(view.getContext());
    }
}
