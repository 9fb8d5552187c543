package com.za.youth.ui.setting;

import com.za.youth.R;
import com.talreren.log.Logger;

class CountdownFinishAction implements f.a.c.a_2 {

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
