/*
 * Posted by ProfileStarAnimLayout with a 500 ms delay; makes the layout's tip text visible and
 * reports the change through VdsAgent.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ProfileStarShowTask implements Runnable {
    final ProfileStarAnimLayout layout;

    ProfileStarShowTask(ProfileStarAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.tipText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout.tipText, View.VISIBLE);
    }
}
