/*
 * Connects the list's refresh and load-more gestures to the presenter. A refresh resets the
 * dialog's page to 1, load more increments it, and both then request that page. showCards reads
 * the same page field when the result arrives, so it must not change while a request is pending.
 */
package com.za.youth.ui.profile.dialog;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class OrchardLoadListener implements LoadMoreListener {
    private final FollowerOrchardInfoDialog dialog;

    OrchardLoadListener(FollowerOrchardInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadMore() {
        dialog.page++;
        dialog.presenter.loadFollowerOrchard(dialog.page);
    }

    @Override
    public void onRefresh() {
        dialog.page = 1;
        dialog.presenter.loadFollowerOrchard(dialog.page);
    }
}
