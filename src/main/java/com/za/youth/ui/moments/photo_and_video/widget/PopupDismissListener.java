/*
 * When the popup is dismissed, sets the bottom view's clickAllowed flag and then posts a
 * BottomPopupEvent with code 0. Because the flag is set first, a later DelayedEventRunnable run
 * sends nothing.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

import android.widget.PopupWindow;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.BottomPopupEvent;

/**
 * Popup关闭监听
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PhotoAndVideoBottomView view;

    PopupDismissListener(PhotoAndVideoBottomView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.clickAllowed = true;
        EventBusUtil.post(new BottomPopupEvent(0));
    }

}
