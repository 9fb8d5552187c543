/*
 * A guide panel for going back to the castle, with only a Lottie finger hint and no separate click
 * view. The constructor inflates the layout, binds the Lottie view, and then schedules
 * ShowCastleHintTask. That task reveals the hint and sets hintShown.
 */
package com.za.youth.ui.profile.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;

public class GuideViewGoBackCastle extends FrameLayout {
    LottieAnimationView lottieView;
    /**
     * Becomes true when ShowCastleHintTask runs.
     */
    public boolean hintShown = false;

    public GuideViewGoBackCastle(@NonNull Context context) {
        this(context, null);
    }

    public GuideViewGoBackCastle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewGoBackCastle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guide_view_go_back_castle, this);
        // Binds the view before the hint animation is scheduled, because startHintAnimation uses
        // lottieView.
        bindLottieView();
        startHintAnimation();
    }

    private void bindLottieView() {
        lottieView = findViewById(R.id.click_lottie_view);
    }

    private void startHintAnimation() {
        lottieView.setScale(0.5f);
        // This panel waits 2000 ms, longer than the 1500 ms used by the other hint panels.
        lottieView.postDelayed(new ShowCastleHintTask(this), 2000);
    }
}
