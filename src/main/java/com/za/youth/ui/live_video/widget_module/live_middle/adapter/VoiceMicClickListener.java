package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Passes a tap on the list's right icon to the adapter's list listener, which must be set before binding, since it is not
 * null-checked.
 */
class VoiceMicClickListener implements View.OnClickListener {
    final LiveVoiceMicAdapter adapter;

    VoiceMicClickListener(LiveVoiceMicAdapter liveVoiceMicAdapter) {
        adapter = liveVoiceMicAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.voiceMicListListener.onVoiceMicListChanged();
    }
}
