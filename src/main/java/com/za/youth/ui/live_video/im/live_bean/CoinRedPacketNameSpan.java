/*
 * A clickable span that colors a coin red packet's nickname with the color stored on its message
 * and removes the underline. Clicking only notifies the analytics agent.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CoinRedPacketNameSpan extends ClickableSpan {
    final LiveCoinRedPacketMsg coinRedPacketMsg;

    CoinRedPacketNameSpan(LiveCoinRedPacketMsg msg) {
        this.coinRedPacketMsg = msg;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read from the message on every draw, so a later change to nickNameColor
        // shows on the next redraw.
        ds.setColor(coinRedPacketMsg.nickNameColor);
        ds.setUnderlineText(false);
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
    }
}
