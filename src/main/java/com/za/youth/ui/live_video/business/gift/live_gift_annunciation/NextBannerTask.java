/*
 * Scheduled by showBanner to run when the banner's time is up. It closes the current banner
 * whatever the page, keeps the queue, and shows the next queued message if there is one.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import com.za.youth.ui.live_video.im.live_bean.LiveGiftBannerMsg;

/**
 * 下一个横幅
 */
class NextBannerTask implements Runnable {
    final GiftBannerManager manager;

    NextBannerTask(GiftBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dismissPopup(null, false);
        LiveGiftBannerMsg liveGiftBannerMsg = manager.queue.poll();
        if (liveGiftBannerMsg != null) {
            manager.showBanner(liveGiftBannerMsg);
        }
    }
}
