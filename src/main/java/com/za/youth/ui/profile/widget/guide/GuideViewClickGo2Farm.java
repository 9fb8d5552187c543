/*
 * A guide panel that points at the "go to farm" target and reveals a Lottie finger hint after a
 * delay. The constructor inflates the layout, binds the views and schedules ShowFarmHintTask 1.5 s
 * later. That task shows the Lottie view and sets hintShown.
 */
package com.za.youth.ui.profile.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;

public class GuideViewClickGo2Farm extends ConstraintLayout {
    private ImageView clickView;
    LottieAnimationView lottieView;
    /**
     * Stays false until ShowFarmHintTask runs; callers can read it to know the hint is on screen.
     */
    public boolean hintShown = false;

    public GuideViewClickGo2Farm(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Returns the iv_click image, so the caller can position it or attach a click listener.
     */
    public ImageView getClickView() {
        return clickView;
    }

    public GuideViewClickGo2Farm(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewClickGo2Farm(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guide_view_click_go_2_farm, this);
        clickView = findViewById(R.id.iv_click);
        lottieView = findViewById(R.id.click_lottie_view);
        startHintAnimation();
    }

    private void startHintAnimation() {
        // The Lottie view is shown at half size.
        lottieView.setScale(0.5f);
        // The hint appears 1500 ms after posting, from the constructor.
        lottieView.postDelayed(new ShowFarmHintTask(this), 1500);
    }

}
