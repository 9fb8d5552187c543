/*
 * Animates a daily-rank badge between two overlapping views: a rank TextView and a scrolling
 * marquee. setRankText is the single entry point. It compares the new text with the previous one
 * and picks a plain first display, an into-rank sequence, an out-of-rank sequence, a flip for a
 * changed rank, or hiding both views. The sequences are chained through listener and Runnable
 * objects that read this controller's package-visible fields. Delayed steps are posted on a
 * main-thread Handler, and cancelScheduled removes the pending ones. pendingText must be set
 * before a sequence starts, because the listeners read it later.
 */
package com.za.youth.ui.live_video.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.MarqueeText;
import com.talreren.base.util.DimensionUtils;

public class RankMarqueeController {
    Context context;
    TextView rankView;
    //跑马灯
    MarqueeText marqueeView;
    /**
     * The rank text from the previous setRankText call. The case choice depends on whether it and
     * the new text are empty.
     */
    private String lastText;
    /**
     * Extra text formatted into the into-rank and out-of-rank marquee messages. Listeners read it
     * when their animations end.
     */
    String pendingText;
    /**
     * True until the first setRankText call, which then shows the rank without animation. Calling
     * setEnabled(true) makes the next call skip animation again.
     */
    private boolean enabled = true;
    /**
     * Created lazily on the main looper by getHandler. It stays null if nothing has been posted
     * yet.
     */
    private Handler handler;

    public RankMarqueeController(Context context, TextView dayRankView, MarqueeText dayRankMarquee) {
        this.context = context;
        this.rankView = dayRankView;
        this.marqueeView = dayRankMarquee;
    }

