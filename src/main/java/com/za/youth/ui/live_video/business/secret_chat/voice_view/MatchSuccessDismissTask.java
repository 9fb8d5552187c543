/*
 * Runnable that switches the match-success layout to page 5 when run, for posting with a delay.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

class MatchSuccessDismissTask implements Runnable {
    final MatchSuccessLayout layout;

    MatchSuccessDismissTask(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void run() {
        layout.showPage(5);
    }
}
