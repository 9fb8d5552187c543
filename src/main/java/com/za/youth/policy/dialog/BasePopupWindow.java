/*
 * Base class for popups inflated from a subclass layout that can dim the host activity's window
 * while shown. The constructor calls getLayoutId, getPopupWidth, getPopupHeight and then initView,
 * so these subclass overrides run before any subclass field is set. The context and window are
 * held weakly. showAtBottom and showAtCenter set the window alpha to 0.70 when dimming is on, and
 * onDismiss, which is registered as the popup's own dismiss listener, sets it back to 1.0.
 */
package com.za.youth.policy.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ActivityHelper;

import java.lang.ref.WeakReference;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Weak, so the popup does not keep the activity alive. getContext can return null once the
     * activity is collected.
     */
    private WeakReference<Context> contextRef;

    /** 防止内存泄漏 */
    private WeakReference<Window> windowRef;

    private Bundle extras;

    /**
     * The inflated root, kept for findView. It is set before initView runs.
     */
    private View contentView;

    /**
     * When true, showing sets window alpha to 0.70 and dismissing sets it back to 1.0.
     */
    private boolean dimBackground;

    /**
     * Called last in the constructor, after the content view is set, so findView works here.
     */
    protected abstract void initView();

    /**
     * Called from the constructor before subclass fields are set, so it should not depend on them.
     */
    protected abstract int getLayoutId();

    /**
     * Dims the background by default.
     */
    public BasePopupWindow(Activity activity) {
        this(activity, true);
    }

    /**
     * Always focusable and not outside-touchable, with no extras; dimBackground is passed through.
     */
    public BasePopupWindow(Activity activity, boolean dimBackground) {
        this(activity, true, false, null, dimBackground);
    }

    public BasePopupWindow(Activity activity, boolean focusable, boolean outsideTouchable, Bundle extras, boolean dimBackground) {
        this.dimBackground = dimBackground;
        // 上下文
        contextRef = new WeakReference<>(activity);
        // activity的window, 防止内存泄漏
        windowRef = new WeakReference<>(activity.getWindow());
        // 设置传参
        this.extras = extras;
        // 键盘与 popWindow 同时显示时, 将 popWindow show在键盘的上方
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 获取view, 并设置
        this.contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // The layout is inflated with no parent, so its root layout params are dropped, and the
        // size comes from getPopupWidth and getPopupHeight.
        this.setContentView(contentView);
        // 设置宽高
        this.setWidth(getPopupWidth());
        this.setHeight(getPopupHeight());
        if (getContentView() != null) {
            // A spec of 0 is MeasureSpec UNSPECIFIED, so the content view measures its natural
            // size before the popup is shown.
            getContentView().measure(0, 0);
        }
        // 透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setTouchable(true);
        // 是否获取焦点
        this.setFocusable(focusable);
        // 是否可点击其他区域消失
        this.setOutsideTouchable(outsideTouchable);
        // The popup listens to its own dismiss so onDismiss can restore the window alpha.
        this.setOnDismissListener(this);
        initView();
    }

    @SuppressWarnings("ConstantConditions")
    protected <T extends View> T findView(int viewId) {
        // The generic return lets callers assign the result to any View subtype without a cast. A
        // wrong type fails with ClassCastException at that assignment.
        return contentView.findViewById(viewId);
    }

    protected int getPopupWidth() {
        // Full width unless overridden. It is read once, in the constructor.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getPopupHeight() {
        // Wrap content unless overridden. It is read once, in the constructor.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public Context getContext() {
        // Returns null after the activity has been collected.
        return contextRef.get();
    }

    protected void setWindowAlpha(float windowAlpha) {
        // Does nothing once the window is gone. Otherwise it changes the alpha of the whole
        // activity window.
        Window window = windowRef.get();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = windowAlpha;
            window.setAttributes(lp);
        }
    }

    public void showAtBottom() {
        if (null != getContext() && (getContext() instanceof BaseActivity)) {
            ActivityHelper.adjustStatusBar((BaseActivity) getContext());
        }
        // Forces the BottomPopupWindow animation and replaces any style set before.
        if (this.getAnimationStyle() != R.style.BottomPopupWindow) {
            this.setAnimationStyle(R.style.BottomPopupWindow);
        }
        if (dimBackground) {
            setWindowAlpha(0.70F);
        }
        // Shows nothing once the window reference has been cleared.
        if (null != windowRef.get()) {
            if (getContext() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getContext();
                // A finishing or destroyed activity cannot host the popup, so showing stops here.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }

            View decorView = windowRef.get().getDecorView();
            showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            // Passes the same show call to the GrowingIO SDK's VdsAgent after the real show.
            VdsAgent.showAtLocation(this, decorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same steps as showAtBottom, but the popup is centered and keeps whatever animation style is
     * already set.
     */
    public void showAtCenter() {
        if (null != getContext() && (getContext() instanceof BaseActivity)) {
            ActivityHelper.adjustStatusBar((BaseActivity) getContext());
        }

        if (dimBackground) {
            setWindowAlpha(0.70F);
        }
        if (null != windowRef.get()) {
            if (getContext() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getContext();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }

            View decorView = windowRef.get().getDecorView();
            showAtLocation(decorView, Gravity.CENTER, 0, 0);
            VdsAgent.showAtLocation(this, decorView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.70 dim set by either show method.
        if (dimBackground) {
            setWindowAlpha(1.0F);
        }
    }
}
