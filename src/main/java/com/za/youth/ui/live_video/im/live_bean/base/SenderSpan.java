/*
 * Clickable span over the nickname when an operation message also has extra text. It acts like
 * NicknameSpan: it reports the sender id with isFollow false and draws in the owner's nickname
 * color, without an underline.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class SenderSpan extends ClickableSpan {
    final BaseOperationMsg owner;
    final LiveMessageEntity message;

    SenderSpan(BaseOperationMsg owner, LiveMessageEntity message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // Skipped when the message has no listener attached.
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
