/*
 * Handles a tap on the go-to-farm guide: while its hint is showing, the tap removes the guide view
 * from the container, posts a ClickGoFarmEvent built with the helper's context and asks
 * CastleGuideManager to record the step key as shown.
 */
package com.za.youth.ui.profile.manger;

import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.event.ClickGoFarmEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.ui.profile.widget.guide.GuideViewClickGo2Farm;

class FarmGuideClickListener implements View.OnClickListener {
    final CastleGuideManager owner;
    final GuideViewClickGo2Farm farmGuide;
    final GuideViewHelper guideHelper;
    final ViewGroup container;
    final String key;

    FarmGuideClickListener(CastleGuideManager owner, GuideViewClickGo2Farm farmGuide, GuideViewHelper guideHelper, ViewGroup container, String key) {
        this.owner = owner;
        this.farmGuide = farmGuide;
        this.guideHelper = guideHelper;
        this.container = container;
        this.key = key;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Until the hint is shown the tap is ignored, leaving the guide in place and the key
        // unmarked.
        if (farmGuide.hintShown) {
            guideHelper.removeGuide(container);
            EventBusUtil.post(new ClickGoFarmEvent(guideHelper.getContext()));
            owner.setShownFlag(key);
        }
    }
}
