/*
 * Runnable that makes the loading view visible when run, then reports the new visibility to
 * VdsAgent.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class MaskLoadingRunnable implements Runnable {
    final MaskLoadingView view;

    MaskLoadingRunnable(MaskLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
    }
}
