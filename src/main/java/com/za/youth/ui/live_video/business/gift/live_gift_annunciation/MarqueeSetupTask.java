/*
 * Posted 3000 ms into the banner reveal, after the text has appeared. It turns the detail text
 * into a single line that scrolls as a marquee with no practical repeat limit. MarqueeText reports
 * itself as always focused, which lets the scroll run.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.text.TextUtils;

/**
 * 跑马灯设置任务
 *
 */
class MarqueeSetupTask implements Runnable {
    final GiftBannerPopup popup;

    MarqueeSetupTask(GiftBannerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.detailText.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        popup.detailText.setFocusable(true);
        popup.detailText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        popup.detailText.setSingleLine();
        popup.detailText.setFocusableInTouchMode(true);
        popup.detailText.setHorizontallyScrolling(true);
    }
}
