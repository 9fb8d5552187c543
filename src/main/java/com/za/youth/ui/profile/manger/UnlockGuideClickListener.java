/*
 * Handles a tap on the unlock-seed guide: once its hint is showing, the tap removes the guide view
 * from the container, posts an UnlockSeedClickEvent built with the helper's context and asks
 * CastleGuideManager to record the step key as shown.
 */
package com.za.youth.ui.profile.manger;

import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.UnlockSeedClickEvent;
import com.za.youth.ui.profile.widget.guide.GuideViewUnlock;

class UnlockGuideClickListener implements View.OnClickListener {
    final CastleGuideManager owner;
    final GuideViewUnlock unlockGuide;
    final GuideViewHelper guideHelper;
    final ViewGroup container;
    final String key;

    UnlockGuideClickListener(CastleGuideManager owner, GuideViewUnlock unlockGuide, GuideViewHelper guideHelper, ViewGroup container, String key) {
        this.owner = owner;
        this.unlockGuide = unlockGuide;
        this.guideHelper = guideHelper;
        this.container = container;
        this.key = key;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps before the hint appears are ignored, so the guide stays and the key is not marked.
        if (unlockGuide.hintShown) {
            guideHelper.removeGuide(container);
            EventBusUtil.post(new UnlockSeedClickEvent(guideHelper.getContext()));
            owner.setShownFlag(key);
        }
    }
}
