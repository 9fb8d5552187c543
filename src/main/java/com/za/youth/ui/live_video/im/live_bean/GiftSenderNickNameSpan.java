/*
 * Makes the gift sender's nickname clickable inside a message, painted in the gift message's
 * nickNameColor without underline. A tap goes to VdsAgent and then, if the entity has a listener,
 * to onUserClick with senderID.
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
 * 礼物发送方昵称Span
 */
class GiftSenderNickNameSpan extends ClickableSpan {

    final LiveGiftMsg giftMsg;
    final LiveMessageEntity giftEntity;

    GiftSenderNickNameSpan(LiveGiftMsg giftMsg, LiveMessageEntity giftEntity) {
        this.giftMsg = giftMsg;
        this.giftEntity = giftEntity;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        if (giftEntity.getListener() != null)
            giftEntity.getListener().onUserClick(new UserRef(giftEntity.senderID, false));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read from giftMsg on each redraw, so a later change to nickNameColor shows
        // the next time the text is drawn.
        ds.setColor(giftMsg.nickNameColor);
        ds.setUnderlineText(false);
    }
}
