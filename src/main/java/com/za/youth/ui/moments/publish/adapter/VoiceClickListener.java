/*
 * Reports the bound voice item's path to the adapter listener's onVoiceDeleted when its view is
 * tapped. The holder and item are fixed at construction, and the tap has no effect when no
 * listener is set.
 */
package com.za.youth.ui.moments.publish.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VoiceClickListener implements View.OnClickListener {

    final MediaAdapter.VoiceViewHolder voiceHolder;
    final MediaAdapter.MediaItem item;

    VoiceClickListener(MediaAdapter.VoiceViewHolder holder, MediaAdapter.MediaItem item) {
        this.voiceHolder = holder;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (voiceHolder.adapter.listener != null) {
            voiceHolder.adapter.listener.onVoiceDeleted(item.path);
        }
    }
}
