package com.za.youth.ui.setting.view;

import com.talreren.base.view.BaseView;

/**
 * A screen with a get-code button: the request's progress, then the resend countdown.
 */
public interface CodeRequestView extends BaseView {
    void onRequestCodeStart();

    void onRequestCodeSuccess();

    /**
     * The request did not reach the server; the button may be tapped again.
     */
    void onRequestCodeFailed();

    /**
     * The server refused the request with this message.
     */
    void onRequestCodeError(String message);

    void onCountdownTick(long time);

    void onCountdownFinished();
}
