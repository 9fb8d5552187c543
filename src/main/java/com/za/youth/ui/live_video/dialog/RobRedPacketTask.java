package com.za.youth.ui.live_video.dialog;

/**
 * Delayed grab request. When the main handler runs it, it sends the dialog's packet id and room id
 * to the dialog's presenter.
 */
class RobRedPacketTask implements Runnable {
    final RobRedPacketDialog dialog;

    RobRedPacketTask(RobRedPacketDialog outer) {
        this.dialog = outer;
    }

    public void run() {
        this.dialog.followPresenter.robLuckRedPacket(this.dialog.redPacket.coinRedPacketID, this.dialog.roomId);
    }
}
