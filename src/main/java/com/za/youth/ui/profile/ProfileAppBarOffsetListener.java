/*
 * Cross-fades between the profile header and a compact toolbar as the app bar collapses. On each
 * offset change it takes the header height and a threshold: 15dp in scene 3, the toolbar height
 * otherwise. When the remaining distance is within the shared ProfileActivity.scrollDistance, it
 * shows the toolbar and raises its alpha while the header layout and toolBar fade out. Otherwise
 * it hides the toolbar and restores both to full alpha.
 */
package com.za.youth.ui.profile;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

class ProfileAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final ProfileActivity activity;
    /**
     * Multiplier that turns pixels scrolled past the fade start into an alpha fraction.
     */
    final float alphaScale;

    ProfileAppBarOffsetListener(ProfileActivity owner, float scale) {
        activity = owner;
        alphaScale = scale;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalRange;
        int threshold;
        if (activity.headerView.getProfileScene() == 3) {
            totalRange = activity.headerView.getHeight();
            threshold = DimensionUtils.dpToPx(App.getInstance(), 15.0F);
        } else {
            totalRange = activity.headerView.getHeight();
            threshold = activity.getResources().getDimensionPixelSize(R.dimen.profile_tool_bar_height);
        }

        // Fade the toolbar in while the header scrolls through the last part of its range
        if (totalRange - threshold > 0 && verticalOffset + totalRange - threshold <= ProfileActivity.scrollDistance) {
            // Pixels already scrolled into the fade zone. Take height 600, threshold 100 and
            // verticalOffset -400: the remaining distance is 100, so offset is scrollDistance
            // minus 100, and percent is that times alphaScale.
            float offset = ProfileActivity.scrollDistance - (verticalOffset + totalRange - threshold);
            float percent = offset * alphaScale;
            if (activity.headerView.getProfileScene() == 3) {
                // In scene 3 the toolbar starts at 0.6 alpha rather than 0, so it is already
                // mostly visible when the fade begins.
                percent = percent + 0.6f;
            }
            activity.toolBarLayout.setVisibility(View.VISIBLE);
            // Each VdsAgent call reports the visibility change to the GrowingIO SDK, so it must
            // follow every setVisibility call.
            VdsAgent.onSetViewVisibility(activity.toolBarLayout, View.VISIBLE);
            activity.toolbar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.toolbar, View.VISIBLE);
            activity.toolBarLayout.setAlpha(percent);
            activity.headerView.setLayoutAlpha(1 - percent);
            activity.toolBar.setAlpha(1 - percent);
        } else {
            activity.toolBarLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activity.toolBarLayout, View.GONE);
            activity.toolBarLayout.setAlpha(0);
            activity.headerView.setLayoutAlpha(1.0f);
            activity.toolBar.setAlpha(1.0f);
            activity.toolbar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activity.toolbar, View.GONE);
        }
    }
}
