/*
 * Load-more hook for the manager list: each load-more advances the dialog's page counter and loads
 * that page, while pull-to-refresh does nothing.
 */
package com.za.youth.ui.live_video.dialog;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

/**
 * fileName: com.za.youth.ui.live_video.dialog.RoomManagerLoadListener.java
 * description: 房管设置列表加载更多
 */
class RoomManagerLoadListener implements LoadMoreListener {

    final RoomManagerSettingDialog dialog;
    RoomManagerLoadListener(RoomManagerSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the call so the request asks for the next page.
        dialog.currentPage++;
        dialog.loadGuards(dialog.currentPage);
    }
}