    /**
     * Flips the rank view around its X axis. The view turns 90° away showing the old text, the new
     * text is set, and it turns back: 400 ms each way, 800 ms in total.
     */
    private void animateRankChange(String rankText) {
        if (marqueeView != null) {
            marqueeView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(marqueeView, View.GONE);
            marqueeView.clearAnimation();
        }
        if (rankView != null) {
            rankView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rankView, View.VISIBLE);
            rankView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_attraction_ranking, 0, 0, 0);
            rankView.setCompoundDrawablePadding(DimensionUtils.dpToPx(context, 3));
            // lastText still holds the previous rank here, because setRankText only assigns the
            // new text after this method returns.
            rankView.setText(lastText);
            rankView.setBackgroundResource(R.drawable.live_header_day_rank_bg);
            ObjectAnimator animatorRever = ObjectAnimator.ofFloat(rankView, "rotationX", 0.0F,
                    90F);
            animatorRever.setDuration(400);
            ObjectAnimator animator = ObjectAnimator.ofFloat(rankView, "rotationX", 90F,
                    0.0F);
            animator.setDuration(400);
            // The second animator starts only from the first one's end callback, so the text swap
            // happens while the view is edge-on at 90°.
            animatorRever.addListener(new RotationEndListener(this, rankText, animator));
            animatorRever.start();
        }
    }

    /**
     * Fades the rank view out while the marquee comes in, both over 1000 ms. After 4000 ms the
     * marquee plays its exit animation and is then hidden.
     */
    private void animateOutOfRank() {
        if (marqueeView != null) {
            marqueeView.clearAnimation();
        }
        if (marqueeView != null) {
            marqueeView.setFocusable(true);
            marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            marqueeView.setSingleLine();
            marqueeView.setFocusableInTouchMode(true);
            marqueeView.setHorizontallyScrolling(true);
            AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.live_heard_out_of_rank_tv_anim);
            Animation rankAnimation = AnimationUtils.loadAnimation(context, R.anim.out_of_rank_coming_anim);
            // The fade listener is set after the animation is started. It still reaches the start
            // callback because the start is reported on the first animation frame, not inside
            // start().
            startAnimation(rankView, 1000, fadeAnimation);
            startAnimation(marqueeView, 1000, rankAnimation);
            fadeAnimation.setAnimationListener(new OutOfRankAnimationListener(this));
            translateAnimation.setAnimationListener(new HideAnimationListener(this));
            // The exit animation is only loaded here. It runs when the posted Runnable fires after
            // the delay, unless cancelScheduled removes it first.
            getHandler().postDelayed(new OutOfRankRunnable(this, translateAnimation), 4000);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRankText(String rankText, String pendingText) {
        this.pendingText = pendingText;
        // The first update shows the rank immediately and returns without calling any sequence, so
        // the rank view does not get the day-rank background here.
        if (enabled) {
            rankView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rankView, View.VISIBLE);
            rankView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_attraction_ranking, 0, 0, 0);
            rankView.setCompoundDrawablePadding(DimensionUtils.dpToPx(context, 3));
            rankView.setText(rankText);
            enabled = false;
            lastText = rankText;
            return;
        }

        // Worked cases: "" then "No.5" gives into-rank; "No.5" then "" gives out-of-rank; "" then
        // "" hides both views; "No.5" then "No.3" gives the flip, which also runs when the two
        // texts are equal.
        if (TextUtils.isEmpty(lastText) && !TextUtils.isEmpty(rankText)) {
            animateIntoRank(rankText);
        } else if (TextUtils.isEmpty(lastText) || TextUtils.isEmpty(rankText)) {
            // at least one of the texts is empty
            if (TextUtils.isEmpty(lastText) || !TextUtils.isEmpty(rankText)) {
                // when last and new are both empty
                if (rankView != null) {
                    rankView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rankView, View.GONE);
                }
                if (marqueeView != null) {
                    marqueeView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(marqueeView, View.GONE);
                }
            } else {
                animateOutOfRank();
            }
        } else {
            animateRankChange(rankText);
        }
        // Stored after the animation call, because animateRankChange reads the old value.
        lastText = rankText;
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Both views are reset first so the sequence starts from a hidden state even if an earlier
     * sequence was still running.
     */
    private void animateIntoRank(String rank) {
        if (rankView != null) {
            rankView.clearAnimation();
            rankView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rankView, View.GONE);
        }
        if (marqueeView != null) {
            marqueeView.clearAnimation();
            marqueeView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(marqueeView, View.GONE);
        }

        if (marqueeView != null) {
            marqueeView.setBackgroundResource(R.drawable.day_rank_text_red_bg);
            marqueeView.setFocusable(true);
            marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            marqueeView.setMarqueeRepeatLimit(1);
            marqueeView.setSingleLine();
            marqueeView.setFocusableInTouchMode(true);
            marqueeView.setHorizontallyScrolling(true);

            Animation tvAnimation = AnimationUtils.loadAnimation(context, R.anim.live_heard_into_rank_tv_anim);
            Animation rankAnimation = AnimationUtils.loadAnimation(context, R.anim.red_to_yellow_rank);
            AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            // Timeline: the marquee enters over 2000 ms and then shows its text. At 6 s the second
            // marquee animation runs for 1000 ms. Its start fades the rank view in over 2000 ms,
            // and its end hides the marquee.
            startAnimation(marqueeView, 2000, tvAnimation);
            tvAnimation.setAnimationListener(new IntoRankAnimationListener(this));
            // The delay is counted from this call, not from the end of the entry animation, so the
            // text is readable for about 4 s.
            getHandler().postDelayed(new ShowRankRunnable(this, rankAnimation), 6000);
            rankAnimation.setAnimationListener(new DayRankStartListener(this, fadeAnimation, rank));
        }
    }

    /**
     * Makes the view visible if needed, sets the duration and replaces any running animation. When
     * the view is null nothing is started, so the animation's listener callbacks are not reached.
     */
    final void startAnimation(View view, long duration, Animation animation) {
        if (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view, View.VISIBLE);
            }
            animation.setDuration(duration);
            view.clearAnimation();
            view.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * Removes only the callbacks posted through this controller's handler, which are the delayed
     * steps of the into-rank and out-of-rank sequences. Animations already running keep going.
     */
    public void cancelScheduled() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
