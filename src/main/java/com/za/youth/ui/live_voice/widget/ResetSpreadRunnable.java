/*
 * Clears a CircleSpreadView's busy flag when run, so its next startSpread call animates again.
 */
package com.za.youth.ui.live_voice.widget;

class ResetSpreadRunnable implements Runnable {
    final CircleSpreadView spreadView;

    ResetSpreadRunnable(CircleSpreadView spreadView) {
        this.spreadView = spreadView;
    }

    @Override
    public void run() {
        spreadView.animating = false;
    }
}
