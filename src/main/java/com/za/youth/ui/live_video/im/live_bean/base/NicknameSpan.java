/*
 * Clickable span over the nickname of an operation message that has a nickname but no extra text.
 * A click passes the sender's id to the listener with isFollow false. Drawing uses the owning
 * message's randomly chosen nickname color, with no underline.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

//昵称点击
class NicknameSpan extends ClickableSpan {
    final BaseOperationMsg owner;
    final LiveMessageEntity message;

    NicknameSpan(BaseOperationMsg owner, LiveMessageEntity message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // If no listener is set on the message, the click has no effect.
        if (message.getListener() != null) {
            message.getListener().onUserClick(new UserRef(message.senderID, false));
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(owner.nickNameColor);
        ds.setUnderlineText(false);
    }
}
