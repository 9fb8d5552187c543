package com.za.youth.ui.live_video.business.giftqueue;

import android.view.View;

import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;

/**
 * A gift layer the queue can add to a layout, update with a combo count and play.
 */
public interface GiftView {
    /**
     * set the combo count when the gift is paid continuously
     *
     * @param count combo count
     */
    void setComboCount(int count);

    /**
     * start playing gift animation
     */
    void play();

    /**
     * get the view
     *
     * @return view
     */
    View getView();

    void setGiftAnimListener(GiftLayout.GiftAnimListener giftAnimListener);
}
