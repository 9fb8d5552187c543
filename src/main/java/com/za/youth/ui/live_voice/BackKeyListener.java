/*
 * Consumes the back key in a dialog by returning true for it, and leaves every other key to
 * default handling.
 */
package com.za.youth.ui.live_voice;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * It has no state, so one shared instance is reused; VoiceToVideoDialogComponent installs it
     * on its dialog.
     */
    public static final BackKeyListener BACK_KEY_LISTENER = new BackKeyListener();
}
