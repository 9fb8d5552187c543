/*
 * A clickable span for the receiver's name in a game-start notice. A click reports to the
 * analytics agent, then passes the receiver's id, with the flag set to true, to the entity
 * listener if one is set. Drawing makes sure the receiver's color differs from the sender's
 * nickname color.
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

class GameStartReceiverSpan extends ClickableSpan {
    final GameStartEntityNotifyMsg gameStartMsg;
    final LiveMessageEntity liveMessage;

    GameStartReceiverSpan(GameStartEntityNotifyMsg msg, LiveMessageEntity liveMessage) {
        this.gameStartMsg = msg;
        this.liveMessage = liveMessage;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        if (liveMessage.getListener() != null)
            liveMessage.getListener().onUserClick(new UserRef(liveMessage.receiverID, true));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // If the receiver color equals the sender's color, it is replaced with
        // getRandomTextColor() and written back to the message, so later draws keep that choice
        // unless it again matches. For example, if both fields are still 0, the first draw picks a
        // new color.
        if (gameStartMsg.receiverNameColor == gameStartMsg.nickNameColor)
            gameStartMsg.receiverNameColor = gameStartMsg.getRandomTextColor();
        ds.setColor(gameStartMsg.receiverNameColor);
        ds.setUnderlineText(false);
    }
}
