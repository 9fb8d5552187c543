/*
 * Base for dialogs that fill the whole display. The constructor inflates the subclass layout and
 * sizes the window to the display width and height. onCreate then runs the subclass hooks in a
 * fixed order: views, then data, then listeners.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

public abstract class BaseFullscreenDialog2 extends Dialog {
    protected abstract void bindListeners();

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    public BaseFullscreenDialog2(@NonNull Context context) {
        this(context, false);
    }

    public BaseFullscreenDialog2(@NonNull Context context, boolean cancelable) {
        super(context, R.style.FULLDialog_Fullscreen);
        // getLayoutId runs during construction, before the subclass's own field initialisers and
        // constructor body, so it must not depend on subclass fields.
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DimensionUtils.getDisplayWidth(getContext());
            attributes.height = DimensionUtils.getDisplayHeight(getContext());
            window.setAttributes(attributes);
        }
        // One flag controls both back-key cancel and outside-touch cancel, and the one-argument
        // constructor passes false for both.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found first, so initData and bindListeners can rely on them being set.
        initViews();
        initData();
        bindListeners();
    }
}
