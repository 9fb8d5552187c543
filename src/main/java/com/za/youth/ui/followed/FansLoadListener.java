/*
 * Turns the list's refresh and load-more gestures into page requests on the fans fragment. Refresh
 * sets the shared page counter back to 1, and load-more raises it by one before asking for that
 * page.
 */
package com.za.youth.ui.followed;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class FansLoadListener implements LoadMoreListener {
    final FansFragment fragment;

    FansLoadListener(FansFragment fansFragment) {
        this.fragment = fansFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.presenter.loadPage(fragment.page);
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.presenter.loadPage(fragment.page);
    }
}
