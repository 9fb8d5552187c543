/*
 * Clears the field when the right area is tapped; the layout's text watcher then runs with the
 * empty text.
 */
package com.za.youth.ui.login.widget;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final InputItemLayout layout;

    ClearClickListener(InputItemLayout inputItemLayout) {
        this.layout = inputItemLayout;
    }

    @Override
    public void onClick(View v) {
        layout.editText.setText("");
    }
}
