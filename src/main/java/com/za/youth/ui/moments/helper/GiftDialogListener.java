/*
 * Answers gift dialog events for MomentGiftPanel. Selecting any tab opens the wallet, whatever its
 * index, and choosing a receiver does nothing.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.entity.LiveUserEntity;

class GiftDialogListener implements GiftDialog.GiftWindowListener {
    final MomentGiftPanel panel;

    GiftDialogListener(MomentGiftPanel momentGiftPanel) {
        panel = momentGiftPanel;
    }

    @Override
    public void onTabSelected(int selectedIndex) {
        panel.openWallet();
    }

    @Override
    public void onReceiverSelected(LiveUserEntity data) {

    }

}
