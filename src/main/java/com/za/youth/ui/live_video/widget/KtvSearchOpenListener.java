/*
 * Completes the open sequence once the slide-in animation ends: shows the cancel text, makes the
 * edit field focusable and focused, then asks for the soft keyboard.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

class KtvSearchOpenListener implements Animator.AnimatorListener {
    final KtvMusicSearchLayout layout;

    KtvSearchOpenListener(KtvMusicSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.cancelText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout.cancelText, View.VISIBLE);
        // Focusability and focus are set before showSoftInput because the keyboard attaches to the
        // focused view; without focus the show request has no input target.
        layout.searchEdit.setFocusable(true);
        layout.searchEdit.setFocusableInTouchMode(true);
        layout.searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) layout.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(layout.searchEdit, 0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
