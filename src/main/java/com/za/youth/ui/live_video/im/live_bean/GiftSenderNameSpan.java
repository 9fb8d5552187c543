/*
 * Makes the gift sender's name a clickable span. A tap goes to VdsAgent and then to the entity's
 * listener as onUserClick with senderID. Drawing takes receiverNameColor from the gift message and
 * removes the underline.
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
 * 礼物发送方名称Span
 */
class GiftSenderNameSpan extends ClickableSpan {

    final LiveGiftMsg giftMsg;
    final LiveMessageEntity giftEntity;

    GiftSenderNameSpan(LiveGiftMsg giftMsg, LiveMessageEntity giftEntity) {
        this.giftMsg = giftMsg;
        this.giftEntity = giftEntity;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // The listener is looked up on each tap, so a listener set on the entity after the span
        // was built is still reached.
        if (giftEntity.getListener() != null)
            giftEntity.getListener().onUserClick(new UserRef(giftEntity.senderID, false));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(giftMsg.receiverNameColor);
        ds.setUnderlineText(false);
    }
}
