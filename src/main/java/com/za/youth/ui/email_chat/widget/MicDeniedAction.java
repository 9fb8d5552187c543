/*
 * Handles a refused microphone request: it closes the footer's voice panel, clears the voice icon
 * selection and shows the microphone permission rationale.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class MicDeniedAction implements Action {
    final EmailChatFooter footer;

    MicDeniedAction(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onAction(List<String> list) {
        footer.voiceLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(footer.voiceLayout, View.GONE);
        footer.voiceIcon.setSelected(false);
        PermissionUtils.showPermissionRationale(footer.getContext(), R.string.permission_microphone);
    }
}
