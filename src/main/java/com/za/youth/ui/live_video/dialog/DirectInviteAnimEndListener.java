package com.za.youth.ui.live_video.dialog;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.log.Logger;

public final class DirectInviteAnimEndListener implements Animator.AnimatorListener {
    final DirectInviteAnimDialogComponent component;

    DirectInviteAnimEndListener(DirectInviteAnimDialogComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FrameLayout rootView = (FrameLayout) this.component.findCachedView(R.id.rootView);
        rootView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rootView, View.GONE);
        this.component.dismissAllowingStateLoss();
        // The pending flag lets the dispatch run at most once per invite. It is set before
        // dispatching and only the permission callbacks clear it. It stays set even when
        // isPageResumed is false.
        if (!this.component.pendingInvite) {
            this.component.pendingInvite = true;
            if (this.component.isPageResumed()) {
                DirectInviteAnimDialogComponent target = this.component;
                target.handleInviteAction(target.linkType);
            }
        }
        Logger.info("DirectInviteAnimDialogComponent", "[onAnimationEnd]");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
