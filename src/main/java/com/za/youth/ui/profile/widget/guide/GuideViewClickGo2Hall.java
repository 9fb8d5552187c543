/*
 * A guide panel for the "go to hall" target. It works like the farm panel but is based on
 * FrameLayout. The constructor inflates the layout and binds the click image and the Lottie view.
 * It then posts ShowHallHintTask, which reveals the Lottie hint 1.5 s later and sets hintShown.
 */
package com.za.youth.ui.profile.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;

public class GuideViewClickGo2Hall extends FrameLayout {
    private ImageView clickView;
    LottieAnimationView lottieView;
    /**
     * Public flag that ShowHallHintTask turns on; it is false before the hint appears.
     */
    public boolean hintShown = false;

    public GuideViewClickGo2Hall(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Returns the iv_click image for the caller to position or listen on.
     */
    public ImageView getClickView() {
        return clickView;
    }

    public GuideViewClickGo2Hall(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewClickGo2Hall(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guide_view_click_go_2_hall, this);
        clickView = findViewById(R.id.iv_click);
        lottieView = findViewById(R.id.click_lottie_view);
        startHintAnimation();
    }

    private void startHintAnimation() {
        // The Lottie animation is drawn at half size.
        lottieView.setScale(0.5f);
        // Posted on the Lottie view with a delay of 1500 ms.
        lottieView.postDelayed(new ShowHallHintTask(this), 1500);
    }
}
