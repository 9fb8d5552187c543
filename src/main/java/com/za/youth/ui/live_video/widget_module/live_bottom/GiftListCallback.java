/*
 * Pushes updated free-gift stock from GiftManager into the gift dialog. The update is skipped when
 * no dialog exists or the list is null, but an empty list is still passed on.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.live_video.entity.GiftStockEntity;
import com.za.youth.ui.live_video.helper.GiftManager;

import java.util.List;

class GiftListCallback implements GiftManager.FreeGiftListener {
    final LiveBottomLayout layout;
    GiftListCallback(LiveBottomLayout layout) {
      this.layout = layout;
    }
    @Override
    public void onFreeGiftsChanged(List<GiftStockEntity> free) {
        if (layout.giftDialog != null && free != null) {
            layout.giftDialog.setGiftList(free);
        }

    }
}
