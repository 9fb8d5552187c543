/*
 * Logs gift-board clicks against the current anchor. Selecting a tab also opens the wallet,
 * whichever tab was chosen, while choosing a receiver only logs the click.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.entity.LiveUserEntity;

class GiftWindowListener implements GiftDialog.GiftWindowListener {
      final LiveBottomLayout layout;
    GiftWindowListener(LiveBottomLayout layout) {
      this.layout = layout;
    }

    @Override
    public void onTabSelected(int giftWindowID) {
        // The recharge tab id reports a coin-label click; every other tab id is logged as a
        // buy-label click.
        PageEvent.createClickEvent().setPageName("LiveHousePage")
                .setElementName(giftWindowID == R.id.tv_live_video_gift_window_recharge ? "GiftBoardCoinLabelClick" : "GiftBoardBuyLabelClick")
                .setReceiverId(Long.valueOf(layout.anchorId))
                .report();
        layout.openMyWallet();
    }

    @Override
    public void onReceiverSelected(LiveUserEntity user) {
        PageEvent.createClickEvent().setPageName("LiveHousePage")
                .setElementName("GiftBoardWhoLabelClick")
                .setReceiverId(Long.valueOf(layout.anchorId))
                .report();
    }
}
