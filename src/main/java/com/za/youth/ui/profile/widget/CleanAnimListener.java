/*
 * Ties the clean animation's lifecycle to the overlay's visibility: the layout shows when the
 * animation starts and hides on end or cancel, and the end callback also posts a CleanEndEvent on
 * the event bus.
 */
package com.za.youth.ui.profile.widget;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.event.CleanEndEvent;
import com.za.youth.event.EventBusUtil;

class CleanAnimListener implements Animator.AnimatorListener {
    final ProfileCleanAnimLayout owner;

    CleanAnimListener(ProfileCleanAnimLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Each visibility change is mirrored to VdsAgent so the analytics SDK sees it.
        owner.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(owner, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(owner, View.GONE);
        // Without data there is nothing to report, though the view has already been hidden above.
        if (owner.data == null) {
            return;
        }
        CleanEndEvent event = new CleanEndEvent(owner.data.memberId, owner.data.type, owner.data.count);
        // The posted event carries memberId, type and count from owner.data, with the count
        // landing in the event's starCount field.
        EventBusUtil.post(new CleanEndEvent(event.memberId, event.type, event.starCount));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(owner, View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // 无需处理
    }
}
