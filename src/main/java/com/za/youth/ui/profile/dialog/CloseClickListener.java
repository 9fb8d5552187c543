/*
 * A click listener that dismisses the AboutWorkshopDialog it holds, whichever view was clicked.
 */
package com.za.youth.ui.profile.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AboutWorkshopDialog dialog;

    CloseClickListener(AboutWorkshopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
