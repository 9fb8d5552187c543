package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.presenter.RedPacketDialogPresenter;

final class RedPacketDetailRefreshTask implements Runnable {
    final RedPacketDetailDialog dialog;

    RedPacketDetailRefreshTask(RedPacketDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Skipped when the dialog has no presenter. Otherwise opens the packet with the dialog's
        // current packet and anchor IDs.
        if (RedPacketDetailDialog.getPresenter(this.dialog) != null) {
            RedPacketDialogPresenter presenter = RedPacketDetailDialog.getPresenter(this.dialog);
            presenter.openRedPacket(RedPacketDetailDialog.getRedPacketId(this.dialog), RedPacketDetailDialog.getAnchorId(this.dialog));
        }
    }
}
