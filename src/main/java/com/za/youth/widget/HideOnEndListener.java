/*
 * Sets an InviteWidgetLayout to GONE once an animator finishes, so the view disappears only after
 * its animation has played, and reports the visibility change to the GrowingIO agent.
 */
package com.za.youth.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class HideOnEndListener extends AnimatorListenerAdapter {
    final InviteWidgetLayout layout;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.layout, View.GONE);
    }

    HideOnEndListener(InviteWidgetLayout inviteWidgetLayout) {
        this.layout = inviteWidgetLayout;
    }
}
