/*
 * Moves the KTV window to the bottom of the screen at full width; e.g. a 2000px screen and a 600px
 * window give y 1400.
 */
package com.za.youth.ui.live_video.dialog;

class UpdateWindowTask implements Runnable {
    final KtvLrcWindow dialog;

    UpdateWindowTask(KtvLrcWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.update(0, dialog.screenHeight - dialog.getWindowHeight(), dialog.screenWidth, dialog.getWindowHeight());
    }
}
