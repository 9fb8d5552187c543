/*
 * Turns the SwipeView's vertical scroll position into a 0–100 progress value on its vertical seek
 * bar. Reaching the bottom pins the bar at 100, and the top and plain scrollY callbacks do
 * nothing.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.util.Log;

import com.talreren.base.util.DimensionUtils;
import com.za.youth.widget.scroller_view.ScrollListenerBottomTopView;

class ScrollProgressListener implements ScrollListenerBottomTopView.OnScrollBottomTopListener {
    final SwipeView swipeView;

    ScrollProgressListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void onTopReached() {
    }

    @Override
    public void onBottomReached() {
        swipeView.verticalSeekBar.setProgress(100);
        swipeView.verticalSeekBar.setMax(100);
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrollable height is the layout's bottom edge minus the screen height less 81dp.
        // Example: bottom 3000px, screen 2400px and 81dp = 243px give 3000 - 2157 = 843.
        int contentHeight = swipeView.swipeLinearLayout.getBottom() - (DimensionUtils.getRealScreenHeight(swipeView.getContext()) - DimensionUtils.dpToPx(swipeView.getContext(), 81.0f));
        // Content that fits on screen gives zero or a negative number; returning here also avoids
        // dividing by zero.
        if (contentHeight <= 0) {
            return;
        }
        // This uses integer percentage division. With scrollY 421 and contentHeight 843, 42100 /
        // 843 gives 49.
        int progress = (scrollY * 100) / contentHeight;
        swipeView.verticalSeekBar.setProgress(progress);
        swipeView.verticalSeekBar.setMax(100);
        Log.i("rade6", "onScrollChange:" + scrollY);
    }

    @Override
    public void onScrollY(int scrollY) {
    }
}
