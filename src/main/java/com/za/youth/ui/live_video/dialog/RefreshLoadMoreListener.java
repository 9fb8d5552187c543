/*
 * Pages through TrueHeartListDialog's list using its controller; pages start at 1.
 */
package com.za.youth.ui.live_video.dialog;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class RefreshLoadMoreListener implements LoadMoreListener {
    final TrueHeartListDialog owner;

    RefreshLoadMoreListener(TrueHeartListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so after a refresh two load-mores
        // request pages 2 and then 3.
        owner.pageIndex++;
        owner.controller.loadTrueHeartList(owner.userId, owner.pageIndex);
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        owner.controller.loadTrueHeartList(owner.userId, owner.pageIndex);
    }
}
