/*
 * Live-room entry listener used by GiftBannerTask: after a successful entry it finishes the live
 * page recorded in the receiver's targetActivity; a failed entry does nothing.
 */
package com.za.youth.framework.push;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.talreren.base.ActivityStack;

class GiftBannerCallback implements LiveRoomEntry.LiveEnterListener {
    final GiftBannerTask task;

    GiftBannerCallback(GiftBannerTask task) {
        this.task = task;
    }

    @Override
    public void onEnterSuccess() {
        if (task.receiver.targetActivity != null) {
            ActivityStack.getInstance().finishByClass(task.receiver.targetActivity);
        }
    }

    @Override
    public void onEnterFailed() {
    }
}
