/*
 * Mirrors GiftManager's star balance into the gift dialog's count while a dialog exists; the
 * insufficient-star callback does nothing here.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.live_video.helper.GiftManager;

class GiftRemoveCallback implements GiftManager.StarBalanceListener {
    final LiveBottomLayout layout;
    GiftRemoveCallback(LiveBottomLayout layout) {
      this.layout = layout;
    }
    @Override
    public void onStarChanged(int stars) {
        if (layout.giftDialog != null){
            layout.giftDialog.updateGiftCount(stars);
        }
    }

    @Override
    public void onStarInsufficient() {
    }
}
