/*
 * Handles a click on the weekly CP flag. It first calls the widget's onFlagClick and then sends an
 * access point event under the "SFWeeklyCP" resource key.
 */
package com.za.youth.ui.live_video.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;

class LiveCPClickListener implements View.OnClickListener {
    final LiveCPWidget widget;

    LiveCPClickListener(LiveCPWidget cPWidget) {
        this.widget = cPWidget;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The widget's own handling runs before the analytics event is built.
        widget.onFlagClick();
        // accessPoint and extInt1 are fixed at 2. extInt2 falls back to 0 when cpInfo is null.
        AccessPointEvent.newInstance()
                .setResourceKey("SFWeeklyCP")
                .setAccessPoint(2)
                .setAccessPointDesc("CP位点击")
                .setExtInt1(2)
                .setExtInt2(widget.cpInfo != null ? widget.cpInfo.getCpStatusType() : 0)
                .send();
    }
}
