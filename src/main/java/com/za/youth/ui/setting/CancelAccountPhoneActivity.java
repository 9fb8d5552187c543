/*
 * Handles account cancellation verified by phone. It shows the number saved under login_account,
 * lets the user request a verification code and enables confirm once a code exists. The code
 * button follows the CodeRequestView callbacks: a start shows a loading toast and disables it,
 * each countdown tick shows the time left, and finish, failure or error restore the request label.
 * Input and clicks go to listener objects in this package that receive this activity. When
 * CancelAccountPresenter reports success, the saved session is cleared and the user is sent to
 * login.
 */
package com.za.youth.ui.setting;

import android.widget.Button;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.ui.login.widget.InputItemLayout;
import com.za.youth.ui.setting.presenter.CancelAccountPresenter;
import com.za.youth.ui.setting.presenter.ChangePhonePresenter;
import com.za.youth.ui.setting.view.CancelAccountView;
import com.za.youth.ui.setting.view.CodeRequestView;
import com.za.youth.ui.setting.view.PhoneInputView;
import com.za.youth.util2.SessionStore;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ToastUtils;

public class CancelAccountPhoneActivity extends BaseTitleActivity implements CodeRequestView, PhoneInputView, CancelAccountView {
    private TextView phoneNumText;
    private InputItemLayout codeInput;
    private TextView confirmButton;
    private Button getCodeButton;

    /**
     * Both presenters take this activity as both the context and the view.
     */
    CancelAccountPresenter presenter;
    ChangePhonePresenter changePresenter;

    /**
     * Starts null, and only updateConfirmButton reads it in this class.
     */
    String verificationCode;
    String loginAccount;
    int retryCount = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_account_phone;
    }

    @Override
    public void findViews() {
        phoneNumText = (TextView) findViewById(R.id.phone_num);
        codeInput = (InputItemLayout) find(R.id.verification_code);
        confirmButton = (TextView) find(R.id.btn_confirm);
        getCodeButton = (Button) find(R.id.btn_get_verification_code);
        // Enabled from the start; unlike the change-number screen, no number has to be typed
        // first.
        setGetCodeEnabled(true);
    }

    @Override
    public void bindListener() {
        codeInput.setListener(new CancelAccountPhoneInputListener(this));
        getCodeButton.setOnClickListener(new CancelAccountSubmitClickListener(this));
        confirmButton.setOnClickListener(new CancelAccountVerifyClickListener(this));
    }

    @Override
    public void init() {
        presenter = new CancelAccountPresenter(this, this);
        changePresenter = new ChangePhonePresenter(this, this);
    }

    @Override
    public void initViewData() {
        // Falls back to an empty string when the preference was never written.
        loginAccount = SpUtils.getString(this, "login_account", "");
        phoneNumText.setText(loginAccount);
    }

    @Override
    public void onRequestCodeError(String message) {
        ToastUtils.showToast(getContext(), message);
        resetCodeState(true);
    }

    @Override
    public void onRequestCodeSuccess() {  }

    @Override
    public void onRequestCodeFailed() {
        resetCodeState(false);
    }

    /**
     * Dismisses the loading toast and restores the request label. The flag is inverted into the
     * enabled state: onRequestCodeError passes true and leaves the button disabled, while
     * onRequestCodeFailed passes false and re-enables it.
     */
    private void resetCodeState(boolean isFailedResult) {
        LoadingToast.dismissLoading(getContext());
        getCodeButton.setText(getRequestCodeText());
        setGetCodeEnabled(!isFailedResult);
    }

    @Override
    public void onCountdownFinished() {
        getCodeButton.setText(getRequestCodeText());
        setGetCodeEnabled(true);
        LoadingToast.dismissLoading(getContext());
    }

    @Override
    public void onRequestCodeStart() {
        onCodeRequested();
    }

    private void onCodeRequested() {
        LoadingToast.showLoading(getContext(), false);
        setGetCodeEnabled(false);
        getCodeButton.setText(getRequestCodeText());
    }

    /**
     * The saved account and password record are cleared before the keyboard is hidden and
     * logoutToLogin runs.
     */
    @Override
    public void onAccountCancelled() {
        SessionStore.saveAccount("");
        SessionStore.savePwRecord("");
        ActivityHelper.hideSoftInput(this);
        SessionStore.logoutToLogin(this);
    }

    @Override
    public void onCountdownTick(long time) {
        // repeat_code_time is formatted with the remaining time, and the button is disabled again
        // on every tick.
        getCodeButton.setText(String.format(getResources().getString(R.string.repeat_code_time), time));
        setGetCodeEnabled(false);
    }

    private String getRequestCodeText() {
        return getResources().getString(R.string.request_check_code_txt);
    }

    private void setGetCodeEnabled(boolean enabled) {
        getCodeButton.setEnabled(enabled);
    }

    /**
     * Confirm is enabled only while verificationCode is non-empty.
     */
    final void updateConfirmButton() {
        if (StringUtils.isEmpty(verificationCode)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onChangePhoneSuccess(String phone) {

    }
}
