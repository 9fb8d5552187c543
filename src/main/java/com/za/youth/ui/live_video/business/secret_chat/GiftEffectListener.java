/*
 * Listens for gift effect playback to finish; getGiftEffectController attaches one to each new
 * GiftEffectManager.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import com.za.youth.ui.live_video.business.effect.GiftEffectPlayer;

class GiftEffectListener implements GiftEffectPlayer.FinishListener {

    final SecretChatView chatView;

    GiftEffectListener(SecretChatView chatView) {
        this.chatView = chatView;
    }

}
