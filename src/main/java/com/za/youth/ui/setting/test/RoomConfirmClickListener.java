/*
 * Handles the confirm button on the test room screen. It reports the click to the GrowingIO agent
 * and shows a prompt toast when the room ID field is empty.
 */
package com.za.youth.ui.setting.test;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.base.util.ToastUtils;

class RoomConfirmClickListener implements View.OnClickListener {
    final O2OTestRoomActivity activity;

    RoomConfirmClickListener(O2OTestRoomActivity o2OTestRoomActivity) {
        activity = o2OTestRoomActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // TextUtils.isEmpty treats null and zero-length text alike, so a blank field always gets
        // the toast.
        if (TextUtils.isEmpty(activity.roomIdEdit.getText())) {
            ToastUtils.showToast(activity, "请输入房间信息");
        }
    }
}
