/*
 * Fetches one page of topics, 20 per page, through a request bound to the view's lifecycle. The
 * result goes to a TopicListCallback, which keeps the page number it was created with.
 */
package com.za.youth.ui.moments.topic.net;

import com.za.youth.ui.moments.api.MomentsService;
import com.za.youth.ui.moments.topic.view.TopicView;
import com.talreren.network.NetworkManager;

public class TopicListRequest {
    /**
     * Package-private so that TopicListCallback can report to the screen through it.
     */
    TopicView view;
    private MomentsService momentsService;

    public TopicListRequest(TopicView view) {
        this.view = view;
        momentsService = NetworkManager.createService(MomentsService.class);
    }

    public void loadPage(int page) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(momentsService.getTopics(page, 20))
                .subscribe(new TopicListCallback(this, page));
    }
}
