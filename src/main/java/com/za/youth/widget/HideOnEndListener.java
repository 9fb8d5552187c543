package com.za.youth.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Hides the invite layout when its animation ends.
 */
class HideOnEndListener extends AnimatorListenerAdapter {
    final InviteWidgetLayout layout;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        FrameLayout frameLayout = this.layout;
        // GONE rather than INVISIBLE, so the layout no longer takes up space.
        frameLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
    }

    HideOnEndListener(InviteWidgetLayout inviteWidgetLayout) {
        this.layout = inviteWidgetLayout;
    }
}
