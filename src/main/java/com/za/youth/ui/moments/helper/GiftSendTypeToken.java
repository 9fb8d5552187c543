/*
 * Subclasses Gson's TypeToken so the generic List<GiftSendEntity> type survives erasure when
 * GiftBoardListener parses guard info.
 */
package com.za.youth.ui.moments.helper;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.entity.GiftSendEntity;

import java.util.List;

class GiftSendTypeToken extends TypeToken<List<GiftSendEntity>> {
    final GiftBoardListener listener;

    GiftSendTypeToken(GiftBoardListener giftBoardListener) {
        listener = giftBoardListener;
    }
}
