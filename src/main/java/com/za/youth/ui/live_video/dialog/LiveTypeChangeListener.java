/*
 * Message listener that tells the invite component to skip reporting invite success once a
 * live-type-change-succeeded notice arrives. Null envelopes and other codes are ignored.
 */
package com.za.youth.ui.live_video.dialog;

import android.util.Log;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public final class LiveTypeChangeListener implements DataListener {
    final DirectInviteAnimDialogComponent component;

    @Override
    public void onMessage(MessageEnvelope messageEnvelope) {
        // 1023: 直播类型切换成功通知
        if (messageEnvelope != null && messageEnvelope.code == ILiveMsgType.LIVE_TYPE_CHANGE_SUCCEED_NOTIFY) {
            // Read by the permission callbacks' onGranted, which then skip notifyInviteSuccess.
            this.component.setSkipRecord(true);
            Log.i("DirectInviteAnimDialogComponent", "rec LIVE_TYPE_CHANGE_SUCCEED_NOTIFY");
        }
    }

    LiveTypeChangeListener(DirectInviteAnimDialogComponent component) {
        this.component = component;
    }
}
