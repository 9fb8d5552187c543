/*
 * Posted by KtvLrcWindow.LayoutHandler 100 ms after the volume controls fade out. It reaches the
 * window through the handler's weak reference, does nothing once the window is collected, and
 * otherwise fades the lyric control bar back in.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowControlRunnable implements Runnable {
    final KtvLrcWindow.LayoutHandler handlerRef;

    ShowControlRunnable(KtvLrcWindow.LayoutHandler handlerRef) {
        this.handlerRef = handlerRef;
    }

    @Override
    public void run() {
        if (handlerRef.ownerRef.get() == null) {
            return;
        }
        handlerRef.ownerRef.get().lrcControlLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(handlerRef.ownerRef.get().lrcControlLayout, View.VISIBLE);
        handlerRef.ownerRef.get().lrcControlLayout.startAnimation(handlerRef.ownerRef.get().alphaInAnim);
    }
}
