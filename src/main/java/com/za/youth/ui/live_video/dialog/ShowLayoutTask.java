/*
 * Reveals KtvLrcWindow's CD layout: it makes cdLayout visible and reports that to VdsAgent, slides
 * it in with pushUpInAnim, rotates playLayout and plays cdAnimationView.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowLayoutTask implements Runnable {

    final KtvLrcWindow owner;

    ShowLayoutTask(KtvLrcWindow window) {
        super();
        owner = window;
    }

    @Override
    public void run() {
        RelativeLayout layout = owner.cdLayout;
        layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
        owner.cdLayout.startAnimation(owner.pushUpInAnim);
        owner.playLayout.startAnimation(owner.cdRotateAnim);
        owner.cdAnimationView.playAnimation();
    }
}
