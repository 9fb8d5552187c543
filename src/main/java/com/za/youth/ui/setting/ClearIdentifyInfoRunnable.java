/*
 * Runnable built by LogoutDialogCallback that clears session cookies for the parent's activity and
 * blanks three stored identity-certification preferences.
 */
package com.za.youth.ui.setting;

import com.za.youth.App;
import com.za.youth.util2.SessionStore;
import com.talreren.base.util.SpUtils;

class ClearIdentifyInfoRunnable implements Runnable {

    final LogoutDialogCallback parent;

    ClearIdentifyInfoRunnable(LogoutDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        SessionStore.clearSessionCookies(parent.activity);
        // Each key is set to an empty string rather than removed.
        SpUtils.put(App.getAppContext(), "identify_certification_real_name", (Object) "");
        SpUtils.put(App.getAppContext(), "identify_certification_id_card_number", (Object) "");
        SpUtils.put(App.getAppContext(), "identify_certification_phone_number", (Object) "");
    }
}
