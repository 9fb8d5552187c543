/*
 * Runnable that restarts the init layout's wave animation, so the restart can be posted to a
 * handler.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

class InitLayoutUpdateTask implements Runnable {
    final InitLayout layout;

    InitLayoutUpdateTask(InitLayout initLayout) {
        layout = initLayout;
    }

    @Override
    public void run() {
        layout.startWaveAnim();
    }
}
