/*
 * Posted to the main handler after a captured photo is saved. It hides the activity's camera-type
 * layout, reports that change to the analytics agent, then shows the saved photo at the given
 * path.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class HideLayoutRunnable implements Runnable {
    final RecorderCallback owner;
    final String path;

    HideLayoutRunnable(RecorderCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        owner.activity.cameraTypeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(owner.activity.cameraTypeLayout, View.GONE);
        owner.activity.showPreviewPhoto(path);
    }
}
