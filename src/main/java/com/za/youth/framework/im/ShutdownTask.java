/*
 * Runs on the main thread after IMBusinessImpl.reconnect posts it: it first hides the playground's
 * float view, then releases the playground.
 */
package com.za.youth.framework.im;

import com.za.youth.ui.playground.PlaygroundManager;

class ShutdownTask implements Runnable {
    final PlaygroundManager playground;
    final IMBusinessImpl owner;

    ShutdownTask(IMBusinessImpl owner, PlaygroundManager playground) {
        this.owner = owner;
        this.playground = playground;
    }

    @Override
    public void run() {
        playground.dismissFloatView();
        playground.release();
    }
}
