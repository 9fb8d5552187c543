/*
 * Pushes a changed free-gift stock list onto the match-success gift board.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import com.za.youth.ui.live_video.entity.GiftStockEntity;
import com.za.youth.ui.live_video.helper.GiftManager;

import java.util.List;

class MatchSuccessGiftListCallback implements GiftManager.FreeGiftListener {
    final MatchSuccessLayout layout;
    MatchSuccessGiftListCallback(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onFreeGiftsChanged(List<GiftStockEntity> giftStockEntityList) {
        // An update that arrives before the board exists, or with a null list, is dropped rather
        // than kept for later.
        if (layout.giftBoard == null || giftStockEntityList == null) return;
        layout.giftBoard.setGiftList(giftStockEntityList);
    }
}
