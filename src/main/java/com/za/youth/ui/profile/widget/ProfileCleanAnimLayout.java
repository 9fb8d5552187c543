/*
 * Plays a Lottie animation overlay that is inflated from its own layout and placed vertically
 * according to the source value passed to setData. All constructors chain to the three-argument
 * one, which inflates the layout, finds the animation view and attaches a listener that is given
 * this layout, so setData can run as soon as construction is done.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.CleanSuccessEvent;
import com.talreren.base.util.DimensionUtils;

public class ProfileCleanAnimLayout extends FrameLayout{


    private LottieAnimationView animView;

    CleanSuccessEvent data;
    public ProfileCleanAnimLayout(@NonNull Context context) {
        this(context, null);
    }

    public ProfileCleanAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileCleanAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_profile_clean_anim, this);
        initViews();
        initListeners();
    }


    private void initViews() {
        animView = (LottieAnimationView) findViewById(R.id.lottie_clean_anim);
    }

    private void initListeners() {
        animView.addAnimatorListener(new CleanAnimListener(this));
    }

    /**
     * Stores the event and sets the animation's top margin by source: 0 gives 300dp, 1 gives 150dp
     * and 2 gives 360dp, each converted to pixels with the application context. Any other value
     * keeps the margin already in the params. Playback starts right after.
     */
    public void setData(CleanSuccessEvent cleanNum, int from) {
        data = cleanNum;
        LayoutParams layoutParams = (LayoutParams) animView.getLayoutParams();
        switch (from){
            case 0:
                layoutParams.topMargin = DimensionUtils.dpToPx(App.getAppContext(),  300);
                break;
            case 1:
                layoutParams.topMargin = DimensionUtils.dpToPx(App.getAppContext(), 150);
                break;
            case 2:
                layoutParams.topMargin = DimensionUtils.dpToPx(App.getAppContext(), 360);
                break;
        }

        animView.playAnimation();
    }
}
