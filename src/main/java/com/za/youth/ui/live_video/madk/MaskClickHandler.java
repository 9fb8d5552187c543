package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.talreren.base.util.ActivityHelper;

import java.util.List;

/**
 * onClick runs in a fixed order: report to VdsAgent, drop throttled clicks, stop if the activity
 * has the input panel open, and only then call onUnthrottledClick.
 */
public class MaskClickHandler extends ThrottledClickListener {
    private BaseLiveActivity activity;

    public MaskClickHandler(BaseLiveActivity liveActivity) {
        this.activity = liveActivity;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Every click reaches VdsAgent, including clicks dropped below.
        VdsAgent.onClick(this, v);
        List<ThrottleTag> tags = filterThrottled(v);
        // A null or empty list means nothing is throttled.
        if (tags != null && !tags.isEmpty()) {
            onThrottled(tags);
            return;
        }

        if (activity.isInputPanelOpen()) {
            ActivityHelper.handleInactive(activity);
            return;
        }
        
        onUnthrottledClick(v);
    }
}
