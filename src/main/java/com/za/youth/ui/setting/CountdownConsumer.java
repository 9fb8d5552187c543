/*
 * RxJava consumer that, on each emitted value, keeps CancelAccountReadActivity's confirm button
 * disabled and shows the seconds left.
 */
package com.za.youth.ui.setting;

import com.za.youth.R;
import com.talreren.log.Logger;

class CountdownConsumer implements io.reactivex.functions.Consumer<Long> {

    final CancelAccountReadActivity activity;

    CountdownConsumer(CancelAccountReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long value) throws Exception {
        activity.confirmButton.setEnabled(false);
        // Remaining count is 15 minus the emitted value: value 0 shows 15, value 14 shows 1.
        activity.confirmButton.setText(activity.getString(R.string.confirm_cancel_s, 15L - value));
        Logger.debug("", "" + (15L - value));
    }
}
