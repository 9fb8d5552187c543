/*
 * Renders the gift receiver's name as a tappable span drawn in receiverNameColor from the gift
 * message, with the underline turned off. A tap first goes to VdsAgent and then reports receiverID
 * to the entity's listener through onUserClick.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.UserRef;

/**
 * 收礼者名称Span
 */
class GiftReceiverNameSpan extends ClickableSpan {

    final LiveGiftMsg giftMsg;
    final LiveMessageEntity giftEntity;

    GiftReceiverNameSpan(LiveGiftMsg giftMsg, LiveMessageEntity giftEntity) {
        this.giftMsg = giftMsg;
        this.giftEntity = giftEntity;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        if (giftEntity.getListener() != null)
            giftEntity.getListener().onUserClick(new UserRef(giftEntity.receiverID, false));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link styling first, and the two lines after it override the
        // color and drop the underline.
        super.updateDrawState(ds);
        ds.setColor(giftMsg.receiverNameColor);
        ds.setUnderlineText(false);
    }
}
