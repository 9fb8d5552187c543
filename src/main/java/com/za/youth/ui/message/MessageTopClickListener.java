/*
 * Click handler for the refresh button: it reports the click to VdsAgent, then ends the message
 * list's load-more state.
 */
package com.za.youth.ui.message;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MessageTopClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    MessageTopClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.recyclerView.loadMoreComplete();
    }
}
