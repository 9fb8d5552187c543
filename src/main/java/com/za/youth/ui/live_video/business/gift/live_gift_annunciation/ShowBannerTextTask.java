/*
 * Posted 1680 ms into the banner reveal. It fills the detail text from the gift_banner_text string
 * with the sender, receiver and gift names, then makes it visible. It does nothing when the popup
 * has no message.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;

/**
 * 显示礼物文案任务
 *
 */
class ShowBannerTextTask implements Runnable {
    final GiftBannerPopup popup;

    ShowBannerTextTask(GiftBannerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if(popup.msg==null){
            return;
        }
        popup.detailText.setText(popup. getHostContext().getString(R.string.gift_banner_text, popup.msg.senderName, popup.msg.receiverName, popup.msg.giftName));
        popup.detailText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(popup.detailText, View.VISIBLE);
    }
}
