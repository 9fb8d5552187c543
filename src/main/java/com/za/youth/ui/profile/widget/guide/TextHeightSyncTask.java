/*
 * A delayed task from CastleGuideView.setGuideTvText. It gives the visible text view the measured
 * height of the hidden view that holds the full text, so the bubble keeps one height while typing.
 */
package com.za.youth.ui.profile.widget.guide;

import android.widget.FrameLayout;

class TextHeightSyncTask implements Runnable {
    final CastleGuideView guideView;

    TextHeightSyncTask(CastleGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        // A height of 0 means the hidden view has not been measured yet; in that case the visible
        // view keeps its current height.
        if (guideView.invisibleTextView.getMeasuredHeight() > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideView.guideTextView.getLayoutParams();
            params.height = guideView.invisibleTextView.getMeasuredHeight();
            guideView.guideTextView.setLayoutParams(params);
        }
    }
}
