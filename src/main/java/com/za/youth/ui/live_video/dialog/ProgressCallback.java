/*
 * Passes the option chosen in StopSayDialog to the owner's stopSay, together with the dialog's
 * current userId.
 */
package com.za.youth.ui.live_video.dialog;

class ProgressCallback implements StopSayDialog.OnOptionSelectedListener {

    final LiveUserProfileDialog owner;

    ProgressCallback(LiveUserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onOptionSelected(int option) {
        owner.stopSay(owner.userId, option);
    }
}
