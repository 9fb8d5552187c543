/*
 * Moves the popup to x 0 at full screenWidth, flush with the screen bottom: e.g. screenHeight 2000
 * and window height 600 give y 1400.
 */
package com.za.youth.ui.live_video.dialog;

class UpdatePopupTask implements Runnable {

    final KtvLrcWindow owner;

    UpdatePopupTask(KtvLrcWindow window) {
        super();
        owner = window;
    }

    @Override
    public void run() {
        // 刷新布局
        owner.update(0, owner.screenHeight - owner.getWindowHeight(),
                owner.screenWidth, owner.getWindowHeight());
    }
}
