/*
 * Result listener that NoneWinDialogListener sets on the queen-heart conversion dialog. When
 * played, it opens the wallet page through that listener's activity.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.business.giftqueue.Playable;

  class GiftPanelDismissListener implements Playable {
     final NoneWinDialogListener noneWinDialogListener;

    GiftPanelDismissListener(NoneWinDialogListener noneWinDialogListener) {
        this.noneWinDialogListener = noneWinDialogListener;
    }

    @Override
    public void play() {
        noneWinDialogListener.liveActivity.openWalletPage();
    }

}
