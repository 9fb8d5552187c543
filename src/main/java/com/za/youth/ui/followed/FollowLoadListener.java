/*
 * Maps the follow list's refresh and load-more gestures to presenter page loads through the
 * fragment's pageIndex. Refresh sets it to 1, and load-more raises it, for example from 2 to 3,
 * before loading that page.
 */
package com.za.youth.ui.followed;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class FollowLoadListener implements LoadMoreListener {
    final FollowFragment fragment;

    FollowLoadListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex++;
        fragment.presenter.loadPage(fragment.pageIndex);
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.presenter.loadPage(fragment.pageIndex);
    }
}
