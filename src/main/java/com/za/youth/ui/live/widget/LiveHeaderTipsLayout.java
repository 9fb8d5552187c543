/*
 * Shows tip messages one at a time as small avatar-and-text views that slide in from the left
 * while fading in, stay briefly, then rise and fade out before being removed. addTip either shows
 * a tip at once or queues it while another is in flight. The isAnimating flag is shared between
 * addTip and a delayed runnable in showTip, which clears it and pulls the next queued tip. Each
 * tip gets its own inflated view, which is added with a fixed height and margins and removed when
 * its exit animation ends.
 */
package com.za.youth.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.ui.live.business.live_main.entity.LiveRecommendBean;
import com.za.youth.utils.ImageLoader;
import com.talreren.base.utils.DensityUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LiveHeaderTipsLayout extends FrameLayout{

    /**
     * tips自动消失时间
     */
    private long showDuration = 1000;
    /**
     * 动画过渡时间
     */
    private long animDuration = 500;
    /**
     * True from the moment a tip starts until animDuration + showDuration after its enter
     * animation ends; while true, addTip queues instead of showing.
     */
    private boolean isAnimating = false;

    /**
     * Set in the constructor to tipHeight + tipLeftMargin; it is both each tip's top margin and
     * the distance dismissTip moves the tip upward.
     */
    private int tipsTopMargin = 0;

    /**
     * FIFO queue with no size limit; it is drained one tip per release in showTip.
     */
    private BlockingQueue<LiveRecommendBean.TipMessage> pendingTips = new LinkedBlockingQueue<>();
    private int tipHeight;
    private int tipLeftMargin;

    public LiveHeaderTipsLayout(Context context) {
        this(context, null);
    }

    public LiveHeaderTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHeaderTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipHeight = DensityUtils.dp2px(getContext(), 24);
        tipLeftMargin = DensityUtils.dp2px(getContext(), 15);
        // With the values above this is 24dp + 15dp = 39dp, converted to pixels.
        tipsTopMargin = tipHeight + tipLeftMargin;
    }

    /**
     * 添加tips列表
     */
    public void addTips(List<LiveRecommendBean.TipMessage> list) {
        // A null or empty list does nothing.
        if (list != null && list.size() > 0) {
            for (LiveRecommendBean.TipMessage tip : list) {
                addTip(tip);
            }
        }
    }

    /**
     * 添加单条tip
     */
    public void addTip(LiveRecommendBean.TipMessage tip) {
        if (tip != null) {
            // A tip is on screen, so this one waits in the queue until showTip's release runnable
            // polls it.
            if (isAnimating) {
                pendingTips.offer(tip);
            } else {
                // The flag is set before the view is built, so a second addTip in the same call
                // chain (for example from addTips' loop) is queued rather than shown over this
                // one.
                isAnimating = true;
                View view = createTipView();
                bindTip(view, tip);
                showTip(view);
            }
        }
    }

    private void bindTip(View view, LiveRecommendBean.TipMessage tip) {
        ((TextView)view.findViewById(R.id.tips_tv)).setText(tip.content);
        ImageLoader.load((ImageView) view.findViewById(R.id.avatar_view), tip.avatarURL,
                R.drawable.default_avatar);
    }

    private View createTipView() {
        // The view is inflated without a parent, so the root layout params from XML are not
        // applied; the params built below take effect through addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_main_header_tips_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tipHeight);
        params.topMargin = tipsTopMargin;
        params.leftMargin = tipLeftMargin;
        addView(view, params);
        return view;
    }

    private void showTip(final View tipView) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Slides in from -200 pixels (raw pixels, not dp) to the resting position, fading in over
        // animDuration at the same time.
        ObjectAnimator translation = ObjectAnimator.ofFloat(tipView, "translationX", -200, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tipView, "alpha", 0, 1.0f);
        animatorSet.playTogether(translation, alpha);
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Exit starts showDuration after the enter ends: 1000 ms with the defaults.
                tipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissTip(tipView);
                    }
                }, showDuration);

                // The release fires animDuration + showDuration after the enter ends (500 + 1000 =
                // 1500 ms by default). dismissTip runs for 1000 ms from the 1000 ms mark, so the
                // next tip begins while the previous one is still fading out for about 500 ms.
                tipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isAnimating = false;
                        LiveRecommendBean.TipMessage pendingTip = pendingTips.poll();
                        if (pendingTip != null) {
                            // isAnimating was cleared just above, so this call shows the queued
                            // tip immediately instead of queueing it again.
                            addTip(pendingTip);
                        }
                    }
                }, animDuration + showDuration);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * 隐藏tip
     */
    private void dismissTip(final View tipView) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Moving up by exactly tipsTopMargin brings the tip's top edge to the top of this layout
        // while it fades to transparent.
        ObjectAnimator translation = ObjectAnimator.ofFloat(tipView, "translationY", 0, -tipsTopMargin);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tipView, "alpha", 1.0f, 0);
        animatorSet.playTogether(translation, alpha);
        // The exit runs for a fixed 1000 ms, independent of animDuration.
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                tipView.clearAnimation();
                // The view is removed only when the exit animation ends; until then it stays a
                // child even at zero alpha.
                removeView(tipView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        animatorSet.start();
    }
}
