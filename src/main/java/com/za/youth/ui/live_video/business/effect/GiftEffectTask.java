/*
 * Binds the generic scheduler worker base to GiftEffect items and passes the worker id straight
 * up.
 */
package com.za.youth.ui.live_video.business.effect;

import com.za.youth.ui.live_video.business.giftqueue.scheduler.GiftEffectEndListener;

public abstract class GiftEffectTask extends GiftEffectEndListener<GiftEffect> {

    public GiftEffectTask(int id) {
        super(id);
    }
}
