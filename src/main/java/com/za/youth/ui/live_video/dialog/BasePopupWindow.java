/*
 * Base for popups that inflate a subclass layout, size it, and dim the host activity window. The
 * constructor inflates getLayoutId(), applies getWindowWidth() and getWindowHeight(), configures
 * touch handling, registers itself as dismiss listener, and calls initViews() last. All of this
 * runs before subclass field initializers, so subclass fields assigned in initViews() must not
 * have initializers of their own. setWindowAlpha() changes the host window's alpha, and
 * onDismiss() restores it to 1.0.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * The host window and context are held weakly so a lingering popup does not keep the activity
     * alive; the getters return null once it has been collected.
     */
    private WeakReference<Window> windowRef;
    private WeakReference<Context> contextRef;

    private Bundle arguments;

    public BasePopupWindow(Activity context) {
        this(context, true, false, null);
    }

    protected Bundle getArguments() {
        return arguments;
    }

    public Context getHostContext() {
        return contextRef.get();
    }

    protected Window getHostWindow() {
        return windowRef.get();
    }

    @Override
    public void onDismiss() {
        //恢复窗口透明度
        setWindowAlpha(1.0f);
    }

    @SuppressWarnings("ConstantConditions")
    public BasePopupWindow(Activity context, boolean touchable, boolean outsideTouchable, Bundle arguments) {
        super();
        this.contextRef = new WeakReference<Context>(context);
        this.windowRef = new WeakReference<Window>(context.getWindow());
        this.arguments = arguments;

        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        setWidth(getWindowWidth());
        setHeight(getWindowHeight());
        // Measuring with UNSPECIFIED specs gives the content view its natural size before the
        // popup is shown.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setBackgroundDrawable(new ColorDrawable(0));

        // Touch is enabled regardless of the arguments; the touchable argument only decides
        // whether the popup takes focus.
        setTouchable(true);
        setFocusable(touchable);
        setOutsideTouchable(outsideTouchable);
        setOnDismissListener(this);

        initViews();
    }

    /**
     * 获取popupWindow内容布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 获取popupWindow宽度
     *
     * @return 宽度
     */
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 获取popupWindow高度
     *
     * @return 高度
     */
    protected int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected <T extends View> T findView(int id) {
        return getContentView().findViewById(id);
    }

    /**
     * 设置弹窗背景透明度
     *
     * @param alpha 透明度
     */
    protected void setWindowAlpha(float alpha) {
        Window window = windowRef.get();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }
}
