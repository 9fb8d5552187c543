/*
 * A guide panel for unlocking a seed. Its Lottie view serves both as the finger hint and as the
 * click target. The constructor inflates the layout, binds the Lottie view and posts
 * ShowUnlockHintTask. That task shows the hint 1.5 s later and sets hintShown.
 */
package com.za.youth.ui.profile.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;

public class GuideViewUnlock extends ConstraintLayout {
    public boolean hintShown = false;
    LottieAnimationView lottieView;

    public GuideViewUnlock(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Returns the Lottie view itself, so the caller's click target and the hint are the same view.
     */
    public View getClickView() {
        return lottieView;
    }

    public GuideViewUnlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewUnlock(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guide_view_unlock_seed, this);
        lottieView = findViewById(R.id.click_lottie_view);
        startHintAnimation();
    }

    private void startHintAnimation() {
        // The Lottie view is drawn at half size.
        lottieView.setScale(0.5f);
        lottieView.postDelayed(new ShowUnlockHintTask(this), 1500);
    }
}
