/*
 * Click handler that closes the DailyTaskActivity it holds; it is set as the left button of that
 * activity's title bar.
 */
package com.za.youth.ui.task;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BackClickListener implements View.OnClickListener {

    final DailyTaskActivity activity;

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }

    BackClickListener(DailyTaskActivity activity) {
        this.activity = activity;
    }
}
