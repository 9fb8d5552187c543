/*
 * A clickable span for the sender's name in a game-start notice, drawn in the message's
 * nickNameColor with no underline. A click reports to the analytics agent, then passes the
 * sender's id, with the flag set to true, to the entity listener when one is set.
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

class GameStartSenderSpan extends ClickableSpan {
    final GameStartEntityNotifyMsg gameStartMsg;
    final LiveMessageEntity liveMessage;

    GameStartSenderSpan(GameStartEntityNotifyMsg msg, LiveMessageEntity liveMessage) {
        this.gameStartMsg = msg;
        this.liveMessage = liveMessage;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // The id comes from the chat entity's senderID, not from the game message, so the entity
        // must have it filled in before a click.
        if (liveMessage.getListener() != null)
            liveMessage.getListener().onUserClick(new UserRef(liveMessage.senderID, true));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The receiver span compares its own color against this field, so changing it here also
        // affects the receiver span's random recolor.
        ds.setColor(gameStartMsg.nickNameColor);
        ds.setUnderlineText(false);
    }
}
