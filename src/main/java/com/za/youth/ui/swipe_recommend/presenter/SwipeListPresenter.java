package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.ui.swipe_recommend.contract.SwipeRecommendView;
import com.za.youth.ui.swipe_recommend.service.SwipeRecommendService;
import com.talreren.network.NetworkManager;

/**
 * Loads the swipe recommend list for its view. The service is created once per presenter, and each
 * load sends one request tied to the view's lifecycle provider.
 */
public class SwipeListPresenter {
    SwipeRecommendView view;
    private SwipeRecommendService swipeService =
            NetworkManager.createService(SwipeRecommendService.class);

    public SwipeListPresenter(SwipeRecommendView view) {
        this.view = view;
    }

    /**
     * Each call sends a new request and nothing stops overlapping loads, so the view may get
     * several showSwipeList calls.
     */
    public void loadSwipeList() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(swipeService.getSwipeRecommendList())
                .subscribe(new SwipeListCallback(this));
    }
}
