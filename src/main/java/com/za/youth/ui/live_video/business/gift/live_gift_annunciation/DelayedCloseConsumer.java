/*
 * Tick handler that closes a red-packet dialog once it runs out of time. When the tick reaches
 * durationSeconds minus one and the dialog's countdown is still live, it cancels the packet
 * through the dialog's manager and stops the countdown.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

/**
 * 延迟关闭消费
 *
 */
class DelayedCloseConsumer implements io.reactivex.functions.Consumer<Long> {
    final LiveRedPacketDialog owner;
    final long durationSeconds;

    DelayedCloseConsumer(LiveRedPacketDialog owner, long durationSeconds) {
        this.owner = owner;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void accept(Long value) {
         // The countdown check makes the close run only once, because the dispose below makes the
         // check fail on later ticks. For example, durationSeconds 10 fires on tick 9.
         if (value>=(durationSeconds-1) &&  owner.countDownDisposable!= null && ! owner.countDownDisposable.isDisposed()) {
            // 自动关闭红包----------
            owner. redPacketManager.cancelRedPacket(owner.redPacketId);
             owner.countDownDisposable.dispose();
        }
    }
}
