/*
 * A clickable span for the sender's name in a direct-invite chat line, drawn in the message's
 * nickname color with no underline. A click reports to the analytics agent and then, if the chat
 * entity has a listener, asks it to open the sender as a UserRef.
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

class DirectInviteSenderSpan extends ClickableSpan {
    final LiveDirectInviteMsg directInviteMsg;
    final LiveMessageEntity liveMessage;

    DirectInviteSenderSpan(LiveDirectInviteMsg msg, LiveMessageEntity liveMessage) {
        this.directInviteMsg = msg;
        this.liveMessage = liveMessage;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // The listener is looked up on the entity at click time, so one attached after the span
        // was built is still used. When none is attached, the click goes only to the analytics
        // call.
        if (liveMessage.getListener() != null)
            liveMessage.getListener().onUserClick(new UserRef(liveMessage.senderID, false));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read from the message on each redraw, not captured when the span is built.
        ds.setColor(directInviteMsg.nickNameColor);
        ds.setUnderlineText(false);
    }
}
