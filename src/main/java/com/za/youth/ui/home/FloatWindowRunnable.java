/*
 * Delayed task that moves the playground float view while a match is active. It passes the display
 * width minus 140dp and the display height minus 80dp.
 */
package com.za.youth.ui.home;

import com.za.youth.App;
import com.talreren.base.util.DimensionUtils;
import com.za.youth.ui.playground.PlaygroundManager;

class FloatWindowRunnable implements Runnable {
    final HomeGameActivity activity;

    FloatWindowRunnable(HomeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The move is skipped if the activity started finishing during the delay.
        if (activity.isFinishing()) {
            return;
        }
        PlaygroundManager manager = PlaygroundManager.getInstance();
        if (manager != null && manager.isMatched()) {
            manager.updateFloatView(DimensionUtils.getDisplayWidth(activity.getContext()) - DimensionUtils.dpToPx(App.getInstance(), 140.0F), DimensionUtils.getDisplayHeight(activity.getContext()) - DimensionUtils.dpToPx(App.getInstance(), 80.0F));
        }
    }
}
