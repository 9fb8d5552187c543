/*
 * Toggles a praise on a moment shown in a MomentLayout and changes follows for its author. The
 * layout is updated with the new praise type before the request is sent, and PraiseCallback tells
 * it once the server accepts. Follow changes go through a MomentDetailPresenter built from the
 * given layout presenter.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.moments.api.PraiseService;
import com.za.youth.ui.moments.callback2.MomentDetailPresenter;
import com.za.youth.ui.moments.widget.MomentLayout;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

public class MomentPraiseModel {
    MomentLayout view;
    private MomentDetailPresenter holder;

    public MomentPraiseModel(MomentLayout momentLayout, MomentLayout.MomentPresenterBase detailPresenter) {
        this.view = momentLayout;
        holder = new MomentDetailPresenter(detailPresenter);
    }

    public void togglePraise(long momentId, int praiseType, long loginId) {
        // Runs before the request, so the layout changes even if the request later fails.
        view.onPraiseChanged(praiseType);
        // The context is used as the lifecycle provider only when it is a LifecycleProvider; otherwise null is
        // passed.
        NetworkManager
                .newLifecycleRequestBuilder(view.getContext() instanceof LifecycleProvider ? (LifecycleProvider) view.getContext() : null)
                .createCall(NetworkManager.createService(PraiseService.class).toggleMomentPraise(momentId, praiseType, loginId))
                .subscribe(new PraiseCallback(this));
    }

    /**
     * true follows the member with type 63, false unfollows.
     */
    public void updateFollow(boolean follow, long memberId) {
        if (follow)
            holder.followUser(memberId, 63);
        else
            holder.unfollowUser(memberId);
    }
}
