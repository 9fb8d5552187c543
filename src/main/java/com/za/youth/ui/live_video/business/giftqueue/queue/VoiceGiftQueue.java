/*
 * GiftQueue variant that renders gifts as VoiceGiftEffectLayout views built with the constructor's
 * Context and bound through setGiftData; clearQueue releases the Context.
 */
package com.za.youth.ui.live_video.business.giftqueue.queue;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.VoiceGiftEffectLayout;

public class VoiceGiftQueue extends GiftQueue {
    private Context context;

    public VoiceGiftQueue(GiftLayout layout, Context context) {
        super(layout);
        this.context = context;
    }

    @Override
    VoiceGiftEffectLayout createView(GiftInfo giftInfo) {
        // Each view starts GONE, with that state mirrored to VdsAgent, and carries the gift it was
        // built for.
        VoiceGiftEffectLayout giftEffectLayout = new VoiceGiftEffectLayout(context);
        giftEffectLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(giftEffectLayout, View.GONE);
        giftEffectLayout.setGiftData(giftInfo);
        return giftEffectLayout;
    }

    @Override
    public void clearQueue() {
        super.clearQueue();
        this.context = null;
    }
}
