/*
 * Reacts to the gift dialog: choosing a receiver does nothing, and selecting any tab, whatever its
 * type, sends the user to the wallet through the controller.
 */
package com.za.youth.ui.profile.gift;

import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.entity.LiveUserEntity;

class GiftBoardListener implements GiftDialog.GiftWindowListener {
    final GiftController controller;
    GiftBoardListener(GiftController controller){this.controller = controller;}

    @Override
    public void onReceiverSelected(LiveUserEntity receiver) { }

    @Override
    public void onTabSelected(int type) { controller.openWallet(); }
}
