/*
 * GiftQueue variant that shows each gift in a GiftEffectLayout with a 60dp item margin. Views are
 * created hidden with the gift already bound, and clearing the queue also drops the held Context.
 */
package com.za.youth.ui.live_video.business.giftqueue.queue;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.gift.widget.GiftEffectLayout;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;

public class GiftEffectQueue extends GiftQueue {
    private Context context;

    public GiftEffectQueue(GiftLayout layout, Context context) {
        super(layout);
        this.context = context;
        this.setItemMargin((int) this.context.getResources().getDimension(R.dimen.dimen_60dp));
    }

    @Override
    GiftEffectLayout createView(GiftInfo giftInfo) {
        // Built with the application context; the constructor's context is only used here to read
        // the margin dimension.
        GiftEffectLayout giftEffectLayout = new GiftEffectLayout(App.getAppContext());
        giftEffectLayout.setVisibility(View.GONE);
        // The GONE state is reported to VdsAgent as well.
        VdsAgent.onSetViewVisibility(giftEffectLayout, View.GONE);
        giftEffectLayout.setGiftMode(giftInfo);
        return giftEffectLayout;
    }


    @Override
    public void clearQueue() {
        super.clearQueue();
        this.context = null;
    }
}
