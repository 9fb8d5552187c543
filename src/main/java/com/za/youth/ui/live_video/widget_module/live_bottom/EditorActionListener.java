/*
 * Routes editor actions from the live chat input to LiveBottomLayout. The IME send action sends
 * the message, and an Enter key event is consumed without sending; anything else is left
 * unhandled.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final LiveBottomLayout layout;
    EditorActionListener(LiveBottomLayout layout) {
      this.layout = layout;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            layout.sendMessage();
            return true;
        }

        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
