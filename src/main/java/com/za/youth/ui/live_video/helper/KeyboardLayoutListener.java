/*
 * Forwards every global layout pass to SoftKeyboardHelper. The helper itself skips passes where
 * the visible height has not changed.
 */
package com.za.youth.ui.live_video.helper;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyboardHelper helper;

    KeyboardLayoutListener(SoftKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        helper.checkKeyboardVisibility();
    }
}
