/*
 * Runs on the UI thread for a recorder error code. Codes 21 and 22 each show their own toast and
 * finish the activity, and any other code is ignored.
 */
package com.za.youth.ui.moments.photo_and_video;

import com.talreren.base.util.ToastUtils;

class ShowErrorRunnable implements Runnable {

    final RecorderCallback owner;
    final int code;

    ShowErrorRunnable(RecorderCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 21) {
            ToastUtils.show(owner.activity.getContext(), "录制出问题了");
            owner.activity.finish();
        } else if (code == 22) {
            ToastUtils.show(owner.activity.getContext(), "录制初始化失败");
            owner.activity.finish();
        }
    }
}
