/*
 * Click handler for the trailing cancel cell of the emoji grid: it reports the click to VdsAgent,
 * then calls onCancel on the grid adapter's listener if one is set.
 */
package com.za.youth.ui.email_chat.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmojiCancelClickListener implements View.OnClickListener {
    final EmojiGridAdapter adapter;

    EmojiCancelClickListener(EmojiGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.onCancel();
        }
    }
}
