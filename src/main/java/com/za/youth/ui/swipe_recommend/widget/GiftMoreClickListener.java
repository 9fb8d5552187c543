/*
 * Forwards a click on the gift row's trailing entry to the listener stored on its
 * RecommendGiftLayout. The listener is read at click time, and the click does nothing while none
 * is set.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GiftMoreClickListener implements View.OnClickListener {

    final RecommendGiftLayout giftLayout;

    GiftMoreClickListener(RecommendGiftLayout giftLayout) {
        this.giftLayout = giftLayout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (giftLayout.listener != null) {
            giftLayout.listener.onMoreClick();
        }
    }

}
