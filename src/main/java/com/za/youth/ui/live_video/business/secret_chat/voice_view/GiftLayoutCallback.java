/*
 * Hides the match-success layout's tips view while a gift animation plays and restarts its tips
 * rotation once the animation ends.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.view.View;

import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;

class GiftLayoutCallback implements GiftLayout.GiftAnimListener {
    final MatchSuccessLayout layout;

    GiftLayoutCallback(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onAnimStart() {
        layout.tipsView.hide();
    }

    @Override
    public void onAnimEnd(View view) {
        layout.tipsView.restart();
    }
}
