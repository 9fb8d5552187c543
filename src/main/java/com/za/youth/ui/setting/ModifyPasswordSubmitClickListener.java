/*
 * Click handler that passes ModifyPasswordActivity's currentPassword, newPassword and
 * confirmPassword, in that order, to presenter.modifyPassword. Those fields are filled by the
 * three ModifyPassword input listeners, and no check is done here.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ModifyPasswordSubmitClickListener implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordSubmitClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.presenter.modifyPassword(activity.currentPassword, activity.newPassword, activity.confirmPassword);
    }
}
