/*
 * Click handler owned by an AboutActivity: each click is first passed to VdsAgent, then starts
 * loading the intercept list through InterceptListLoader.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        InterceptListLoader.loadInterceptList();
    }
}
