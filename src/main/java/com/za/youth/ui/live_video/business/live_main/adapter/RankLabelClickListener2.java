/*
 * Handles a tap on a rank label in the voice list. It notifies the adapter's listener through
 * onHeaderClick, the same callback VoiceHeaderCallback uses, and uploads an analytics event
 * carrying the label's rankTitle.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class RankLabelClickListener2 implements View.OnClickListener {
    final LiveVoiceAdapter adapter;
    final LiveRoom rankItem;

    RankLabelClickListener2(LiveVoiceAdapter adapter, LiveRoom rankItem) {
        this.adapter = adapter;
        this.rankItem = rankItem;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.onHeaderClick();
        }
        // This is sent even when no listener is set, and it uses upload() rather than the report()
        // the banner listeners use.
        AccessPointEvent.newInstance()
                .setResourceKey("SFRankLabel")
                .setAccessPoint(3)
                .setAccessPointDesc("\u9b45\u529b\u699c\u5355\u6807\u7b7e\u70b9\u51fb")
                .setExtString1(rankItem.rankTitle)
                .upload();
    }
}
