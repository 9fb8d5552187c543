/*
 * Frame callbacks for the castle firework view: when the frame sequence reports that it has
 * finished, the firework view is set to GONE, and the start callback needs no action.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.za.youth.ui.live_video.business.gift.frame.FrameAnimationView;

class CastleFrameListener implements FrameAnimationView.OnFrameListener {
    final LiveVideoCastleWidget castle;

    CastleFrameListener(LiveVideoCastleWidget castle) {
        this.castle = castle;
    }

    @Override
    public void onFinish() {
        castle.fireworkView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {

    }
}
