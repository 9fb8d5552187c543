/*
 * Handles taps on the anchor welfare entry by opening the welfare dialog with the layout's current
 * welfare info, then sending a click analytics event. It reads and writes the layout's
 * package-visible welfareDialog and welfareInfo fields, so one dialog is created and then reused.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.welfare_dialog.AnchorWelfareDialog;

class AnchorWelfareClickListener implements View.OnClickListener {
    private final LiveMiddleLayout layout;

    AnchorWelfareClickListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is created on the first tap. The layout's context must be a BaseLiveActivity,
        // or the cast throws ClassCastException.
        if (layout.welfareDialog == null) {
            layout.welfareDialog = new AnchorWelfareDialog(((BaseLiveActivity) layout.getContext()));
        }
        layout.welfareDialog.refreshWelfareInfo(layout.welfareInfo);
        layout.welfareDialog.showWithAnimation();

        AccessPointEvent.newInstance().setResourceKey("SFLiveHostGift").setAccessPoint(2)
                .setAccessPointDesc("主播福利入口点击").send();
    }
}
