/*
 * Load-more listener for the song list that requests the next page, using the last loaded song's
 * id as the cursor along with the anchor id and tab type; pull-to-refresh does nothing.
 */
package com.za.youth.ui.live_video.dialog;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class KtvMusicListLoadMoreListener implements LoadMoreListener {
    final KtvMusicListFragment fragment;

    KtvMusicListLoadMoreListener(KtvMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // songList must hold at least one song when this fires, or get(size - 1) throws.
        fragment.presenter.loadNextPage(fragment.anchorId, fragment.tabType, fragment.songList.get(fragment.songList.size() - 1).id);
    }
}
