/*
 * Runnable for SettingActivity that dismisses the PlaygroundManager's float view and then releases
 * the manager, in that order.
 */
package com.za.youth.ui.setting;

import com.za.youth.ui.playground.PlaygroundManager;

class PlaygroundRunnable implements Runnable {
    final SettingActivity activity;
    final PlaygroundManager manager;

    PlaygroundRunnable(SettingActivity activity, PlaygroundManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dismissFloatView();
        manager.release();
    }
}
