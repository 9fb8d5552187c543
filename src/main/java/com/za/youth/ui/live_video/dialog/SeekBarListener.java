/*
 * Connects a SeekBar to KtvLrcWindow's music progress. Each change is stored through LiveConfig's
 * setPollingInterval and forwarded to the window's callback when one is set. Pending message 100
 * on the window's handler is removed on touch and posted again 3000 ms after release.
 */
package com.za.youth.ui.live_video.dialog;

import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.helper.LiveConfig;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final KtvLrcWindow owner;

    SeekBarListener(KtvLrcWindow window) {
        super();
        owner = window;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LiveConfig.getInstance().setPollingInterval(progress);
        // With no callback set, the progress is only stored.
        if (owner.callback != null) {
            owner.callback.onMusicProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.messageHandler.removeMessages(100);
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        owner.messageHandler.sendEmptyMessageDelayed(100, 3000L);
    }
}
