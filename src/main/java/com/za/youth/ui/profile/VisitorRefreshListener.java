/*
 * Pull-to-refresh and load-more handler for the visitor list. Load-more advances the activity's
 * page counter and loads that page, and refresh defers to refreshVisitors.
 */
package com.za.youth.ui.profile;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class VisitorRefreshListener implements LoadMoreListener {

    final VisitorActivity activity;

    VisitorRefreshListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override public void onLoadMore() {
        // The page is increased before the request, so after page 1 the next load asks for page 2.
        activity.page++;
        activity.presenter.loadVisitors(activity.page);
    }

    @Override public void onRefresh() {
        activity.refreshVisitors();
    }
}
