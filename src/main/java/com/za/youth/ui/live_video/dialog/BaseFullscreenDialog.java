/*
 * Base for dialogs that are anchored to the bottom and span the display width. The constructor
 * inflates the subclass layout, sizes the window and then calls bindListeners, and subclasses
 * reach their views through findView. It also exposes the host activity's lifecycle to reactive
 * streams when the context is a BaseActivity.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.za.youth.R;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.view.BaseView;

public abstract class BaseFullscreenDialog extends Dialog implements BaseView {

    protected Context context;
    private View contentView;

    public BaseFullscreenDialog(Context context) {
        this(context, R.style.CommonDialog_Fullscreen);
    }

    public BaseFullscreenDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Runs inside the constructor, so the subclass's getLayoutId and bindListeners execute
        // before the subclass's own field initialisers have run.
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        this.context = context;
        contentView = getLayoutInflater().inflate(getLayoutId(), null, false);
        setContentView(contentView);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is as wide as the display and as tall as its content, shifted by -20 pixels
        // on y.
        lp.width = display.getWidth();
        lp.x = 0;
        lp.y = -20;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        bindListeners();
    }

    /**
     * 当前layout
     *
     * @return 当前layout
     */
    protected abstract int getLayoutId();

    /**
     * 绑定listener
     */
    protected abstract void bindListeners();

    // implements BaseView

    protected <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    @Override
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context);
        }
        // Returns null for any other host, so callers must not assume a lifecycle exists.
        return null;
    }

    protected Activity getActivity() {
        return (Activity) context;
    }

    // 弹窗显示
    public void showFullscreen() {
        // Shows only when hosted by a BaseActivity; otherwise the call does nothing.
        if (context instanceof BaseActivity) {
            getWindow().setGravity(Gravity.BOTTOM);
            show();
            VdsAgent.showDialog(this);
        }
    }
}
