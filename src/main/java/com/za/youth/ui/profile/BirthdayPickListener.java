/*
 * Formats the picked date and writes it into the activity's birthday field. The activity then
 * shows the date and its presenter saves it. A null date leaves everything unchanged.
 */
package com.za.youth.ui.profile;

import com.talreren.base.widget.picker.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A chosen birthday, as yyyy-MM-dd: saved (field type 2) and shown.
 */
class BirthdayPickListener implements DatePicker.OnDateSelectListener {
    final MyProfileEditActivity activity;

    BirthdayPickListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelect(Date date) {
        if (date == null) {
            return;
        }
        // Locale.US keeps the digits Latin whatever the device locale is; for example, 5 March
        // 2000 becomes "2000-03-05".
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        activity.birthday = birthday;
        activity.showBirthday(birthday);
        activity.presenter.updateProfileField(birthday, 2);
    }
}
