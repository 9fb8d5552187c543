/*
 * Builds a loading screen: a full-size background chosen by game mode, with a centred Lottie
 * loading animation on top. The animation's composition is read from assets asynchronously and
 * handed, together with the animation view, to LottieResultListener.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.za.youth.R;

public class FullScreenPreloadLayout extends FrameLayout {

    public FullScreenPreloadLayout(@NonNull Context context) {
        this(context, null);
    }

    public FullScreenPreloadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenPreloadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showPreload(Context context, int mode) {
        ImageView imageViewBackground = new ImageView(context);
        // Mode 1 uses the preview drawable and mode 2 a plain white background; any other mode
        // leaves the background empty.
        if (mode == 1) {
            imageViewBackground.setImageResource(R.drawable.bg_frame_preview);
        } else if (mode == 2) {
            imageViewBackground.setBackgroundColor(getResources().getColor(R.color.white));
        }
        imageViewBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageViewBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        LottieAnimationView animationView = new LottieAnimationView(context);
        // Images referenced by the animation JSON are looked up in this assets folder.
        animationView.setImageAssetsFolder("images/full_screen_loading");
        LottieCompositionFactory.fromAsset(getContext(), "animation/full_screen_loading.json").addListener(new LottieResultListener(this, animationView));
        // The view is added before its composition has loaded. Each call to showPreload adds
        // another background and another animation.
        addView(animationView, lp);

    }
}
