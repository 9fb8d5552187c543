/*
 * After each edit, updates the right area and reports the value to the layout's value listener.
 */
package com.za.youth.ui.login.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EditTextWatcher implements TextWatcher {
    final InputItemLayout layout;

    EditTextWatcher(InputItemLayout inputItemLayout) {
        this.layout = inputItemLayout;
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s != null && !layout.rightLayoutAlwaysVisible) {
            // Only a focused field changes the right area, so text set while unfocused leaves it
            // as it was; clearing to "" while focused hides it.
            if (layout.editText.hasFocus()) {
                layout.rightLayout.setVisibility((s.toString().length() > 0) ? View.VISIBLE : View.GONE);
            }
        }
        if (layout.valueListener != null && s != null) {
            // The value passes through formatText first, which subclasses may override.
            layout.valueListener.onValueChanged(layout.formatText(s.toString()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
