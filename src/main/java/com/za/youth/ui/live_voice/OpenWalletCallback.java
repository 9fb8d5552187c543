/*
 * Playable result handler for NoneWinListener's convert dialog; play() asks the activity behind
 * that listener to open the wallet page.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.business.giftqueue.Playable;

class OpenWalletCallback implements Playable {

    @Override
    public void play() {
        parent.activity.openWalletPage();
    }

    OpenWalletCallback(NoneWinListener parent) {
        this.parent = parent;
    }

    final NoneWinListener parent;
}
