/*
 * Shows one viewer-arrival message at a time on a single text view, queueing any that arrive while
 * a banner is on screen. Each message picks a background and text color from its effect entry,
 * then slides in from the left while fading in over 1000 ms. It stays 3000 ms, fades out over 500
 * ms, and after a further 500 ms the next queued message is shown. The animating flag and the
 * queue are shared with the listener and runnable classes, which drive that chain.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.entity.SpecialEffectEntity;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LiveEnterBanner {

    TextView textView;
    /**
     * Messages received while busy, drained one per cycle by NextMessageRunnable.
     */
    BlockingQueue<LiveEnterMsg> pendingMessages = new LinkedBlockingQueue<>();

    /**
     * Set when the slide-in starts and cleared only by NextMessageRunnable after the fade-out gap,
     * so it covers the whole five-second cycle.
     */
    boolean animating = false;

    public LiveEnterBanner(TextView textView) {
        this.textView = textView;
    }

    public void show(LiveEnterMsg enterMsg) {
        if (enterMsg == null) return;
        if (animating) {
            pendingMessages.offer(enterMsg);
            return;
        }
        if (enterMsg.specialEffectMap != null && enterMsg.specialEffectMap.get("2") != null) {
            SpecialEffectEntity effect = enterMsg.specialEffectMap.get("2");
            if (StringUtils2.isEmpty(effect.androidURL)) {
                textView.setBackgroundResource(R.drawable.live_system_viewer_coming_bg);
            } else {
                BannerDrawables.applyCachedOrLoadBackground(effect.androidURL,
                        textView, effect.space, new DefaultBackgroundReset(this));
            }
            if (StringUtils2.isEmpty(effect.chatContentColor)) {
                textView.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
            } else {
                // Color.parseColor throws on an unrecognised string, which falls back to white
                // just like an empty color.
                try {
                    textView.setTextColor(Color.parseColor(effect.chatContentColor));
                } catch (Exception e) {
                    textView.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
                }
            }
        } else {
            textView.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.live_system_viewer_coming_bg);
        }

        TextView view = textView;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        textView.setText(NumberFormatter.ellipsize(enterMsg.nickname) + " 来了");
        AnimatorSet set = new AnimatorSet();
        int width = textView.getWidth();
        if (width == 0) {
            // not laid out yet: estimate from the screen width
            width = DimensionUtils.getDisplayWidth(textView.getContext()) - DimensionUtils.dpToPx(textView.getContext(), 90.0F);
        }
        // Starting at -1.5 times the width puts the banner fully off the left edge; a 600 px view
        // slides from -900 to 0.
        set.playTogether(ObjectAnimator.ofFloat(textView, "translationX", -width * 1.5F, 0),
                ObjectAnimator.ofFloat(textView, "alpha",  0,1));
        set.setDuration(1000).addListener(new EnterAnimationListener(this));
        set.start();
    }

    final void fadeOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", 1, 0F);
        animator.setDuration(500);
        animator.addListener(new FadeOutListener(this));
        animator.start();
    }
}
