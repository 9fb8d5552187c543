/*
 * Shows the footer's emoji panel, reports that to VdsAgent and marks the emoji icon selected. As a
 * Runnable it can be posted to run later.
 */
package com.za.youth.ui.moments.publish.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowIconRunnable implements Runnable {

    final MomentPublishFooter footer;

    ShowIconRunnable(MomentPublishFooter owner) {
        footer = owner;
    }

    @Override
    public void run() {
        View view = footer.emojiLayout;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        footer.emojiIcon.setSelected(true);
    }
}
