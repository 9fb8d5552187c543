/*
 * Animator listener for the pre-game layout that acts only when the animation ends. It either
 * hands the game record id to the layout's end listener or, when the game can't continue, closes
 * the game screen.
 */
package com.za.youth.ui.live_video.dialog;

import android.animation.Animator;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_game.GameActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.util.NetworkUtils;

class PreGameAnimatorListener implements Animator.AnimatorListener {

    final PreGameLayout layout;

    PreGameAnimatorListener(PreGameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // All four conditions must hold: a network connection, an end listener, game info and a
        // nonzero gameRecordID; a record id of 0 takes the else branch even when online.
        if (NetworkUtils.isNetworkAvailable(App.getInstance())
                && layout.animatorEndListener != null && layout.gameInfo != null
                && layout.gameInfo.gameRecordID != 0) {
            layout.animatorEndListener.onAnimatorEnd(layout.gameInfo.gameRecordID);
        } else {
            // Outside a GameActivity a failed check does nothing; inside one it shows the
            // no-network toast, whichever check failed, and finishes the activity.
            if (layout.getContext() instanceof GameActivity) {
                ToastUtils.show(App.getInstance(), R.string.no_network_connected);
                ((GameActivity) layout.getContext()).finish();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
