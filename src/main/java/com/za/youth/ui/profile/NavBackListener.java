package com.za.youth.ui.profile;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The title bar's back button takes the same path as the back key.
 */
class NavBackListener implements View.OnClickListener {
    final MyProfileEditActivity activity;

    NavBackListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackPressed();
    }
}
