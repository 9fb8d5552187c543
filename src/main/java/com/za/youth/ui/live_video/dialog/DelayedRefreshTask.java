package com.za.youth.ui.live_video.dialog;

/**
 * fileName: com.za.youth.ui.live_video.dialog.DelayedRefreshTask.java
 * description: 发红包
 */
class DelayedRefreshTask implements Runnable {

    final SendLuckRedPacketDialog dialog;
    DelayedRefreshTask(SendLuckRedPacketDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // Re-checks the gold amount using whatever text the edit field holds when the task runs.
        dialog.checkGoldCount(dialog.goldCountEdit);
    }
}
