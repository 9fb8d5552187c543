/*
 * Runnable that defers a KtvLrcWindow size recalculation until it is run.
 */
package com.za.youth.ui.live_video.dialog;

class DelayedActionTask implements Runnable {
    final KtvLrcWindow dialog;

    DelayedActionTask(KtvLrcWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.updateLayoutSize();
    }
}
