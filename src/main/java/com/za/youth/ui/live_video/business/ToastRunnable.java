/*
 * Shows a long toast of the given text. LiveAnchorActivity.showToast posts it through
 * runOnUiThread, so showToast may be called from any thread.
 */
package com.za.youth.ui.live_video.business;

import android.widget.Toast;

import com.talreren.base.util.ToastUtils;

class ToastRunnable implements Runnable {

    final LiveAnchorActivity activity;

    final String text;

    ToastRunnable(LiveAnchorActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.show(activity.getContext(), text, Toast.LENGTH_LONG);
    }

}
