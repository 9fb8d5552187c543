package com.za.youth.ui.moments.publish;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger drags inside the moment's text, a text longer than its box scrolls itself instead
 * of the media list around it.
 */
class ContentTouchListener implements View.OnTouchListener {

    final PublishActivity activity;

    ContentTouchListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean scrollable = v.canScrollVertically(1) || v.canScrollVertically(-1);
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(scrollable && event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
