/*
 * Abstract FrameLayout base for the secret-chat pages, each of which reaches the shared
 * SecretChatState courier through notifyCourier. notifyCourier does nothing until setSceneCourier
 * has supplied a courier. Subclasses implement handleState and may override show, hide, setActive
 * and setInactive, which are marked CallSuper so the shown flag stays consistent. The class also
 * offers alpha fade helpers and takes its lifecycle provider from the hosting activity.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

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
import com.za.youth.ui.live_video.business.secret_chat.state.SecretChatState;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.view.BaseView;

/**
 * Description : 悄悄话各页面的基类
 */
public abstract class BaseSecretChatView extends FrameLayout implements BaseView {
    private Context context;
    /**
     * Only setActive sets this to true; show, hide and setInactive all reset it to false.
     */
    private boolean shown;

    protected SecretChatState courier;

    public BaseSecretChatView(@NonNull Context context) {
        this(context, null);
    }

    public BaseSecretChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSecretChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 由子类处理的状态回调
     *
     * @param state 状态
     */
    public abstract void handleState(int state);

    /**
     * 重置 View至初始状态
     */
    public void reset() {
    }

    /**
     * 通知 courier 切换到指定页面
     *
     * @param state 状态
     */
    public void showPage(int state) {
        // Page switches carry no extra data, so the courier receives a null bundle.
        notifyCourier(state, null);
    }

    @CallSuper
    public void show(int state) {
        setVisibility(VISIBLE);
        // Reports the visibility change to the analytics SDK alongside the real setVisibility
        // call.
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        // A page that is merely shown is not yet active; only setActive marks it shown.
        shown = false;
    }

    @CallSuper
    public void hide(int state) {
        shown = false;
    }

    @CallSuper
    public void setActive() {
        shown = true;
    }

    @CallSuper
    public void setInactive() {
        shown = false;
    }

    public void setSceneCourier(SecretChatState courier) {
        this.courier = courier;
    }

    public void notifyCourier(int state, Bundle bundle) {
        // Events are dropped silently until a courier is attached.
        if (courier != null) {
            courier.dispatchEvent(state, bundle);
        }
    }

    protected void fadeOut(View target, long duration, Animation.AnimationListener listener) {
        animateAlpha(target, 1, 0, true, duration, listener);
    }

    protected void fadeIn(View target, long duration, Animation.AnimationListener listener) {
        animateAlpha(target, 0, 1, true, duration, listener);
    }

    /**
     * With fillAfter, the end alpha stays applied after the animation finishes, so fadeOut leaves
     * the view invisible even though its visibility flag is still VISIBLE.
     */
    protected void animateAlpha(View target, float from, float to, boolean fillAfter, long duration, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        if (fillAfter) {
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
        }
        animation.setAnimationListener(listener);
        target.startAnimation(animation);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        // Only a BaseActivity context yields a provider; any other context, such as a wrapper,
        // returns null, so callers must handle null.
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getLifecycleProvider();
        }
        return null;
    }
}
