/*
 * Runnable that makes the layout's bottom bar visible again and reports the change to VdsAgent; as
 * a Runnable it can be posted to run later.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowIconTask implements Runnable {
      final LiveBottomLayout layout;
      ShowIconTask(LiveBottomLayout layout) {
         this.layout = layout;
      }
    @Override
    public void run() {
        layout.bottomLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout.bottomLayout, View.VISIBLE);
    }
}
