/*
 * Handles a tap on the go-back-to-castle guide: once its hint is showing, the tap takes the guide
 * view out of the container, posts a GoBackCastleEvent built with the helper's context and has the
 * owning CastleGuideManager record the step key as shown.
 */
package com.za.youth.ui.profile.manger;

import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.event.GoBackCastleEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.ui.profile.widget.guide.GuideViewGoBackCastle;

class CastleGuideClickListener implements View.OnClickListener {
    final CastleGuideManager owner;
    final GuideViewGoBackCastle castleGuide;
    final GuideViewHelper guideHelper;
    final ViewGroup container;
    final String key;

    CastleGuideClickListener(CastleGuideManager owner, GuideViewGoBackCastle castleGuide, GuideViewHelper guideHelper, ViewGroup container, String key) {
        this.owner = owner;
        this.castleGuide = castleGuide;
        this.guideHelper = guideHelper;
        this.container = container;
        this.key = key;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent before any guide handling.
        VdsAgent.onClick(this, v);
        // Taps before the hint is visible do nothing, so the guide stays up and the key is not
        // marked.
        if (castleGuide.hintShown) {
            guideHelper.removeGuide(container);
            EventBusUtil.post(new GoBackCastleEvent(guideHelper.getContext()));
            owner.setShownFlag(key);
        }
    }
}
