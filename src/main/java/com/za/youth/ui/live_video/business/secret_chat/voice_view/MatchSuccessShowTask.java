/*
 * Runnable that switches the match-success layout to page 5 when run.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

class MatchSuccessShowTask implements Runnable {
    final MatchSuccessLayout layout;

    MatchSuccessShowTask(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void run() {
        layout.showPage(5);
    }
}
