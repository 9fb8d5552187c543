/*
 * Opens the wallet screen by building a ZARouter postcard for the wallet activity route, tagging
 * it with source "WhisperGiftBoard", and navigating. It runs when DesWinListener's convert dialog
 * calls play().
 */
package com.za.youth.ui.live_voice;

import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.giftqueue.Playable;

class WalletRouteCallback implements Playable {

    @Override
    public void play() {
        com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
        postcard.withString("source", "WhisperGiftBoard");
        postcard.navigation();
    }

    WalletRouteCallback(DesWinListener parent) {
        this.parent = parent;
    }

    final DesWinListener parent;
}
