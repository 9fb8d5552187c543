/*
 * Clickable span over the " @nickname：" part of a reply comment: a click is only tracked, and the
 * text is drawn in the adapter's linkColor without underline.
 */
package com.za.youth.ui.moments.detail.adapter;

import android.text.TextPaint;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.widget.TextViewFixTouchConsume;

class ReplyLinkSpan extends TextViewFixTouchConsume.TouchConsumeSpan {

    final MomentCommentAdapter adapter;

    ReplyLinkSpan(MomentCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass runs first so the colour and underline settings below override its
        // defaults.
        super.updateDrawState(ds);
        ds.setColor(adapter.linkColor);
        ds.setUnderlineText(false);
    }
}
