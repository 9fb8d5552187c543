/*
 * Looks up the item view at the position equal to the adapter's item count and gives it to the
 * recycler view as its current operation layout. findViewByPosition returns null when no view is
 * laid out there, and that null is passed on too.
 */
package com.za.youth.ui.moments.detail;

import android.view.View;

class ScrollToLastItemRunnable implements Runnable {

    final MomentCommentFragment fragment;

    ScrollToLastItemRunnable(MomentCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = this.fragment.layoutManager.findViewByPosition(this.fragment.adapter.getItemCount());
        fragment.recyclerView.setCurrentOperationLayout(view);
    }
}
