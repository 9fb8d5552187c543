/*
 * Runnable that asks the dialog's presenter to open its red packet using the dialog's red packet
 * and anchor ids. It does nothing while no presenter is set.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.presenter.RedPacketDialogPresenter;

final class RedPacketDetailRefreshTask implements Runnable {
    final RedPacketDetailDialog dialog;

    RedPacketDetailRefreshTask(RedPacketDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (this.dialog.getPresenter() != null) {
            RedPacketDialogPresenter presenter = this.dialog.getPresenter();
            presenter.openRedPacket(this.dialog.getRedPacketId(), this.dialog.getAnchorId());
        }
    }
}
