/*
 * A Runnable that calls showBubble on the header layout it holds whenever it runs.
 */
package com.za.youth.ui.live_video.widget;

class HeaderUpdateTask implements Runnable {
    final VoiceMainHeaderLayout layout;

    HeaderUpdateTask(VoiceMainHeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.showBubble();
    }
}
