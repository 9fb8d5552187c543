/*
 * Forwards a gift view's animation callbacks to GiftLayout's own listener. On end it returns the
 * view's id to freePositions unless giftItemCount is 1, removes the view, notifies the listener
 * and only then clears currentGift.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.view.View;

/**
 * Func: 礼物动画回调
 */
class GiftLayoutCallback implements GiftLayout.GiftAnimListener {

    final GiftLayout layout;

    GiftLayoutCallback(GiftLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimStart() {
        if (layout.animListener != null) {
            layout.animListener.onAnimStart();
        }
    }

    @Override
    public void onAnimEnd(View effect) {
        if (layout.giftItemCount != 1) {
            layout.freePositions.add(effect.getId());
        }
        layout.removeView(effect);
        if (layout.animListener != null) {
            layout.animListener.onAnimEnd(effect);
        }
        layout.currentGift = null;
    }
}
