package com.za.youth.ui.live_video.business.secret_chat;

import com.za.youth.ui.live_video.business.effect.GiftEffectManager;

/**
 * The host of the match-success page when SecretChatView2 shows it: it lends the page the queue of
 * big gift effects.
 */
public interface SecretChatCallback {
    GiftEffectManager getGiftQueue();
}
