/*
 * Runs when the microphone permission is refused. It hides the footer's voice panel, reports that
 * change to VdsAgent and deselects the voice icon. It then shows the microphone rationale, so the
 * footer ends up with the voice panel closed.
 */
package com.za.youth.ui.moments.publish.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class MicrophoneDeniedAction implements Action {

    final MomentPublishFooter footer;

    MicrophoneDeniedAction(MomentPublishFooter owner) {
        footer = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        RelativeLayout layout = footer.voiceLayout;
        layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout, View.GONE);
        footer.voiceIcon.setSelected(false);
        PermissionUtils.showPermissionRationale(
                footer.getContext(), R.string.permission_microphone);
    }

}
