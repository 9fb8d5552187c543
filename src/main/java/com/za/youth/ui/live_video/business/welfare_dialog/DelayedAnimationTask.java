/*
 * Runnable that showWithAnimation posts; when run, it asks the dialog's activity's live controller
 * to load welfare with argument 1. Both branches make the same call, so an activity that is
 * neither a LiveActivity nor a VoiceLiveActivity does nothing.
 */
package com.za.youth.ui.live_video.business.welfare_dialog;

import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_voice.VoiceLiveActivity;

class DelayedAnimationTask implements Runnable {

    final AnchorWelfareDialog dialog;

    DelayedAnimationTask(AnchorWelfareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        BaseLiveActivity activity = dialog.activity;
        if (activity instanceof LiveActivity) {
            activity.getLiveController().loadWelfare(1L);
        } else if (activity instanceof VoiceLiveActivity) {
            activity.getLiveController().loadWelfare(1L);
        }
    }
}
