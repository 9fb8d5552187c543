/*
 * Load-more listener for the red packet receiver list: it advances the dialog's page index and
 * asks the loader for the next page, using the last shown receiver's memberID as the cursor.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.entity.RedPacketReceiverEntity;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class LuckRedPacketLoadMoreListener implements LoadMoreListener {

    final LuckRedPacketResultDialog dialog;

    LuckRedPacketLoadMoreListener(LuckRedPacketResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // With no loaded rows there is nothing to page from, so the index stays the same and no
        // request is sent.
        if (dialog.adapter == null || dialog.adapter.getItems() == null || dialog.adapter.getItems().size() <= 0) {
            return;
        }

        // Incremented before the request; onReceiversLoadFailed steps it back if that page fails,
        // so a failed page 2 returns the index to 1.
        dialog.pageIndex = dialog.pageIndex + 1;

        RedPacketReceiverEntity entity = dialog.adapter.getItems().get(dialog.adapter.getItems().size() - 1);
        dialog.presenter.loadReceivers(
                dialog.redPacketId, dialog.pageIndex, dialog.redPacket.coinRedPacketID, entity.memberID
        );
    }

}
