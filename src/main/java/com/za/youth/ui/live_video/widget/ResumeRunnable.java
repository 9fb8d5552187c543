/*
 * Runnable that reloads the host page, first incrementing its count and setting resumed to false.
 */
package com.za.youth.ui.live_video.widget;

class ResumeRunnable implements Runnable {
    final ResumeHost host;

    ResumeRunnable(ResumeHost resumeHost) {
        host = resumeHost;
    }

    @Override
    public void run() {
        // count and resumed are updated before reload, so reload already sees the new values.
        host.page.count++;
        host.page.resumed = false;
        host.page.reload();
    }
}
