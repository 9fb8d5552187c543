/*
 * Keyboard listener for the live bottom bar that hides game popups while the keyboard is up and
 * brings them back when it goes down. Showing the keyboard dismisses the game tips popup and the
 * game dialog. Hiding it posts runnables that re-show the tips and, if the game panel is flagged
 * as showing, the game start view. Neither is posted while the emoji panel is visible.
 */
package com.za.youth.ui.live_voice;

import android.view.View;

import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;

class BottomLayoutListener implements LiveBottomLayout.BalanceCheckListener {
    final VoiceLiveActivity activity;

    BottomLayoutListener(VoiceLiveActivity voiceLiveActivity) {
        activity = voiceLiveActivity;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visibility) {
        if (visibility && activity.gameTipsPopup != null && activity.gameTipsPopup.isShowing()) {
            activity.gameTipsPopup.dismiss();
        } else if (!visibility && activity.gameTipsPopup != null && activity.bottomLayout.getmEmojiView().getVisibility() != View.VISIBLE) {
            // Posting defers the re-show to a later turn of the main thread rather than running it
            // inside the callback.
            activity.bottomLayout.getIvPlayingGame().post(new ReshowGameTipsRunnable(this));
        }
        if (visibility && activity.gameDialog != null && activity.gameDialog.isShowing()) {
            activity.gameDialog.dismiss();
            // Returning here skips the hide branch, which could not apply while visibility is true
            // anyway.
            return;
        }
        if (!visibility) {
            // The game start view is refreshed after a post, and only when a dialog exists and the
            // emoji panel is hidden.
            if (activity.gameDialog != null && activity.bottomLayout.getmEmojiView().getVisibility() != View.VISIBLE) {
                activity.bottomLayout.post(new ReshowGameStartRunnable(this));
            }
        }
    }
}
