/*
 * When run, posts a BottomPopupEvent with code 1, but only while the view's clickAllowed flag is
 * still false; once PopupDismissListener has set the flag, it posts nothing.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.BottomPopupEvent;

/**
 * 延迟发送事件
 */
class DelayedEventRunnable implements Runnable {

    final PhotoAndVideoBottomView view;

    DelayedEventRunnable(PhotoAndVideoBottomView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.clickAllowed) {
            EventBusUtil.post(new BottomPopupEvent(1));
        }
    }
}
