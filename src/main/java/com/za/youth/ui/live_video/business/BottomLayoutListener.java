/*
 * Reacts to keyboard visibility for the game popup and the game dialog, each in its own if/else.
 * Showing the keyboard dismisses whichever of them is showing. Hiding it while the emoji panel is
 * not visible posts a runnable to bring that one back.
 */
package com.za.youth.ui.live_video.business;

import android.view.View;

import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;

/**
 * 底部监听
*/
 class BottomLayoutListener implements LiveBottomLayout.BalanceCheckListener {
     final LiveActivity liveActivity;

    BottomLayoutListener(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isShow) {
        if (isShow && liveActivity.gamePopup != null && liveActivity.gamePopup.isShowing()) {
            liveActivity.gamePopup.dismiss();
        } else if (!isShow && liveActivity.gamePopup != null && liveActivity.bottomLayout.getmEmojiView().getVisibility() != View.VISIBLE) {
            // Posting defers showGameTipsPopup to the view's message queue, so it runs after this
            // callback returns.
            liveActivity.bottomLayout.getIvPlayingGame().post(new DelayedRefreshRunnable(this));
        }

        if (isShow && liveActivity.gameDialog != null && liveActivity.gameDialog.isShowing()) {
            liveActivity.gameDialog.dismiss();
        } else if (!isShow && liveActivity.gameDialog != null && liveActivity.bottomLayout.getmEmojiView().getVisibility() != View.VISIBLE) {
            // DelayedEmojiRunnable reopens the dialog only if gameDialogShowing is still true when
            // it runs.
            liveActivity.bottomLayout.post(new DelayedEmojiRunnable(this));
        }
    }
}
