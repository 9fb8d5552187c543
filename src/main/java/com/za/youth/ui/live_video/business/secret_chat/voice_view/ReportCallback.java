/*
 * Reacts to report results for the match-success layout; only a successful report does anything.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.util2.ReportHelper;
import com.talreren.base.util.ToastUtils;

class ReportCallback implements ReportHelper.ReportCallback {

    final MatchSuccessLayout layout;

    ReportCallback(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onConfirmDialogShow() {

    }

    @Override
    public void reportSureClick() {

    }

    @Override
    public void reportCancelClick() {

    }

    @Override
    public void reportSuccess(ApiResponse.ApiResponseData apiResponseData) {
        // The server message is toasted only when it is present; the result event is sent either
        // way.
        if (apiResponseData != null && !TextUtils.isEmpty(apiResponseData.msg)) {
            ToastUtils.show(layout.getContext(), apiResponseData.msg);
        }
        // The receiver id is read from the match message unconditionally, so
        // getImMatchSuccessMsg() must be non-null and its fromUserId must be convertible by
        // Long.valueOf.
        PageEvent.createResultEvent()
                .setPageName("WhisperIngPage")
                .setElementName("ReportSuccess")
                .setReceiverId(Long.valueOf(layout.getImMatchSuccessMsg().fromUserId))
                .send();
    }
}
