/*
 * Click handler for CancelAccountReadActivity that picks the next account-cancellation screen from
 * the activity's loginType and navigates there with ZARouter.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;

class CancelAccountRouteClickListener implements View.OnClickListener {

    final CancelAccountReadActivity activity;

    CancelAccountRouteClickListener(CancelAccountReadActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A loginType containing this literal goes to the phone cancellation page, and any other
        // value goes to the third-party page; loginType must be non-null or contains throws.
        if (activity.loginType.contains("手机号")) {
            ZARouter.getInstance().getARouter("/setting/cancelAccountPhoneActivity").navigation(activity);
        } else {
            ZARouter.getInstance().getARouter("/setting/cancelAccountThirdPartyActivity").navigation(activity);
        }
    }
}
