/*
 * Detects the soft keyboard by watching how tall the visible window frame is. attach builds a
 * helper that registers a layout listener on the activity's content view. After that the helper is
 * reachable only through that registration. On each layout pass where the visible height has
 * changed, the helper sizes the content view to the visible height. It reports shown or hidden to
 * the listener only when the state flips.
 */
package com.za.youth.ui.live_video.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.talreren.base.util.DimensionUtils;

public class SoftKeyboardHelper {
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int statusBarHeight;
    /**
     * 上次显示内容高度
     */
    private int lastVisibleHeight;
    private KeyboardListener listener;
    private boolean keyboardShown = false;

    private SoftKeyboardHelper(Activity activity, KeyboardListener listener) {
        this.listener = listener;
        statusBarHeight = DimensionUtils.getStatusBarHeight(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // Layout passes arrive through this registration for as long as the view tree keeps it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void checkKeyboardVisibility() {
        int h = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always runs the full check.
        if (h != lastVisibleHeight) {
            int hh = contentView.getRootView().getHeight();
            int keyboardH = hh - h;
            // The keyboard counts as shown when it covers more than a sixth of the root height.
            // Example: root 1920 and visible 1200 give 720 > 320, so it is shown and the content
            // height becomes 1200.
            final boolean visible = keyboardH > hh / 6;
            if (visible) {
                contentParams.height = hh - keyboardH;
                // Checked against the old state before keyboardShown is updated, so repeated
                // passes while the keyboard stays open do not notify again.
                if (!keyboardShown && null != listener) {
                    listener.onVisibilityChanged(true);
                }
            } else {
                contentParams.height = h;
                if (keyboardShown && null != listener) {
                    listener.onVisibilityChanged(false);
                }
            }
            keyboardShown = visible;
            contentView.setLayoutParams(contentParams);
            lastVisibleHeight = h;
        }
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        new SoftKeyboardHelper(activity, listener);
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int b = r.bottom - r.top;
        // the status bar height is added unless the visible frame starts at the top
        return (r.top == 0 ? b : b + statusBarHeight);
    }

    public interface KeyboardListener {
        // 软件盘是否显示了
        void onVisibilityChanged(boolean show);
    }
}
