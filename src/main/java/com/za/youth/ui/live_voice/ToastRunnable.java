/*
 * Runnable that shows the given text as a long toast using the anchor activity's context, so the
 * toast can be queued with post or runOnUiThread.
 */
package com.za.youth.ui.live_voice;

import android.widget.Toast;

import com.talreren.base.util.ToastUtils;

class ToastRunnable implements Runnable {
    final VoiceLiveAnchorActivity activity;
    final String text;

    ToastRunnable(VoiceLiveAnchorActivity liveAnchorActivity, String str) {
        activity = liveAnchorActivity;
        text = str;
    }

    @Override
    public void run() {
        ToastUtils.show(activity.getContext(), text, Toast.LENGTH_LONG);
    }
}
