package com.za.youth.ui.profile.widget.guide;

import android.view.View;

/**
 * A delayed task from GuideViewUnlock that shows its Lottie hint and sets hintShown.
 */
class ShowUnlockHintTask implements Runnable {
    final GuideViewUnlock unlockView;

    ShowUnlockHintTask(GuideViewUnlock unlockView) {
        this.unlockView = unlockView;
    }

    @Override
    public void run() {
        unlockView.lottieView.setVisibility(View.VISIBLE);
        unlockView.hintShown = true;
    }
}
