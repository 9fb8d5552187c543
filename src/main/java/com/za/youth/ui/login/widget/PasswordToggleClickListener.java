/*
 * Forwards taps on the toggle view to togglePasswordVisibility, which flips the masking and
 * notifies the visibility listener.
 */
package com.za.youth.ui.login.widget;

import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {
    final InputItemLayoutWithPassword layout;

    PasswordToggleClickListener(InputItemLayoutWithPassword inputItemLayoutWithPassword) {
        this.layout = inputItemLayoutWithPassword;
    }

    @Override
    public void onClick(View v) {
        layout.togglePasswordVisibility();
    }
}
