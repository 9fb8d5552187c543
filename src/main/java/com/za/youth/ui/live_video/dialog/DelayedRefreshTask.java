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
        // Focuses the gold amount field and brings up the keyboard once the dialog has laid out.
        dialog.showKeyboard(dialog.goldCountEdit);
    }
}
