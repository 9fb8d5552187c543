/*
 * Extending TypeToken<List<GiftSendEntity>> lets getType() return the full parameterized list
 * type, which GiftSendCallback uses to parse the refresh data.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.entity.GiftSendEntity;

import java.util.List;

/**
 * @desc 礼物TypeToken
 */

class GiftSendEntityListToken extends TypeToken<List<GiftSendEntity>> {
    final GiftSendCallback outer;

    GiftSendEntityListToken(GiftSendCallback giftSendCallback) {
        outer = giftSendCallback;
    }
}
