/*
 * Hides the soft keyboard from whichever view currently holds focus in the activity.
 */
package com.za.youth.ui.live_video;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
    final BaseLiveActivity activity;

    HideKeyboardTask(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each link is checked because no view may hold focus, or the focused view may not be
        // attached to a window, and hiding needs a window token.
        if (imm != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
