/*
 * Forwards an anchor message's content to the gift banner, unless the JSON's anchorID matches the
 * current room id.
 */
package com.za.youth.ui.live_video;

import org.json.JSONObject;

import com.talreren.android.im.business.model.MessageEnvelope;

class AnchorMessageTask implements Runnable {
    final BaseLiveActivity activity;
    final JSONObject json;
    final int type;
    final MessageEnvelope envelope;

    AnchorMessageTask(BaseLiveActivity activity, JSONObject json, int type, MessageEnvelope envelope) {
        this.activity = activity;
        this.json = json;
        this.type = type;
        this.envelope = envelope;
    }

    @Override
    public void run() {
        // optInt yields 0 when "anchorID" is missing, so a room id of 0 would also skip the
        // banner.
        int anchorId = json.optInt("anchorID");
        if (activity.roomId == anchorId) {
            return;
        }

        activity.giftAnnunciation.dispatchBannerMessage(type, envelope.content);
        // Red packet visibility is set to 4 in every live mode except 2.
        if (BaseLiveActivity.liveMode != 2) {
            activity.giftAnnunciation.setRedPacketVisibility(4);
        }
    }
}
