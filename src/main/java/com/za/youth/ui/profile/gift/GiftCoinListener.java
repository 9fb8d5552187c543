/*
 * Forwards balance events from GiftManager to GiftController: an insufficient balance opens the
 * wallet, a changed count is shown in the gift dialog, and refresh results are ignored.
 */
package com.za.youth.ui.profile.gift;

import com.za.youth.ui.live_video.helper.GiftManager;

class GiftCoinListener implements GiftManager.CoinBalanceListener {
    final GiftController controller;
    GiftCoinListener(GiftController controller){
        this.controller = controller;
    }

    @Override
    public void onCoinInsufficient() {
        controller.openWallet();
    }

    @Override
    public void onCoinChanged(int count) {
        // The dialog exists only after showGiftBoard, so changes before that are not shown.
        if (controller.giftDialog != null) { controller.giftDialog.setCoinCount(count);
        }
    }

    @Override
    public void onBalanceRefresh(boolean success, String errorMsg) {
    }
}
