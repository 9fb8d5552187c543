/*
 * Styles the gift sender's nickname as a tappable span in nickNameColor with no underline. A tap
 * is handed to VdsAgent and then, when a listener is set, reported to the entity's listener as a
 * click on senderID.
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
 * 礼物赠送者昵称span
 */
class GiftSenderNickSpan extends ClickableSpan {

    final LiveGiftMsg giftMsg;
    final LiveMessageEntity giftEntity;

    GiftSenderNickSpan(LiveGiftMsg giftMsg, LiveMessageEntity giftEntity) {
        this.giftMsg = giftMsg;
        this.giftEntity = giftEntity;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // UserRef pairs senderID with false; with no listener the tap stops after VdsAgent.
        if (giftEntity.getListener() != null)
            giftEntity.getListener().onUserClick(new UserRef(giftEntity.senderID, false));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(giftMsg.nickNameColor);
        ds.setUnderlineText(false);
    }
}
