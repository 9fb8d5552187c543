package com.za.youth.ui.profile.widget.guide;

import android.view.View;

/**
 * A delayed task from GuideViewClickGo2Farm that makes the Lottie hint visible and marks
 * hintShown.
 */
class ShowFarmHintTask implements Runnable {
    final GuideViewClickGo2Farm farmView;

    ShowFarmHintTask(GuideViewClickGo2Farm farmView) {
        this.farmView = farmView;
    }

    @Override
    public void run() {
        farmView.lottieView.setVisibility(View.VISIBLE);
        farmView.hintShown = true;
    }
}
