/*
 * Unless the right area is always visible, focus shows it only when the field holds text and blur
 * hides it. After that the event is forwarded to the layout's own focus listener, if one is set.
 */
package com.za.youth.ui.login.widget;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {
    final InputItemLayout layout;

    EditFocusListener(InputItemLayout inputItemLayout) {
        this.layout = inputItemLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!layout.rightLayoutAlwaysVisible) {
            if (hasFocus) {
                layout.rightLayout.setVisibility(layout.editText.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                layout.rightLayout.setVisibility(View.GONE);
            }
        }

        if (layout.focusListener != null) {
            layout.focusListener.onFocusChange(v, hasFocus);
        }
    }
}
