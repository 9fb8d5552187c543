/*
 * Turns a back key press on the video fragment's root view into closeLive. It is installed in
 * onResume after the view takes focus.
 */
package com.za.youth.ui.scene.ui.preview;

import android.view.KeyEvent;
import android.view.View;

class VideoKeyListener implements View.OnKeyListener {
    final PreviewVideoLiveFragment outer;

    VideoKeyListener(PreviewVideoLiveFragment outer) {this.outer = outer;}

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the ACTION_DOWN of BACK is consumed; its ACTION_UP and every other key return false
        // and pass on.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            outer.closeLive();
            return true;
        }
        return false;
    }
}
