/*
 * Refresh listener for a BaseMicWindow; its onChanged returns without acting on the change.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.d.BaseMicWindow;

class EmptyCallback implements BaseMicWindow.RefreshListener {

    @Override
    public void onChanged() {

    }

    EmptyCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
