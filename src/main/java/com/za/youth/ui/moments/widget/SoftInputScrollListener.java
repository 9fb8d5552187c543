/*
 * Handles keyboard changes for a SoftInputListenSwipeRecyclerView. When the keyboard shows, it
 * posts a ScrollToMomentRunnable to the current operation layout. When the keyboard hides, it
 * clears that layout, so later keyboard shows do nothing until a new layout is set.
 */
package com.za.youth.ui.moments.widget;

import com.za.youth.widget.soft_input_listen.SoftInputDetector;

/**
 * Description : 键盘弹起时滑动到当前动态, 收起时清除当前动态
 */

class SoftInputScrollListener implements SoftInputDetector.SoftInputChangeListener {

    final SoftInputListenSwipeRecyclerView recyclerView;

    SoftInputScrollListener(SoftInputListenSwipeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChange(boolean show) {
        // With no current layout, both show and hide are ignored.
        if (recyclerView.currentOperationLayout == null) return;
        if (show) {
            // 键盘弹起, 滑动到当前操作的动态
            recyclerView.currentOperationLayout.post(new ScrollToMomentRunnable(this));
        } else {
            recyclerView.currentOperationLayout = null;
        }
    }
}
