/*
 * A Gson TypeToken that captures the generic type List<GiftSendEntity> so a JSON array can be
 * deserialized into that list.
 */
package com.za.youth.ui.live_video.helper;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.entity.GiftSendEntity;

import java.util.List;

class GiftSendListType extends TypeToken<List<GiftSendEntity>> {
    final GiftManager owner;

    GiftSendListType(GiftManager owner) {
        super();
        this.owner = owner;
    }
}
