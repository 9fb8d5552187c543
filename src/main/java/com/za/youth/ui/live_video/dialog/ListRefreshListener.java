/*
 * Load-more listener for the music search list: refresh is ignored, and each load-more request
 * asks the presenter for the next page of the fragment's current search keyword.
 */
package com.za.youth.ui.live_video.dialog;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class ListRefreshListener implements LoadMoreListener {
    final KtvMusicListDialogFragment fragment;

    ListRefreshListener(KtvMusicListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {
        fragment.musicPresenter.searchNextPage(fragment.searchKeyword);
    }
}
