/*
 * Forwards each interval tick from GiftCountdownTimer.start to the timer's current tickListener on
 * the main thread.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

/**
 * 按秒一次消费
 */
class SecondTickConsumer implements io.reactivex.functions.Consumer<Long> {
    final GiftCountdownTimer timer;

    SecondTickConsumer(GiftCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void accept(Long tick) {
        timer.tickListener.onTick(tick);
    }
}
