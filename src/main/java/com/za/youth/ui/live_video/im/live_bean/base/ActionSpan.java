/*
 * Clickable span that BaseOperationMsg lays over the trailing extra text of an operation message.
 * A click on an attention (1004) or guard (1008) message reports the receiver to the message's
 * listener as a followed user. Any other code triggers the listener's default action. The span
 * paints that text in the message's extraColor, without an underline.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class ActionSpan extends ClickableSpan {

    final BaseOperationMsg owner;
    final LiveMessageEntity message;

    ActionSpan(BaseOperationMsg owner, LiveMessageEntity message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // With no listener set on the message, neither branch does anything.
        if (message.code == ILiveMsgType.LIVE_ATTENTION_MSG || message.code == ILiveMsgType.LIVE_GUARD_MSG) {
            if (message.getListener() != null) {
                message.getListener().onUserClick(new UserRef(message.receiverID, true));
            }
        } else if (message.getListener() != null) {
            message.getListener().onDefaultAction();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(message.extraColor);
        ds.setUnderlineText(false);
    }
}
