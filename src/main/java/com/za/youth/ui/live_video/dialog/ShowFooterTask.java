/*
 * Reveals the KTV lyric layout with the push-up animation, then shows the scroll indicator; the
 * VdsAgent call reports the visibility change to analytics.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowFooterTask implements Runnable {
    final KtvLrcWindow dialog;

    ShowFooterTask(KtvLrcWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.lrcWindowLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(dialog.lrcWindowLayout, View.VISIBLE);
        dialog.lrcWindowLayout.startAnimation(dialog.pushUpInAnim);
        dialog.showScrollIndicator();
    }
}
