/*
 * Loads the newest moments of a topic for a TopicView, twenty per request. The moment ID stored in
 * repo serves as the paging anchor: setLastMomentId records it, and the next loadMoments sends it.
 * Results go to MomentListCallback together with this presenter.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.moments.api.NewestAndHotsService;
import com.za.youth.ui.moments.callback.TopicView;
import com.za.youth.ui.moments.callback.UserFollowListener;
import com.za.youth.ui.moments.model.MomentsListHolder;
import com.talreren.network.NetworkManager;

/**
 * @des 最新列表的取数据
 */
public class NewestListPresenter implements UserFollowListener {
    TopicView view;
    MomentsListHolder repo;

    private NewestAndHotsService service;

    public NewestListPresenter(TopicView view, MomentsListHolder repo) {
        this.view = view;
        this.repo = repo;
        service = NetworkManager.createService(NewestAndHotsService.class);
    }

    @Override
    public void setLastMomentId(long momentId) {
        repo.setMomentID(momentId);
    }

    @Override
    public void loadMoments(long topicId) {
        // The anchor is read from repo at call time, so it must be set before this call for the
        // request to start after it.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getNewestList(repo.getMomentID(), 20, topicId))
                .subscribe(new MomentListCallback(this));
    }
}
