/*
 * Dialog key listener that consumes the back key by returning true for it, so a dialog using it is
 * not closed by back. Every other key returns false and passes through.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener BACK_KEY_LISTENER = new BackKeyListener();

    BackKeyListener() {
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
