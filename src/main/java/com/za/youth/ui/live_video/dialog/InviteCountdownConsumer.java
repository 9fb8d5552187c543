/*
 * Handles each tick of the invitee's countdown. Each elapsed-second value either shows the seconds
 * left on the accept button or, once the total has passed, stops the timer and closes the dialog.
 */
package com.za.youth.ui.live_video.dialog;

class InviteCountdownConsumer implements io.reactivex.functions.Consumer<Long> {
    final InviteeCountdownDialog dialog;
    final long totalSeconds;

    InviteCountdownConsumer(InviteeCountdownDialog dialog, long totalSeconds) {
        this.dialog = dialog;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void accept(Long elapsed) {
        // With a total of 15, ticks 0 to 15 show 15s down to 0s, and tick 16 stops the timer and
        // dismisses.
        if (elapsed > totalSeconds && dialog.countdown != null && !dialog.countdown.isDisposed()) {
            dialog.cancelCountdown();
            dialog.dismiss();
        } else {
            long remaining = totalSeconds - elapsed;
            dialog.acceptBtn.setText("接受(" + remaining + "s)");
        }
    }
}
