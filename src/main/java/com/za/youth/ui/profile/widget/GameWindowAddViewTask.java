/*
 * Sizes a view to the window's content layout and inserts it behind that layout's existing
 * children.
 */
package com.za.youth.ui.profile.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.talreren.base.util.DimensionUtils;

class GameWindowAddViewTask implements Runnable {
    final FullScreenGameWindow window;
    final View view;

    GameWindowAddViewTask(FullScreenGameWindow window, View view) {
        this.window = window;
        this.view = view;
    }

    @Override
    public void run() {
        int width = window.contentLayout.getWidth();
        // Before the first layout pass the size is 0, so the display width and height are used
        // instead.
        if (width <= 0) {
            width = DimensionUtils.getDisplayWidth(window.getContext());
        }
        int height = window.contentLayout.getHeight();
        if (height <= 0) {
            height = DimensionUtils.getDisplayHeight(window.getContext());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
        // At index 0 it is the first child drawn, so it sits under all the others.
        window.contentLayout.addView(view, 0);
    }
}
