/*
 * Filters incoming IM envelopes for the live room and hands accepted ones to the UI thread. An
 * envelope passes when its group is the room's chat room id, or when it is in one of the two fixed
 * groups with a matching push code, and in both cases its content must be non-empty.
 */
package com.za.youth.ui.live_video;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

class ImMessageFilter implements DataListener {
    final BaseLiveActivity activity;

    ImMessageFilter(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(MessageEnvelope envelope) {
        if (envelope == null) {
            return;
        }

        // Broadcast groups: live and test, each with their own accepted codes
        boolean validMessage = (TextUtils.equals("888", envelope.group) &&
                (envelope.code == ILiveMsgType.GIFT_PUSH
                        || envelope.code == ILiveMsgType.COIN_RED_PACKET_PUSH))
                || (TextUtils.equals("888_test", envelope.group)
                && (envelope.code == ILiveMsgType.GIFT_PUSH2
                || envelope.code == ILiveMsgType.COIN_RED_PACKET_PUSH2));

        // For example, an envelope whose group equals chatRoomId but whose content is empty is
        // dropped.
        if ((activity.liveRoomInfo.stream.chatRoomId.equals(envelope.group) || validMessage)
                && !TextUtils.isEmpty(envelope.content)) {
            activity.runOnUiThread(new ImSystemMessageTask(this, envelope));
        }
    }
}
