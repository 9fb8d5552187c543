/*
 * A Runnable that dismisses its ChangeHeadDialog when run; it is used for the delayed close after
 * the camera route.
 */
package com.za.youth.ui.profile.dialog;

class DismissRunnable implements Runnable {
    final ChangeHeadDialog dialog;

    DismissRunnable(ChangeHeadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
