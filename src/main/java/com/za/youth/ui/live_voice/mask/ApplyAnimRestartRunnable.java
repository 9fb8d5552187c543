/*
 * Posted 500 ms after the last dot's pulse ends, it restarts the whole dot and phone-icon cycle.
 */
package com.za.youth.ui.live_voice.mask;

class ApplyAnimRestartRunnable implements Runnable {
    final ApplyDotAnimListener listener;

    ApplyAnimRestartRunnable(ApplyDotAnimListener applyDotAnimListener) {
        this.listener = applyDotAnimListener;
    }

    @Override
    public void run() {
        this.listener.listView.startIconAnimation();
    }
}
