/*
 * Chooses what a TabItemView's animation view shows when a Lottie composition load finishes: the
 * static icon when the composition cannot be used, the loaded animation played from the start, or
 * the alternate icon when the view is tagged to cancel the animation.
 */
package com.za.youth.widget;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.airbnb.lottie.OnCompositionLoadedListener;

class TabLottieListener implements OnCompositionLoadedListener {

    final TabItemView tabView;

    TabLottieListener(TabItemView tabItemView) {
        this.tabView = tabItemView;
    }

    @Override
    public void onCompositionLoaded(@Nullable com.airbnb.lottie.LottieComposition composition) {
        // No composition, or hasImages() true with no image assets folder set, shows the static
        // currentIconRes.
        if (composition == null || (composition.hasImages() && TextUtils.isEmpty(this.tabView.animationView.getImageAssetsFolder()))) {
            this.tabView.animationView.setImageResource(this.tabView.currentIconRes);
            return;
        }
        String tag = (String) this.tabView.animationView.getTag();
        // The tag must be null or a String. Any tag other than cancel_anim, including no tag,
        // plays the animation from progress 0.
        if (TextUtils.isEmpty(tag) || !tag.equals("cancel_anim")) {
            this.tabView.animationView.setProgress(0.0f);
            this.tabView.animationView.setComposition(composition);
            this.tabView.animationView.playAnimation();
            return;
        }
        // A cancel_anim tag shows altIconRes instead of animating.
        this.tabView.animationView.setImageResource(this.tabView.altIconRes);
    }
}
