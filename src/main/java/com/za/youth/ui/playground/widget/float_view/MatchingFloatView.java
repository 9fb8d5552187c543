/*
 * Floating widget content: it inflates a layout with a background image, a game icon and a Lottie
 * view, and makes itself clickable through FloatViewClickListener, which calls the
 * MatchingListener that FloatViewManager registers. startRotationAndLoadIcon spins the background
 * without end and loads the icon. stopAnimation cancels the spin, and FloatViewManager calls it
 * before removing the window.
 */
package com.za.youth.ui.playground.widget.float_view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CountDownTextView;
import com.talreren.base.util.ViewUtils;

/**
 * 浮窗控件
 */
public class MatchingFloatView extends RelativeLayout implements CountDownTextView.CountDownListener {

    /**
     * Package-private so FloatViewClickListener can read it; it stays null until setListener is
     * called.
     */
    MatchingListener listener;

    /**
     * 设置点击回调
     */
    public void setListener(MatchingListener listener) {
        this.listener = listener;
    }

    private ImageView gameViewBg;
    private ImageView gameIcon;
    private LottieAnimationView lottieAnimation;

    public MatchingFloatView(Context context) {
        // Delegates with null attributes and style 0, the only way FloatViewManager builds the
        // widget.
        this(context, null, 0);
    }

    /**
     * Null until a spin starts, and reset to null once stopAnimation cancels it.
     */
    private ObjectAnimator animator;

    public MatchingFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_secret_chat_match_background_alert, this);
        gameViewBg = findViewById(R.id.game_view_bg);
        gameIcon = findViewById(R.id.game_icon);
        lottieAnimation = findViewById(R.id.lottie_animation);
        ViewUtils.setClickListener(this, new FloatViewClickListener(this));
    }

    @Override
    public void onTick(CountDownTextView countDownTextView, String countDown, long remainingTime, float remainT, boolean countDownFinish) {

    }

    @Override
    public void onFinish(CountDownTextView countDownTextView) {

    }

    public void startRotationAndLoadIcon(String gameIconUrl) {
        // Both start 0 and end 360 are given, so every cycle is a full turn. A 1000 ms
        // linear cycle repeated forever gives one full turn per second.
        animator = ObjectAnimator.ofFloat(gameViewBg, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        // 设置动画时长
        animator.setDuration(1000);
        // 无限旋转
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // 开始动画
        animator.start();

        // The default game drawable is passed as the placeholder resource for the icon load.
        ImageUtils.displayOrShowPlaceholder(gameIcon, gameIconUrl, R.drawable.icon_game_popupup_game_default);
    }

    public void stopAnimation() {
        // Only a running spin is cancelled, so calling this before startRotationAndLoadIcon or a
        // second time does nothing.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
            gameViewBg.clearAnimation();
            this.animator = null;
        }
        if (lottieAnimation != null && lottieAnimation.isAnimating()) {
            lottieAnimation.cancelAnimation();
        }
    }

    public interface MatchingListener {
        void onClick();
    }
}
