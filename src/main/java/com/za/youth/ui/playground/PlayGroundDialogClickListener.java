/*
 * Dialog button handler that asks the playground activity to request the overlay permission,
 * whichever button was pressed.
 */
package com.za.youth.ui.playground;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.framework.overlay.OverlayPermission;

class PlayGroundDialogClickListener implements DialogInterface.OnClickListener {

    final PlayGroundActivity activity;

    PlayGroundDialogClickListener(PlayGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // VdsAgent is notified of the click before the permission request starts.
        VdsAgent.onClick(this, dialog, which);
        OverlayPermission.requestOverlayPermission(activity);
    }
}
