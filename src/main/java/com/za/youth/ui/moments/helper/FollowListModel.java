/*
 * Loads pages of moments from members the user follows and forwards follow changes. loadPage asks
 * for 20 items per page, bound to the view's lifecycle, and passes the page number to
 * FollowListCallback so it can treat page 1 separately. Follow and unfollow go through a
 * MomentDetailPresenter built around the given MomentDetailView.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.moments.api.NewestAndHotsService;
import com.za.youth.ui.moments.callback.MomentActionListener;
import com.za.youth.ui.moments.callback.MomentListView;
import com.za.youth.ui.moments.callback2.MomentDetailPresenter;
import com.za.youth.ui.moments.callback2.MomentDetailView;
import com.talreren.network.NetworkManager;

public class FollowListModel implements MomentActionListener {
    MomentListView view;
    private MomentDetailPresenter holder;
    private NewestAndHotsService service;

    public FollowListModel(MomentListView momentListView, MomentDetailView momentHolder) {
        view = momentListView;
        service = NetworkManager.createService(NewestAndHotsService.class);
        holder = new MomentDetailPresenter(momentHolder);
    }

    @Override
    public void loadPage(int page) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getFollowList(20, page))
                .subscribe(new FollowListCallback(this, page));
    }

    @Override
    public void onFollowChanged(boolean followed, long memberId) {
        // A follow passes type 63 along with the member id; an unfollow takes only the id.
        if (followed)
            holder.followUser(memberId, 63);
        else
            holder.unfollowUser(memberId);
    }
}
