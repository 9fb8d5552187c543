/*
 * Handles a tap on the go-to-hall guide: once its hint is showing, the tap removes the guide view
 * from the container, posts a Go2HallEvent built with the helper's context and asks
 * CastleGuideManager to record the step key as shown.
 */
package com.za.youth.ui.profile.manger;

import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.Go2HallEvent;
import com.za.youth.ui.profile.widget.guide.GuideViewClickGo2Hall;

class HallGuideClickListener implements View.OnClickListener {
    final CastleGuideManager owner;
    final GuideViewClickGo2Hall hallGuide;
    final GuideViewHelper guideHelper;
    final ViewGroup container;
    final String key;

    HallGuideClickListener(CastleGuideManager owner, GuideViewClickGo2Hall hallGuide, GuideViewHelper guideHelper, ViewGroup container, String key) {
        this.owner = owner;
        this.hallGuide = hallGuide;
        this.guideHelper = guideHelper;
        this.container = container;
        this.key = key;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps before the hint appears are ignored, so the guide stays and the key is not marked.
        if (hallGuide.hintShown) {
            guideHelper.removeGuide(container);
            EventBusUtil.post(new Go2HallEvent(guideHelper.getContext()));
            owner.setShownFlag(key);
        }
    }
}
