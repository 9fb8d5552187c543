/*
 * Rank-label click handler for a room in LiveVideoAdapter. After the VdsAgent call, it calls
 * onRankClick on the adapter's listener when one is set, and then always sends an analytics
 * AccessPointEvent tagged with the room's rankTitle.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class RankLabelClickListener implements View.OnClickListener {
        final LiveVideoAdapter adapter;
        final LiveRoom item;

        RankLabelClickListener(LiveVideoAdapter adapter, LiveRoom item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (adapter.listener != null) {
                adapter.listener.onRankClick();
            }

            // The event uses the same key, access point and description as the rank-label tap in
            // LiveVoiceAdapter.bindRecommendHolder, so both lists report these taps the same way.
            AccessPointEvent.newInstance()
                    .setResourceKey("SFRankLabel")
                    .setAccessPoint(3)
                    .setAccessPointDesc("魅力榜单标签点击")
                    .setExtString1(item.rankTitle)
                    .send();
        }
    }
