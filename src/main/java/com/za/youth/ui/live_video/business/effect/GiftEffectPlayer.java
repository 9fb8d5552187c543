/*
 * Worker that shows a queued gift effect on the shared GreatGiftEffectLayout. The factory builds
 * it with the layout, stores a filter through start and then sets the listener. When the scheduler
 * starts an effect, a rejecting filter recycles the worker; otherwise the layout shows the effect.
 * The layout is cleared on a finish that was not recycled and on release.
 */
package com.za.youth.ui.live_video.business.effect;

import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;

public class GiftEffectPlayer extends GiftEffectTask {
    private EffectFilter filter;
    private FinishListener listener;
    private GreatGiftEffectLayout layout;
    private int state;

    /**
     * Only stores the filter that onStart consults later, and nothing is shown here.
     */
    public void start(EffectFilter filter) {
        this.filter = filter;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onRelease() {
        // Clears the layout, then drops every reference, so the worker keeps no view after
        // release.
        layout.clear();
        layout = null;
        listener = null;
        filter = null;
    }

    @Override
    protected void onStart(GiftEffect effect) {
        // Reset on each new effect before the filter runs.
        state = 0;
        if (filter != null && !filter.accept(effect, layout)) {
            // A rejected effect recycles the worker instead of showing anything. With
            // DefaultEffectFilter this branch is never taken.
            recycle();
        } else {
            layout.show(this, effect);
        }
    }

    @Override
    protected void onUpdate(GiftEffect effect) {

    }

    @Override
    protected void onFinished(boolean recycled) {
        // Only a finish that was not recycled clears the layout.
        if (!recycled) {
            layout.clear();
        }
    }


    public interface EffectFilter {
        boolean accept(GiftEffect effect, GreatGiftEffectLayout layout);
    }

    public interface FinishListener {
    }


    public GiftEffectPlayer(int id, GreatGiftEffectLayout layout) {
        super(id);
        this.layout = layout;
    }

}
