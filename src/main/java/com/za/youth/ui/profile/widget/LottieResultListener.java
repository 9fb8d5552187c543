package com.za.youth.ui.profile.widget;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

// Plays the loaded Lottie composition in a loop
class LottieResultListener implements LottieListener<LottieComposition> {
    final FullScreenPreloadLayout layout;
    final LottieAnimationView view;

    LottieResultListener(FullScreenPreloadLayout layout, LottieAnimationView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onResult(LottieComposition composition) {
        // With a null composition the view is left unchanged and stays in its prior visibility.
        if (composition == null) {
            return;
        }
        // Progress is reset first so a reused view starts from the first frame.
        view.setProgress(0.0f);
        view.setComposition(composition);
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
        view.setScale(1.5f);
        // The view is only shown once a composition has loaded.
        view.setVisibility(View.VISIBLE);
    }
}
