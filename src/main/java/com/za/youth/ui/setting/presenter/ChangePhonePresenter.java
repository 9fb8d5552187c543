/*
 * Requests verification codes and changes the login phone number, reporting to two views. A code
 * request first tells codeView it started; on success it starts the resend countdown, which ticks
 * once a second on the main thread. Each request is bound to its view's lifecycle provider. The
 * countdown's Disposable is kept, so a new countdown replaces the old one.
 */
package com.za.youth.ui.setting.presenter;

import com.za.youth.framework.net.ApiResponse;
import com.za.youth.framework.net.ResponseCallback;
import com.za.youth.ui.setting.api.SettingService;
import com.za.youth.ui.setting.view.CodeRequestView;
import com.za.youth.ui.setting.view.PhoneInputView;
import com.talreren.network.NetworkManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Verification codes (with the 60 s resend countdown) and the change of the login phone number.
 */
public class ChangePhonePresenter {
    /**
     * Length of the resend countdown, and the value from which each tick is subtracted.
     */
    static final long COUNTDOWN_SECONDS = 60L;

    final CodeRequestView codeView;
    final PhoneInputView phoneView;
    private final SettingService service;
    /**
     * Null until the first successful code request.
     */
    private Disposable countdownDisposable;

    public ChangePhonePresenter(CodeRequestView codeView, PhoneInputView phoneView) {
        this.codeView = codeView;
        this.phoneView = phoneView;
        service = NetworkManager.createService(SettingService.class);
    }

    /**
     * @param type 2 to change the phone number, 3 to cancel the account
     */
    public void sendVerifyCode(String phone, int type) {
        // Called before the request is sent, so the view can show progress at once.
        codeView.onRequestCodeStart();
        NetworkManager.newLifecycleRequestBuilder(codeView.getLifecycleProvider())
                .createCall(service.sendVerifyCode(phone, type))
                .subscribe(new CodeCallback(this));
    }

    public void changePhoneNumber(String phone, String verifyCode) {
        NetworkManager.newLifecycleRequestBuilder(phoneView.getLifecycleProvider())
                .createCall(service.changePhone(phone, verifyCode))
                .subscribe(new ChangePhoneCallback(this, phone));
    }

    /**
     * Lets the caller dispose the running countdown; it returns null if none was ever started.
     */
    public Disposable getCountdownDisposable() {
        return countdownDisposable;
    }

    void startCountdown() {
        // A running countdown is stopped first, so a second success never runs two timers at once.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // intervalRange emits 1 to 60, the first at once and then one each second. The ticks
        // therefore show 59, 58 and so on down to 0. Completion then ends the countdown, and an
        // error ends it too.
        countdownDisposable = Flowable.intervalRange(1L, COUNTDOWN_SECONDS, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> codeView.onCountdownTick(COUNTDOWN_SECONDS - value),
                        error -> codeView.onCountdownFinished(),
                        codeView::onCountdownFinished);
    }

    static class CodeCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
        final ChangePhonePresenter presenter;

        CodeCallback(ChangePhonePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
            presenter.codeView.onRequestCodeSuccess();
            // The countdown starts only after the server accepted the request.
            presenter.startCountdown();
        }

        @Override
        public void onFailure(String code, String message) {
            presenter.codeView.onRequestCodeError(message);
        }

        @Override
        public void onError(Throwable e) {
            // ResponseCallback's own error handling runs first, then the view hears that the
            // request failed.
            super.onError(e);
            presenter.codeView.onRequestCodeFailed();
        }
    }

    static class ChangePhoneCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
        final ChangePhonePresenter presenter;
        /**
         * The number that was sent, kept for the success callback.
         */
        final String phone;

        ChangePhoneCallback(ChangePhonePresenter presenter, String phone) {
            this.presenter = presenter;
            this.phone = phone;
        }

        @Override
        public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
            // The new number is what the account screen then shows and stores.
            presenter.phoneView.onChangePhoneSuccess(phone);
        }
    }
}
