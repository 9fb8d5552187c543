/*
 * A delayed task posted by GuideViewGoBackCastle that makes its Lottie hint visible and sets
 * hintShown to true.
 */
package com.za.youth.ui.profile.widget.guide;

import android.view.View;

class ShowCastleHintTask implements Runnable {
    final GuideViewGoBackCastle castleView;

    ShowCastleHintTask(GuideViewGoBackCastle castleView) {
        this.castleView = castleView;
    }

    @Override
    public void run() {
        castleView.lottieView.setVisibility(View.VISIBLE);
        castleView.hintShown = true;
    }
}
