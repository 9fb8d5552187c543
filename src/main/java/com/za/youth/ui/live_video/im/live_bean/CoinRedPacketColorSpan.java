/*
 * A clickable span that draws its text in one fixed color, parsed from a hex string, with no
 * underline. A click only reports to the analytics agent and starts no other action.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CoinRedPacketColorSpan extends ClickableSpan {
    final LiveCoinRedPacketMsg coinRedPacketMsg;

    CoinRedPacketColorSpan(LiveCoinRedPacketMsg msg) {
        this.coinRedPacketMsg = msg;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FAB505"));
        // ClickableSpan's default draw state underlines the text, so switching it off here leaves
        // only the color change.
        ds.setUnderlineText(false);
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
    }
}
