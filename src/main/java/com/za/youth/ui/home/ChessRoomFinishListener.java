/*
 * Click handler that closes the chess room screen. Each click is first passed to the GrowingIO
 * agent, and then finish() is called on the held activity.
 */
package com.za.youth.ui.home;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ChessRoomFinishListener implements View.OnClickListener {
    final ChessRoomActivity activity;

    ChessRoomFinishListener(ChessRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
