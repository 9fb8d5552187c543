/*
 * Creates one GiftEffectPlayer for each worker id the scheduler asks for. Each player gets the
 * manager's current layout and listener and an always-accepting filter. Both are read at creation
 * time, so a listener set later does not reach existing workers.
 */
package com.za.youth.ui.live_video.business.effect;

import com.za.youth.ui.live_video.business.giftqueue.scheduler.GiftEffectEndListener;

class GiftEffectFactory implements GiftEffectEndListener.WorkerFactory<GiftEffect> {
    final GiftEffectManager manager;

    GiftEffectFactory(GiftEffectManager manager) {
        this.manager = manager;
    }

    @Override
    public GiftEffectEndListener<GiftEffect> create(int id) {
        GiftEffectPlayer player = new GiftEffectPlayer(id, manager.layout);
        player.start(new DefaultEffectFilter(this));
        player.setListener(manager.listener);
        return player;
    }
}
