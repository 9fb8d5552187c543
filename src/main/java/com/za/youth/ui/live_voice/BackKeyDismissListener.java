/*
 * Dialog key listener that consumes the back key by returning true, so back presses don't close
 * the dialog; other keys pass through.
 */
package com.za.youth.ui.live_voice;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static final BackKeyDismissListener BACK_KEY_DISMISS_LISTENER = new BackKeyDismissListener();
}
