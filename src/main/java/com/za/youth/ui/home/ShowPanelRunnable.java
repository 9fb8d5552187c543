package com.za.youth.ui.home;

import android.view.View;

class ShowPanelRunnable implements Runnable {
    final HomeFragment fragment;

    ShowPanelRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The planet is started only while hidden, so a visible one is not restarted.
        if (fragment.planetView.getVisibility() != View.VISIBLE) {
            fragment.setPlanetPaused(true);
        }
    }
}
