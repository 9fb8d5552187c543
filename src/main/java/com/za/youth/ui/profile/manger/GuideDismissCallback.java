/*
 * Chains castle guide steps: when a guide view is dismissed, it stores that step's key as true in
 * preferences and asks CastleGuideManager to show the next step in the same container.
 */
package com.za.youth.ui.profile.manger;

import android.view.ViewGroup;

import com.za.youth.App;
import com.za.youth.ui.profile.widget.guide.CastleGuideView;
import com.talreren.base.util.SpUtils;

class GuideDismissCallback implements CastleGuideView.GuideViewListener {
    final CastleGuideManager owner;
    final String key;
    final GuideViewHelper guideHelper;
    final ViewGroup group;

    GuideDismissCallback(CastleGuideManager owner, String key, GuideViewHelper guideHelper, ViewGroup group) {
        this.owner = owner;
        this.key = key;
        this.guideHelper = guideHelper;
        this.group = group;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
        // The flag is saved before nextStep() is asked for the following step.
        SpUtils.put(App.getAppContext(), key, true);
        owner.showStep(guideHelper, group, owner.nextStep());
    }

    @Override
    public void onTextFinished() {
    }
}
