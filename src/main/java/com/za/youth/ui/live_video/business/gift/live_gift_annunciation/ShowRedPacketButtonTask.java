/*
 * Posted 1760 ms into the banner reveal, only outside live rooms or when liveMode is 2. It makes
 * the red-packet button visible and reports the visibility change.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 显示红包按钮
 */
class ShowRedPacketButtonTask implements Runnable {
    final GiftBannerPopup popup;

    ShowRedPacketButtonTask(GiftBannerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.redPacketButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(popup.redPacketButton, View.VISIBLE);
    }
}
