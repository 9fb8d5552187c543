/*
 * Posted by KeyboardStateListener when the keyboard appears. It makes the activity's layoutSpace
 * visible (0 is View.VISIBLE) and reports the change to VdsAgent.
 */
package com.za.youth.ui.moments.detail;

import android.widget.Space;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowSpaceRunnable implements Runnable {

    final KeyboardStateListener listener;

    ShowSpaceRunnable(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Space space = this.listener.activity.layoutSpace;
        space.setVisibility(0);
        VdsAgent.onSetViewVisibility(space, 0);
    }
}
