/*
 * Per-second countdown handler for a red-packet dialog. Before the last tick it updates the
 * remaining time shown. For a packet from IM whose time is not yet calibrated, it also queries the
 * packet info at the halfway tick. At the last tick it starts the looping frame animation, shows
 * "快抢", starts time sync and disposes the countdown.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.graphics.drawable.AnimationDrawable;

import com.za.youth.R;

/**
 * 红包一次消费
 *
 */
class RedPacketTickConsumer implements io.reactivex.functions.Consumer<Long> {
    final LiveRedPacketDialog owner;

    RedPacketTickConsumer(LiveRedPacketDialog owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long value) {
        if (value>=(owner.countDownTime-1) && owner. countDownDisposable!= null && !owner. countDownDisposable.isDisposed()) {
            owner.redPacketAnimation = (AnimationDrawable) owner.getHostContext().getResources().getDrawable(R.drawable.red_packet_animlist);
            owner.redPacketAnimation.setOneShot(false);
            owner.containLayout.setBackgroundDrawable(owner.redPacketAnimation);
            owner.redPacketAnimation.start();
            owner.countDownText.setText("快抢");
            owner. startTimeSync();
            owner. countDownDisposable.dispose();
        } else {
            // For example, countDownTime 10 and tick 3 leave 6 seconds.
            owner.leftCountDownTime = owner.countDownTime - value - 1;
            owner.updateCountDownText(owner.leftCountDownTime);
            if (!owner.isTimeCalibrated) {
                // For countDownTime 10 the query runs on tick 5.
                if (owner.isFromIm() && value == owner.countDownTime / 2) {
                    owner.redPacketPresenter.queryRedPacketInfo(owner.redPacketId, owner.anchorId);
                }
            }
        }
    }
}
