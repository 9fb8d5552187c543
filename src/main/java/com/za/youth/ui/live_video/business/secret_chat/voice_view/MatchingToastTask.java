/*
 * Runnable that carries a match message's title and subtitle to showMatchFailure after a delay;
 * that method toasts only the subtitle.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

class MatchingToastTask implements Runnable {
    final MatchingLayout layout;
    final String text;
    final String subText;

    MatchingToastTask(MatchingLayout initLayout, String text, String subText) {
        layout = initLayout;
        this.text = text;
        this.subText = subText;
    }

    @Override
    public void run() {
        layout.showMatchFailure(text, subText);
    }
}
