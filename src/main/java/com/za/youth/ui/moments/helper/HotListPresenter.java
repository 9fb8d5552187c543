/*
 * Loads the hot moments list and the topic list for a MomentDetailView. Each request is bound to
 * the view's lifecycle, and its result goes to NewestListCallback or TopicListCallback. Those
 * callbacks reach back into this presenter's package-visible view and repo fields. The cursor
 * stored in repo is shared state: each hot-list request sends it, and saveSnapshot replaces it
 * after a page is accepted.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.moments.api.NewestAndHotsService;
import com.za.youth.ui.moments.callback.MomentDetailView;
import com.za.youth.ui.moments.callback.PraiseMarker;
import com.za.youth.ui.moments.model.HotMomentsHolder;
import com.talreren.network.NetworkManager;

/**
 * @des 加载热门数据
 */
public class HotListPresenter implements PraiseMarker {
    MomentDetailView view;
    HotMomentsHolder repo;
    private NewestAndHotsService service;

    public HotListPresenter(MomentDetailView view, HotMomentsHolder repo) {
        this.view = view;
        this.repo = repo;
        service = NetworkManager.createService(NewestAndHotsService.class);
    }

    /**
     * The page size is fixed at 20. An empty cursor in repo tells the callback that this is a
     * first page rather than a load-more.
     */
    public void loadHotList(long memberID, int page) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getHotsList(20, page, memberID, repo.getCursor()))
                .subscribe(new NewestListCallback(this));
    }

    public void loadTopicList() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getTopic())
                .subscribe(new TopicListCallback(this));
    }

    public void saveSnapshot(String snapshotid) {
        repo.setCursor(snapshotid);
    }
}
