package com.za.youth.ui.setting;

import com.za.youth.ui.playground.PlaygroundManager;

class PlaygroundRunnable implements Runnable {
    final SettingActivity activity;
    final PlaygroundManager item;

    PlaygroundRunnable(SettingActivity activity, PlaygroundManager item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        item.dismissFloatView();
        item.release();
    }
}
