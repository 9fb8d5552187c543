/*
 * Carries one match-state change, posted by changeState, to the controller's state-change filter.
 */
package com.za.youth.ui.playground;

class ChatStatusChangedTask implements Runnable {

    final PlayGroundController controller;
    final int fromStatus;
    final int toStatus;

    ChatStatusChangedTask(PlayGroundController controller, int fromStatus, int toStatus) {
        this.controller = controller;
        this.fromStatus = fromStatus;
        this.toStatus = toStatus;
    }

    @Override
    public void run() {
        // The filter is checked when the task runs, so clearing it after posting drops the notice.
        if (controller.listener != null) {
            controller.listener.onStateChange(fromStatus, toStatus);
        }
    }
}
