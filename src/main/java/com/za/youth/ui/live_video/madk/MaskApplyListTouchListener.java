/*
 * Touch listener that turns each finger-up event into a performClick on the apply list view. It
 * returns false so the touched view still gets the event.
 */
package com.za.youth.ui.live_video.madk;

import android.view.MotionEvent;
import android.view.View;

class MaskApplyListTouchListener implements View.OnTouchListener {
    final MaskApplyListView listView;

    MaskApplyListTouchListener(MaskApplyListView view) {
        this.listView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listView.performClick();
        }
        return false;
    }
}
