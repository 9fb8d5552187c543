/*
 * Drains GiftManager's pending gift list into a JSON array string produced by Gson.
 */
package com.za.youth.ui.live_video.helper;

import com.google.gson.Gson;
import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.live_video.entity.GiftSendEntity;

import java.util.ArrayList;
import java.util.List;

class PendingGiftsTask extends ResultLoader<String> {
    final GiftManager owner;

    PendingGiftsTask(GiftManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public String load() {
        // The entries are copied before clearing, so the serialized list keeps them while the
        // shared list starts empty again.
        List<GiftSendEntity> giftEntities = new ArrayList<>(owner.pendingGifts);
        owner.pendingGifts.clear();
        return new Gson().toJson(giftEntities);
    }
}
