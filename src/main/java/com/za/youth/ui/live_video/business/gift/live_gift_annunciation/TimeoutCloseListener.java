/*
 * GiftCountdownTimer listener for a red-packet dialog. On one tick it logs and cancels the packet
 * through the dialog's manager.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.util.Log;

/**
 * 超时关闭监听器
 *
 */
class TimeoutCloseListener implements GiftCountdownTimer.TickListener {
    final LiveRedPacketDialog owner;

    TimeoutCloseListener(LiveRedPacketDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(Long tick) {
        // Ticks start at 0 one second after start, so showLeftTime 30 fires on tick 29, about 30
        // seconds in.
        if(tick==owner.showLeftTime-1){
            Log.i("cxj","时间到了消失-------------");
            owner.redPacketManager.cancelRedPacket(owner. redPacketId);
        }
    }
}
