/*
 * Styles a red-envelope message's content as clickable text in one fixed color without underline;
 * a tap is only passed on to VdsAgent.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 红包内容Span
 */
class RedEnvelopeSpan extends ClickableSpan {

    final LiveRedEnvelopeMsg envelopeMsg;

    RedEnvelopeSpan(LiveRedEnvelopeMsg envelopeMsg) {
        this.envelopeMsg = envelopeMsg;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The color comes from a fixed hex string, not from envelopeMsg, so each envelope's
        // content is drawn alike; parseColor runs on each redraw.
        ds.setColor(Color.parseColor("#FAB505"));
        ds.setUnderlineText(false);
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
    }
}
