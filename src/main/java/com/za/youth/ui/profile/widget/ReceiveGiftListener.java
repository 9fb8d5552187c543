package com.za.youth.ui.profile.widget;

import com.za.youth.ui.mine.model.GiftWall;

// Opens the gift dialog of the received-gift layout; single gift clicks are ignored
class ReceiveGiftListener implements LiveReceiveGiftLayout.GiftClickListener {
    final AutoProfileReceiveGiftLayout receiveGiftLayout;

    ReceiveGiftListener(AutoProfileReceiveGiftLayout layout) {
        this.receiveGiftLayout = layout;
    }

    /**
     * Only the show-all action opens the dialog; no gift is preselected.
     */
    @Override
    public void onMoreClick() {
        receiveGiftLayout.showGiftDialog();
    }

    @Override
    public void onGiftClick(GiftWall.GiftItem item) {
    }
}
