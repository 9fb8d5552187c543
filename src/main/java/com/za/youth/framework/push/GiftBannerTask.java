/*
 * Runnable that PushNotificationClickReceiver posts to the main looper, with a 0 or 500 ms delay,
 * to enter a member's live room from a push tap. It builds GameInviteParams with source "Push" and
 * a GiftBannerCallback, optionally attaches a gift banner built from the push params, then calls
 * LiveRoomEntry.enterLiveRoom.
 */
package com.za.youth.framework.push;

import android.content.Context;

import com.za.youth.ui.live_video.entity.GameInviteParams;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftBannerMsg;

import org.json.JSONObject;

class GiftBannerTask implements Runnable {
    final PushNotificationClickReceiver receiver;
    final Context context;
    final long memberId;
    final PushEntity entity;
    final JSONObject params;

    GiftBannerTask(PushNotificationClickReceiver receiver, Context context, long memberId, PushEntity entity, JSONObject params) {
        this.receiver = receiver;
        this.context = context;
        this.memberId = memberId;
        this.entity = entity;
        this.params = params;
    }

    @Override
    public void run() {
        GameInviteParams gameInviteParams = new GameInviteParams(context, memberId, "Push", new GiftBannerCallback(this));
        // The banner depends on bizType 2115, while the receiver routes here on directType 2104,
        // so the two codes are tested separately.
        if (entity.bizType == 2115) {
            LiveGiftBannerMsg liveGiftBannerMsg = new LiveGiftBannerMsg();
            // Missing keys become 0 or empty strings through optInt and optString; the receiver
            // name is read from the "nickName" key.
            liveGiftBannerMsg.effect = params.optInt("effect");
            liveGiftBannerMsg.giftID = params.optInt("giftID");
            liveGiftBannerMsg.receiverName = params.optString("nickName");
            liveGiftBannerMsg.giftName = params.optString("giftName");
            liveGiftBannerMsg.fileURL = params.optString("fileURL");
            liveGiftBannerMsg.fileMd5 = params.optString("fileMd5");
            liveGiftBannerMsg.resourceID = params.optString("resourceID");
            gameInviteParams.giftBanner = liveGiftBannerMsg;
        }
        LiveRoomEntry.enterLiveRoom(gameInviteParams);

    }
}
