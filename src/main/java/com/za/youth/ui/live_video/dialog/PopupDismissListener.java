/*
 * Clears KtvLrcWindow's hiddenByUser flag whenever the popup is dismissed.
 */
package com.za.youth.ui.live_video.dialog;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final KtvLrcWindow owner;

    PopupDismissListener(KtvLrcWindow window) {
        super();
        owner = window;
    }

    @Override
    public void onDismiss() {
        owner.hiddenByUser = false;
    }
}
