/*
 * Forwards keyboard show and hide changes from SoftInputDetector to the softInputListener of the
 * SoftInputRecycleView, and does nothing while that listener is unset.
 */
package com.za.youth.ui.moments.widget;

import com.za.youth.widget.soft_input_listen.SoftInputDetector;

class SoftInputRecycleListener implements SoftInputDetector.SoftInputChangeListener {
    final SoftInputRecycleView recycleView;

    SoftInputRecycleListener(SoftInputRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    @Override
    public void onChange(boolean show) {
        if (recycleView.softInputListener != null) {
            recycleView.softInputListener.onSoftInputChanged(show);
        }
    }
}
