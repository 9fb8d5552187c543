/*
 * Shows a SwipeView's vertical seek bar only while its scroll view can still move up or down, and
 * hides it otherwise. SwipeView posts it once all four secondary sections have loaded.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ScrollCheckRunnable implements Runnable {

    final SwipeView swipeView;

    ScrollCheckRunnable(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void run() {
        // Direction 1 checks for content further down, and -1 checks for content further up.
        boolean canUp = swipeView.scrollView.canScrollVertically(1);
        boolean canBottom = swipeView.scrollView.canScrollVertically(-1);
        if (canUp || canBottom) {
            swipeView.verticalSeekBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(swipeView.verticalSeekBar, View.VISIBLE);
        } else {
            swipeView.verticalSeekBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(swipeView.verticalSeekBar, View.GONE);
        }
        Log.i("dev6", "canUp:" + canUp + "   canBottom:" + canBottom);
    }

}
