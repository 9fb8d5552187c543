/*
 * Phone-number field that groups digits 3-4-4 with spaces and strips the spaces again before
 * reporting the value.
 */
package com.za.youth.ui.login.widget;

import android.content.Context;
import android.util.AttributeSet;

public class InputItemLayoutForPhoneNum extends InputItemLayout {

    public InputItemLayoutForPhoneNum(Context context) {
        super(context);
    }

    public InputItemLayoutForPhoneNum(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写输入值的处理
     */
    @Override
    protected String formatText(String text) {
        // "123 4567 8901" is reported as "12345678901".
        return text.replace(" ", "");
    }

    /**
     * Removes spaces and regroups at most 11 characters: "12345" becomes "123 45", "12345678901"
     * becomes "123 4567 8901", and anything past the eleventh character is dropped. Null or empty
     * input is ignored.
     */
    final void formatPhoneNumber(String inputString) {
        if (inputString == null || inputString.length() == 0) {
            return;
        }

        String cleanString = inputString.replace(" ", "");
        String formattedPhoneNum;
        int length = cleanString.length();
        if (length <= 3) {
            formattedPhoneNum = cleanString.substring(0, length);
        } else if (length <= 7) {
            formattedPhoneNum = cleanString.substring(0, 3) + " " + cleanString.substring(3, length);
        } else if (length <= 11) {
            formattedPhoneNum = cleanString.substring(0, 3) + " " + cleanString.substring(3, 7) + " " + cleanString.substring(7, length);
        } else {
            formattedPhoneNum = cleanString.substring(0, 3) + " " + cleanString.substring(3, 7) + " " + cleanString.substring(7, 11);
        }

        // Text is rewritten only when it differs, so the watchers that setText fires find matching
        // text on a repeated call. The cursor is then placed at the end.
        if (!inputString.equals(formattedPhoneNum)) {
            editText.setText(formattedPhoneNum);
            editText.setSelection(formattedPhoneNum.length());
        }
    }

    /**
     * 监听方式不同
     */
    @Override
    protected void bindListeners() {
        // Added before the base watchers, so it comes first in the field's watcher list.
        editText.addTextChangedListener(new PhoneNumberTextWatcher(this));

        super.bindListeners();
    }
}
