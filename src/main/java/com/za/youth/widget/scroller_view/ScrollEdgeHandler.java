package com.za.youth.widget.scroller_view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Re-arms the edge callbacks of a ScrollListenerBottomTopView shortly after they fired: message 1
 * for the top, 2 for the bottom.
 */
class ScrollEdgeHandler extends Handler {
    private final ScrollListenerBottomTopView view;

    ScrollEdgeHandler(ScrollListenerBottomTopView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.topReached = false;
        } else if (msg.what == 2) {
            view.bottomReached = false;
        }
    }
}
