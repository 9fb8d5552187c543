/*
 * Completes one GiftQueue display step by adding a view for queue.current at queue.freePosition
 * when a slot was found, then always scheduling the next step.
 */
package com.za.youth.ui.live_video.business.giftqueue.queue;

import com.za.youth.framework.rx.ResultCallback;

class ShowResultCallback extends ResultCallback<Boolean> {
    final GiftQueue queue;

    ShowResultCallback(GiftQueue queue) {
        this.queue = queue;
    }

    /**
     * 展示成功回调
     *
     * @param result
     */
    @Override
    public void onSuccess(Boolean result) {
        super.onSuccess(result);

        // A false result, meaning no item or no slot in range, adds nothing but still falls
        // through to scheduleNext, which keeps the timer cycle going.
        if (result && this.queue.layout != null) {
            this.queue.layout.addGiftView(this.queue.createView(this.queue.current), this.queue.current,
                    this.queue.freePosition);
        }
        //处理下一个item
        this.queue.scheduleNext();
    }
}
