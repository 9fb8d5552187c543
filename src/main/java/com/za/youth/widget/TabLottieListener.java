package com.za.youth.widget;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.airbnb.lottie.Q;

class TabLottieListener implements Q {

    final TabItemView tabView;

    TabLottieListener(TabItemView tabItemView) {
        this.tabView = tabItemView;
    }

    @Override
    public void a(@Nullable com.airbnb.lottie.k composition) {
        // No composition, or n() true with no image assets folder set, shows the static
        // currentIconRes.
        if (composition == null || (composition.n() && TextUtils.isEmpty(this.tabView.animationView.getImageAssetsFolder()))) {
            this.tabView.animationView.setImageResource(this.tabView.currentIconRes);
            return;
        }
        String tag = (String) this.tabView.animationView.getTag();
        // The "cancel_anim" tag shows altIconRes instead of playing.
        if (TextUtils.isEmpty(tag) || !tag.equals("cancel_anim")) {
            // Progress is reset before the new composition is set, so the animation starts from
            // the beginning.
            this.tabView.animationView.setProgress(0.0f);
            this.tabView.animationView.setComposition(composition);
            this.tabView.animationView.f();
            return;
        }
        this.tabView.animationView.setImageResource(this.tabView.altIconRes);
    }
}
