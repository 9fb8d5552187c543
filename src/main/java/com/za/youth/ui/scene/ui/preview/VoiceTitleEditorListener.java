/*
 * Consumes editor actions on the voice title field that carry an Enter key event; all other
 * actions return false and are handled as usual.
 */
package com.za.youth.ui.scene.ui.preview;

import android.view.KeyEvent;
import android.widget.TextView;

class VoiceTitleEditorListener implements TextView.OnEditorActionListener {
    final PreviewVoiceLiveFragment outer;

    VoiceTitleEditorListener(PreviewVoiceLiveFragment outer) {this.outer = outer;}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event, as some editor actions give, returns false instead of throwing.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
