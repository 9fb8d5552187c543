/*
 * Finish listener for the gift effect queue that overrides nothing and only holds its
 * SecretChatView2.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import com.za.youth.ui.live_video.business.effect.GiftEffectPlayer;

class GiftListener implements GiftEffectPlayer.FinishListener {
    final SecretChatView2 view;

    GiftListener(SecretChatView2 view) {
        this.view = view;
    }
}
