/*
 * Click handler for AccountAndSafeActivity: each click is passed to VdsAgent and then calls logout
 * on the activity's presenter, with no confirmation step in this class.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AccountSafeClickListener implements View.OnClickListener {

    final AccountAndSafeActivity activity;

    AccountSafeClickListener(AccountAndSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The presenter is read at click time, so it must be set before this view can be clicked.
        activity.presenter.logout();
    }
}
