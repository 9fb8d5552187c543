/*
 * Chains the unlock dialog's two seed animations, reading and toggling the dialog's view fields
 * directly when the first animation ends.
 */
package com.za.youth.ui.profile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * When the unlocking seed's animation ends, the rotating seed takes its place and plays.
 */
class UnlockSeedAnimListener extends AnimatorListenerAdapter {
    final UnlockOrchardDialog dialog;

    UnlockSeedAnimListener(UnlockOrchardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.animUnlockSeed.setVisibility(View.GONE);
        // Each visibility change is also passed to VdsAgent, with the same view and value.
        VdsAgent.onSetViewVisibility(dialog.animUnlockSeed, View.GONE);
        dialog.animUnlockSeedRotate.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(dialog.animUnlockSeedRotate, View.VISIBLE);
        // The rotating seed is made visible before it starts playing.
        dialog.animUnlockSeedRotate.playAnimation();
    }
}
