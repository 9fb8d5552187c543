/*
 * A clickable span for the receiver's name in a game-end line, drawn in the game entity's
 * receiverNameColor with no underline. A click reports to the analytics agent, then passes the
 * chat entity's receiverID, with the flag set to true, to its listener when one is set.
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

class ReceiverNameSpan extends ClickableSpan {
    final GameEndEntity entity;
    final LiveMessageEntity liveMessage;

    ReceiverNameSpan(GameEndEntity entity, LiveMessageEntity liveMessage) {
        this.entity = entity;
        this.liveMessage = liveMessage;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // The id comes from the chat entity, not from the game entity whose color is used.
        if (liveMessage.getListener() != null)
            liveMessage.getListener().onUserClick(new UserRef(liveMessage.receiverID, true));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Unlike the game-start receiver span, this one uses receiverNameColor as it is and never
        // swaps it for a random color when it matches the sender's.
        ds.setColor(entity.receiverNameColor);
        ds.setUnderlineText(false);
    }
}
