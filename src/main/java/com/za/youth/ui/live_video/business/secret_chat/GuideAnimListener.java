package com.za.youth.ui.live_video.business.secret_chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the first-launch guide ends, its two animations are hidden 500 ms later and the
 * permissions are asked for, as they are at once when the guide is skipped.
 */
class GuideAnimListener extends AnimatorListenerAdapter {
    final SecretChatActivity activity;

    GuideAnimListener(SecretChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.guideAnimView.setVisibility(View.GONE);
                activity.guideFontAnimView.setVisibility(View.GONE);
                activity.requestPermissions();
            }
        }, 500);
    }
}
