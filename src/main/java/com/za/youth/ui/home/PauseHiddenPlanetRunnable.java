package com.za.youth.ui.home;

import android.view.View;

class PauseHiddenPlanetRunnable implements Runnable {
    final HomeFragment fragment;

    PauseHiddenPlanetRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The planet is paused only while hidden, so a visible one keeps playing.
        if (fragment.planetView.getVisibility() != View.VISIBLE) {
            fragment.setPlanetPaused(true);
        }
    }
}
