/*
 * A dialog-fragment base that sizes its window to the full display width and, in full-screen mode,
 * to the display height minus the status bar, otherwise to wrapped content. It applies a gravity
 * only when one was set. onCreate applies a no-title translucent style and switches full-screen
 * on, and onActivityCreated reads that flag later. A subclass wanting wrap-content height must
 * therefore call setFullScreen(false) after super.onCreate.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.za.youth.R;
import com.talreren.base.view.BaseView;
import com.talreren.base.util.DimensionUtils;

public class BaseDialogFragment extends DialogFragment implements BaseView {
    private boolean fullScreen;
    /**
     * NO_GRAVITY is the "unset" marker, so the window keeps its own gravity unless setGravity is
     * called before onActivityCreated.
     */
    private int gravity = Gravity.NO_GRAVITY;
    /**
     * Works only while the fragment's view exists, since it goes through getView().
     */
    protected <T extends View> T findView(int viewId) {
        return getView().findViewById(viewId);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        // No lifecycle provider is offered, so callers of BaseView get null here.
        return null;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        int screenWidth = DimensionUtils.getDisplayWidth(getContext());
        int screenHeight = DimensionUtils.getDisplayHeight(getContext());
        int statusHeight = DimensionUtils.getStatusBarHeight(getContext());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = screenWidth;
        if (fullScreen) {
            // For example, a 1920 px display with a 60 px status bar gives a 1860 px window.
            params.height = screenHeight - statusHeight;
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (gravity != Gravity.NO_GRAVITY) {
            params.gravity = gravity;
        }
        // Writing the edited params back is what applies the size and gravity to the window.
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TranslucentNoTitle);
        setFullScreen(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

}
