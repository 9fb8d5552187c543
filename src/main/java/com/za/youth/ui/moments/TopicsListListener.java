/*
 * Connects list paging to TopicsActivity: load-more advances the page counter (e.g. 1 to 2) and
 * then loads that page, while pull-to-refresh delegates to refreshTopics.
 */
package com.za.youth.ui.moments;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class TopicsListListener implements LoadMoreListener {
    final TopicsActivity activity;

    TopicsListListener(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.page = activity.page + 1;
        activity.loadTopics(activity.page);
    }

    @Override
    public void onRefresh() {
        activity.refreshTopics();
    }
}
