/*
 * Closes the activity's bottom dialogs when a touch begins on the attached view, without consuming
 * the event.
 */
package com.za.youth.ui.live_video;

import android.view.MotionEvent;
import android.view.View;

class ActionDownTouchListener implements View.OnTouchListener {
    final BaseLiveActivity activity;

    ActionDownTouchListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideBottomDialogs();
        }
        // Returning false lets the view and its parents still handle the whole gesture.
        return false;
    }
}
