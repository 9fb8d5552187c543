/*
 * Keeps a LengthControlEditText within maxLength, where length is measured by calcDisplayWidth
 * rather than by character count.
 */
package com.za.youth.widget;

import android.text.Editable;
import android.text.TextWatcher;

class LengthWatcher implements TextWatcher {
    final LengthControlEditText editText;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    LengthWatcher(LengthControlEditText lengthControlEditText) {
        this.editText = lengthControlEditText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = LengthControlEditText.calcDisplayWidth(this.editText.getText().toString());
        // When the text is too wide, the excess is passed to truncateByWidth; for example, a width
        // of 13 with maxLength 10 asks it to cut 3. The cursor then goes to the end of the shorter
        // text, and the setText call fires this watcher again, a pass that does nothing once the
        // width fits.
        if (length > this.editText.maxLength) {
            String truncateByWidth = LengthControlEditText.truncateByWidth(this.editText.getText().toString(), length - this.editText.maxLength);
            this.editText.setText(truncateByWidth);
            this.editText.setSelection(truncateByWidth.length());
        }
    }
}
