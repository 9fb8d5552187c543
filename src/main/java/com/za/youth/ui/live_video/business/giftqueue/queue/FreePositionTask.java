/*
 * Loader run by GiftQueue.checkFreePosition that takes the next item into queue.current, stores
 * the layout's free slot in queue.freePosition and answers whether a view may go there.
 */
package com.za.youth.ui.live_video.business.giftqueue.queue;

import com.za.youth.framework.rx.ResultLoader;

/**
 * 获取可用图层
 */
class FreePositionTask extends ResultLoader<Boolean> {

    final GiftQueue queue;

    FreePositionTask(GiftQueue queue) {
        this.queue = queue;
    }

    @Override
    public Boolean load() {
        this.queue.current = this.queue.nextItem();
        if (this.queue.current != null) {
            //获取可用图层
            this.queue.freePosition = this.queue.layout.getFreePostion();
            // With 2 item slots, position 1 or 2 passes and 0 or 3 gives false.
            return this.queue.freePosition > 0 && this.queue.freePosition <= this.queue.layout.getGitfItemCount();
        } else {
            return false;
        }
    }
}
