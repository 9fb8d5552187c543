/*
 * Completion action for the countdown that CountdownConsumer displays. It re-enables the confirm
 * button, sets countdownFinished and restores the plain confirm_cancel label.
 */
package com.za.youth.ui.setting;

import com.za.youth.R;
import com.talreren.log.Logger;

class CountdownFinishAction implements io.reactivex.functions.Action {

    final CancelAccountReadActivity activity;

    CountdownFinishAction(CancelAccountReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() throws Exception {
        activity.confirmButton.setEnabled(true);
        activity.countdownFinished = true;
        activity.confirmButton.setText(activity.getString(R.string.confirm_cancel));
        Logger.debug("", "");
    }
}
