/*
 * Runs the platform finish() through superFinish, so HomeGameActivity.finish() can close the
 * screen after its delay.
 */
package com.za.youth.ui.home;

class FinishActivityRunnable implements Runnable {
    final HomeGameActivity activity;

    FinishActivityRunnable(HomeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superFinish();
    }
}
