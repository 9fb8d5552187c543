/*
 * Drives paging for the followed list: load-more advances the fragment's shared page counter and
 * asks the presenter for that page, while pull-to-refresh hands off to the fragment's reloadData.
 */
package com.za.youth.ui.moments;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class FollowedLoadListener implements LoadMoreListener {
    final FollowedFragment fragment;

    FollowedLoadListener(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.page = fragment.page + 1;
        fragment.presenter.loadPage(fragment.page);
    }

    @Override
    public void onRefresh() {
        fragment.reloadData();
    }
}
