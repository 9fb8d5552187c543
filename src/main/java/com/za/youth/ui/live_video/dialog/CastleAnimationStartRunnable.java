/*
 * Starts the castle Lottie animation when run, reaching the view through the composition
 * listener's castle widget; CastleCompositionListener posts it once a composition has loaded.
 */
package com.za.youth.ui.live_video.dialog;

class CastleAnimationStartRunnable implements Runnable {
    final CastleCompositionListener compositionListener;

    CastleAnimationStartRunnable(CastleCompositionListener compositionListener) {
        this.compositionListener = compositionListener;
    }

    @Override
    public void run() {
        compositionListener.castle.lottieView.playAnimation();
    }
}
