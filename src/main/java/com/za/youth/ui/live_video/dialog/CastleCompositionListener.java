/*
 * Receives the castle Lottie composition after it loads. It resets the view to progress 0,
 * installs the composition, and schedules playback 750 ms later through
 * CastleAnimationStartRunnable on the calling thread's looper.
 */
package com.za.youth.ui.live_video.dialog;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

class CastleCompositionListener implements OnCompositionLoadedListener {

    final LiveVideoCastleWidget castle;

    CastleCompositionListener(LiveVideoCastleWidget castle) {
        this.castle = castle;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        // A null composition leaves the view untouched, so the castle animation never starts.
        if (composition != null) {
            castle.lottieView.setProgress(0f);
            castle.lottieView.setComposition(composition);
            new Handler().postDelayed(new CastleAnimationStartRunnable(this), 750);
        }
    }
}
