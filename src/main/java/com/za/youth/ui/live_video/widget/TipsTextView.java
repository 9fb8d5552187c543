/*
 * TextView that shows one string at a time from a list, with a one-second alpha fade in and a
 * matching one-second fade out. showText and fadeOut each start an ObjectAnimator bound to this
 * view, with a FadeInListener or FadeOutListener attached. The latest animator is kept so that
 * hide and detaching can cancel it. The running flag, the list index and the main-thread handler
 * are shared state; hide, detaching and setTexts each reset parts of it.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 以渐显/渐隐动画轮流显示一组文字的TextView
 */
public class TipsTextView extends AppCompatTextView {

    /**
     * Private copy of the strings, so later edits to the caller's list do not change what is
     * shown.
     */
    private List<String> texts = new ArrayList<>();
    boolean running = false;
    long intervalMs = 10000;
    long delayMs = 0;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read modulo the list size, so a value such as 5 with three strings shows the third.
     */
    int index;
    private ObjectAnimator animator;

    public TipsTextView(Context context) {
        this(context, null);
    }

    public TipsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only stores the values; nothing already scheduled is changed.
     */
    public void setIntervals(long intervalMs, long delayMs) {
        this.intervalMs = intervalMs;
        this.delayMs = delayMs;
    }

    /**
     * Clears running and index without cancelling the animator or handler, so call restart
     * afterwards to show the new list.
     */
    public void setTexts(List<String> texts) {
        TipsTextView.this.texts.clear();
        running = false;
        index = 0;
        if (texts != null && texts.size() > 0) {
            TipsTextView.this.texts.addAll(texts);
        }
    }

    public void restart() {
        // hide runs first, so any fade in progress and any pending callbacks are dropped before
        // the current string is shown again.
        hide();
        if (this.texts.size() > 0) {
            showText();
        }
    }

    /**
     * The running flag blocks a second fade-in chain while one is active; an emptied list stops
     * the chain.
     */
    final void showText() {
        if (running || texts.size() == 0) return;
        setVisibility(View.VISIBLE);
        // Mirrors the visibility change to the GrowingIO SDK.
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        running = true;
        setText(texts.get(index % texts.size()));
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        oa.setDuration(1000);
        oa.addListener(new FadeInListener(this));
        animator = oa;
        oa.start();
    }

    final void fadeOut() {
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        oa.setDuration(1000);
        oa.addListener(new FadeOutListener(this));
        animator = oa;
        oa.start();
    }

    /**
     * Stops the cycle by clearing running, cancelling a running fade and dropping every pending
     * handler callback.
     */
    public void hide() {
        running = false;
        setText("");
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        if (animator != null) {
            animator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

}
