/*
 * Playable set as the convert dialog's result listener. When played, it opens the wallet page on
 * the vice-anchor view's liveActivity2.
 */
package com.za.youth.ui.live_video.madk;

import com.za.youth.ui.live_video.business.giftqueue.Playable;

class MaskDesWinCloseCallback implements Playable {
    final MaskDesWinListener listener;
    MaskDesWinCloseCallback(MaskDesWinListener viewListener) {
        this.listener = viewListener;
    }

    @Override
    public void play() {
        listener.view.liveActivity2.openWalletPage();
    }
}
