/*
 * Click handler for one live-room row in LiveVideoAdapter. It keeps the LiveRoom and its position
 * from bind time. After the VdsAgent call, it passes both to the adapter's current listener, and
 * does nothing when that listener is null.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveItemClickListener implements View.OnClickListener {
        final LiveVideoAdapter adapter;
        final LiveRoom item;
        final int position;

        LiveItemClickListener(LiveVideoAdapter adapter, LiveRoom item, int position) {
            this.adapter = adapter;
            this.item = item;
            // The position is fixed when the handler is built and is reported as is, even if items
            // have shifted since.
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (adapter.listener != null) {
                adapter.listener.onLiveItemClick(item, position);
            }
        }
    }
