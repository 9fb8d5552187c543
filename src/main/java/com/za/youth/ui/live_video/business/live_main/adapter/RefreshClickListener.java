/*
 * Click handler holding a LiveVideoAdapter. After the VdsAgent call, it invokes the adapter
 * listener's onEmptyAction, and does nothing when no listener is set at click time.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RefreshClickListener implements View.OnClickListener {
        final LiveVideoAdapter adapter;

        RefreshClickListener(LiveVideoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (adapter.listener != null) {
                adapter.listener.onEmptyAction();
            }
        }
    }
