/*
 * Listens for star balance changes from the panel's GiftManager and shows the new balance on the
 * gift board once one has been created. Insufficient stars cause nothing.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.live_video.helper.GiftManager;

class GiftBoardCloseListener implements GiftManager.StarBalanceListener {
    final MomentGiftPanel panel;

    GiftBoardCloseListener(MomentGiftPanel momentGiftPanel) {
        panel = momentGiftPanel;
    }

    @Override
    public void onStarChanged(int balance) {
        if (panel.giftBoard != null) {
            panel.giftBoard.updateGiftCount(balance);
        }
    }

    @Override
    public void onStarInsufficient() {

    }
}
