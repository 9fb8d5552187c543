/*
 * A clickable span for the action part of a game-start notice, drawn in the message's extraColor
 * with no underline. A click reports to the analytics agent and then calls the entity listener's
 * default action, if a listener is set.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class GameStartActionSpan extends ClickableSpan {
    final GameStartEntityNotifyMsg gameStartMsg;
    final LiveMessageEntity liveMessage;

    GameStartActionSpan(GameStartEntityNotifyMsg msg, LiveMessageEntity liveMessage) {
        this.gameStartMsg = msg;
        this.liveMessage = liveMessage;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // Unlike the name spans, this one passes no user reference and leaves the choice of action
        // to the listener.
        if (liveMessage.getListener() != null)
            liveMessage.getListener().onDefaultAction();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The action text uses extraColor, which is separate from the nickname colors.
        ds.setColor(gameStartMsg.extraColor);
        ds.setUnderlineText(false);
    }
}
