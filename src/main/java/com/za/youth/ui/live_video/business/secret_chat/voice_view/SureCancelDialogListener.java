/*
 * Handles the confirm dialog for the match-success layout: confirming switches to page 16, and
 * cancelling leaves the layout unchanged.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import com.za.youth.widget.AppCommonDialog;

class SureCancelDialogListener implements AppCommonDialog.OnDialogClickListener {
    final MatchSuccessLayout layout;

    SureCancelDialogListener(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onSureBtnClick() {
        layout.showPage(16);
    }

    @Override
    public void onCancelBtnClick() {

    }
}
