package com.za.youth.ui.live_video.business.gift.display;

import android.content.Context;

import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.giftqueue.queue.GiftEffectQueue;
import com.za.youth.ui.live_video.business.giftqueue.queue.GiftQueue;
import com.za.youth.ui.live_video.business.giftqueue.queue.ProfileGiftQueue;

/**
 * Shows the gifts of a room, a profile or a moment in their layout, one after another, through
 * the gift queue of its mode: the live room's by default, a profile's or moment's in MODE_PROFILE.
 */
public class GiftDisplay {
    public static final int MODE_PROFILE = 1;

    private final GiftLayout layout;
    private final Context context;
    private GiftQueue queue;

    public GiftDisplay(GiftLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
        this.queue = new GiftEffectQueue(layout, context);
    }

    public void setMode(int mode) {
        queue.clearQueue();
        if (mode == MODE_PROFILE) {
            queue = new ProfileGiftQueue(layout, context);
        } else {
            queue = new GiftEffectQueue(layout, context);
        }
    }

    public void addGift(GiftInfo gift) {
        queue.addGift(gift);
    }

    /**
     * @param priority true puts the gift in the priority queue, ahead of the others waiting
     */
    public void addGift(GiftInfo gift, boolean priority) {
        queue.addGift(gift, priority);
    }

    public void clearQueue() {
        queue.clearQueue();
    }
}
