package com.za.youth.ui.profile.widget.guide;

import android.view.View;

/**
 * A delayed task from GuideViewClickGo2Hall that makes the Lottie hint visible and marks
 * hintShown.
 */
class ShowHallHintTask implements Runnable {
    final GuideViewClickGo2Hall hallView;

    ShowHallHintTask(GuideViewClickGo2Hall hallView) {
        this.hallView = hallView;
    }

    @Override
    public void run() {
        hallView.lottieView.setVisibility(View.VISIBLE);
        hallView.hintShown = true;
    }
}
