/*
 * Handles a special gift event from GiftManager by sending the lucky box with the gift's icon URL,
 * then showing the gift effect.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.live_video.entity.GiftBalanceEntity;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.za.youth.ui.live_video.helper.GiftManager;

class GiftInfoCallback implements GiftManager.GiftSendListener {
     final LiveBottomLayout layout;

    GiftInfoCallback(LiveBottomLayout layout) {
     this.layout = layout;
    }
    @Override
    public void onSpecialEvent(LuckyBoxItem box, GiftBalanceEntity entity) {
        // Without gift info there is no icon or effect to show, so the event is dropped.
        if (entity == null || entity.giftInfoResult == null) {
            return;
        }
        layout.sendGiftBoxWithMessage(box, entity.giftInfoResult.iconURL);
        // The price is zeroed on the entity passed in, mutating that same object, before the
        // effect is shown.
        entity.giftInfoResult.price = 0;
        layout.showGiftEffect(entity.giftInfoResult);
    }
}
