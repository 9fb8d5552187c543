/*
 * TypeToken subclass that keeps the List<GiftSendEntity> element type at runtime, which List.class
 * alone cannot express, for parsing gift-send results.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.entity.GiftSendEntity;

import java.util.List;

class GiftSendListType extends TypeToken<List<GiftSendEntity>> {
    final GiftSendCallback owner;
    GiftSendListType(GiftSendCallback owner) {
        this.owner = owner;
    }
}
