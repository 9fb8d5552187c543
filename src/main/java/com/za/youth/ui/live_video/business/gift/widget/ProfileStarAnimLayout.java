/*
 * Star reward banner whose animation starts on construction: the count text scales up from nothing
 * over one second, and ProfileStarShowTask reveals the tip text 500 ms later. setStarCount fills
 * both texts and plays the Lottie star animation, whose ProfileStarAnimListener shows the layout
 * while it runs and hides it afterwards.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.App;
import com.za.youth.R;

public class ProfileStarAnimLayout extends LinearLayout {

    private Context context;
    private LottieAnimationView starAnim;
    private TextView starCountText;
    /**
     * Package-private so ProfileStarShowTask can make it visible.
     */
    TextView tipText;

    public ProfileStarAnimLayout(Context context) {
        this(context, null);
    }

    public ProfileStarAnimLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileStarAnimLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
        bindViews();
        // Runs after bindViews, since it uses the text and animation views.
        startAnimation();
    }

    private void inflateView() {
        inflate(context, R.layout.layout_profile_fetch_star_anim, this);
    }

    private void bindViews() {
        starAnim = findViewById(R.id.star_anim);
        starCountText = findViewById(R.id.tv_star_count);
        tipText = findViewById(R.id.tv_get_tips);
    }

    private void startAnimation() {
        starCountText.getPaint().setFakeBoldText(true);
        starAnim.addAnimatorListener(new ProfileStarAnimListener(this));
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(starCountText, "scaleX", 0f, 1f);
        animator1.setDuration(1000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(starCountText, "scaleY", 0f, 1f);
        animator2.setDuration(1000);
        set.playTogether(animator1, animator2);
        set.start();
        // App.mainHandler runs the reveal 500 ms after construction, independent of setStarCount.
        App.mainHandler.postDelayed(new ProfileStarShowTask(this), 500);
    }

    public void setStarCount(int starCount) {
        // A count of 0 or less changes nothing: the Lottie animation is not played, so its
        // listener never shows or hides the layout.
        if (starCount <= 0) {
            return;
        }
        starAnim.playAnimation();
        starCountText.setText(getContext().getString(R.string.reward_star_count, starCount));
        tipText.setText(getContext().getString(R.string.bed_room_fetch_star_tip, String.valueOf(starCount)));
    }
}
