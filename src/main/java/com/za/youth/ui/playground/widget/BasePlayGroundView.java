/*
 * Base frame for playground screens. It tracks whether the screen is shown and forwards screen
 * events to a PlaygroundManager. Subclasses implement handleEvent and extend showView and
 * hideView, calling super so the shown flag stays correct. The manager must be attached with
 * setSceneCourier, or dispatched events are dropped. The class also supplies the host activity's
 * lifecycle provider and a fade-out helper.
 */
package com.za.youth.ui.playground.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.playground.PlaygroundManager;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.view.BaseView;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Description: 游乐所基础View
 */

public abstract class BasePlayGroundView extends FrameLayout implements BaseView {

    /**
     * Null until setSceneCourier attaches a manager.
     */
    protected PlaygroundManager sceneCourier;
    private Context context;
    /**
     * Set by onShow and showView, and cleared by onHide and hideView.
     */
    private boolean shown;

    public BasePlayGroundView(@NonNull Context context) {
        this(context, null);
    }

    public BasePlayGroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayGroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns null when the view's context is not a BaseActivity.
     */
    @Override
    public LifecycleProvider getLifecycleProvider() {
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getLifecycleProvider();
        }
        return null;
    }

    public void sendEvent(int code) {
        dispatchEvent(code, null);
    }

    /**
     * With no manager attached the event is dropped with no error. sendEvent routes through here
     * with a null extra.
     */
    public void dispatchEvent(int code, Bundle extra) {
        if (sceneCourier != null) {
            sceneCourier.dispatchSecretChatEvent(code, extra);
        }
    }

    @CallSuper
    public void onShow() {
        shown = true;
    }

    @CallSuper
    public void onHide() {
        shown = false;
    }

    @CallSuper
    public void showView(int currentCode) {
        setVisibility(View.VISIBLE);
        // Reports the visibility change to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        shown = true;
    }

    /**
     * Only clears the flag; subclasses must change the visibility themselves.
     */
    @CallSuper
    public void hideView(int currentCode) {
        shown = false;
    }

    protected void fadeOut(View view, long duration, Animation.AnimationListener listener) {
        animateAlpha(view, 1f, 0f, true, duration, listener);
    }

    /**
     * With fill set, the end alpha stays after the animation ends, so fadeOut leaves the view
     * transparent instead of snapping back to opaque. The view's visibility is not changed.
     */
    protected void animateAlpha(View view, float start, float end, boolean fill, long duration, Animation.AnimationListener animationListener) {
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(duration);
        if (fill) {
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
        }
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }
    /**
     * 处理事件
     */
    public abstract void handleEvent(int what);

    public void setSceneCourier(PlaygroundManager sceneCourier) {
        this.sceneCourier = sceneCourier;
    }
}
