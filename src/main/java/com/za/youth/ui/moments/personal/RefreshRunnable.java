package com.za.youth.ui.moments.personal;

/**
 * Posted from onResume with a 500 ms delay.
 */
class RefreshRunnable implements Runnable {
    final MyMomentActivity activity;

    RefreshRunnable(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scheduleRefresh();
    }
}
