/*
 * Draws a red-envelope message's nickname in the message's nickNameColor with the underline
 * removed. Its click handler only passes the tap to VdsAgent and starts no other action.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 红包昵称Span
 */
class RedEnvelopeNickSpan extends ClickableSpan {

    final LiveRedEnvelopeMsg envelopeMsg;

    RedEnvelopeNickSpan(LiveRedEnvelopeMsg envelopeMsg) {
        this.envelopeMsg = envelopeMsg;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(envelopeMsg.nickNameColor);
        // This overrides the underline that the default ClickableSpan styling turns on.
        ds.setUnderlineText(false);
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
    }
}
