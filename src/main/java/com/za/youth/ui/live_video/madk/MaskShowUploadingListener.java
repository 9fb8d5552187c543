/*
 * Lottie load callback for the uploading view. When a composition arrives, it resets progress,
 * sets the composition, loops and plays it, then scales the view. A null composition leaves the
 * view as it was.
 */
package com.za.youth.ui.live_video.madk;

import androidx.annotation.Nullable;

import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.LottieComposition;

class MaskShowUploadingListener implements OnCompositionLoadedListener {
    final MaskShowUploadingView view;
    final float scale;

    MaskShowUploadingListener(MaskShowUploadingView view, float scaleRatio) {
        this.view = view;
        this.scale = scaleRatio;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        if (composition != null) {
            view.animationView.setProgress(0);
            view.animationView.setComposition(composition);
            view.animationView.loop(true);
            view.animationView.playAnimation();
            // Ratios above 1 gain 0.02, so 1.5 becomes 1.52; a ratio of 1 or below is used as
            // given.
            view.animationView.setScale(scale > 1 ? 0.02f + scale : scale);
        }
    }
}
