/*
 * Change-phone screen where the user types a new number, requests a verification code and
 * confirms. ChangePhonePresenter drives code requests and the countdown through the
 * CodeRequestView callbacks, which set the code button's label and enabled state. It reports a
 * successful change through onChangePhoneSuccess. updateConfirmButton enables confirm only when
 * both newPhone and verificationCode are non-empty. On success a ChangePhoneSuccessEvent is posted
 * on the default EventBus, which AccountAndSafeActivity handles, and this screen closes.
 */
package com.za.youth.ui.setting;

import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.event.ChangePhoneSuccessEvent;
import com.za.youth.ui.login.widget.InputItemLayout;
import com.za.youth.ui.login.widget.InputItemLayoutForPhoneNum;
import com.za.youth.ui.setting.presenter.ChangePhonePresenter;
import com.za.youth.ui.setting.view.CodeRequestView;
import com.za.youth.ui.setting.view.PhoneInputView;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneNumberActivity extends BaseTitleActivity implements CodeRequestView, PhoneInputView {
    private InputItemLayoutForPhoneNum newPhoneInput;
    InputItemLayout codeInput;
    private Button getCodeButton;
    private TextView confirmButton;

    private final int maxLength = 2;
    ChangePhonePresenter presenter;

    /**
     * Becomes false at the first countdown tick, which switches the button label from the
     * first-request text to the repeat-request text.
     */
    private boolean isFirstRequest = true;

    String newPhone, verificationCode;
    /**
     * True while a countdown is running, and false before the first tick and after the countdown
     * finishes.
     */
    boolean codeSent = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    public void findViews() {
        newPhoneInput = (InputItemLayoutForPhoneNum) find(R.id.new_phone_num);
        codeInput = (InputItemLayout) find(R.id.verification_code);
        getCodeButton = (Button) find(R.id.btn_get_verification_code);
        confirmButton = (TextView) find(R.id.btn_confirm);
        // Starts disabled because no new number has been typed yet. setGetCodeEnabled is
        // package-private, so the same-package listener classes can call it.
        setGetCodeEnabled(false);
    }

    @Override
    public void bindListener() {
        newPhoneInput.setListener(new ChangePhoneInputListener(this));
        codeInput.setListener(new ChangePhoneConfirmInputListener(this));
        getCodeButton.setOnClickListener(new SendCodeClickListener(this));
        confirmButton.setOnClickListener(new ChangePhoneSubmitClickListener(this));
    }

    @Override
    public void init() {
        presenter = new ChangePhonePresenter(this, this);
    }

    @Override
    public void initViewData() {
        newPhoneInput.requestFocus();
        // Giving the number field focus and forcing the soft input visible opens the keyboard on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onRequestCodeError(String message) {
        ToastUtils.showToast(getContext(), message);
        resetCodeState(true);
    }

    @Override
    public void onRequestCodeSuccess() {

    }

    @Override
    public void onRequestCodeFailed() {
        resetCodeState(false);
    }

    @Override
    public void onCountdownFinished() {
        getCodeButton.setText(getRequestCodeText());
        setGetCodeEnabled(true);
        LoadingToast.dismissLoading(getContext());
        codeSent = false;
    }

    @Override
    public void onRequestCodeStart() {
        onCodeRequested();
    }

    @Override
    public void onCountdownTick(long time) {
        getCodeButton.setText(String.format(getResources().getString(R.string.repeat_code_time), time));
        setGetCodeEnabled(false);
        codeSent = true;
        isFirstRequest = false;
    }

    @Override
    public void onChangePhoneSuccess(String phone) {
        ToastUtils.showToastRes(getContext(), R.string.change_phone_number_successfully);
        // Posted before finish, so the account screen updates its label and stored number while
        // this screen closes.
        EventBus.getDefault().post(new ChangePhoneSuccessEvent(phone));
        ActivityHelper.hideSoftInput(getActivity());
        finish();
    }

    /**
     * error passes true and keeps the button disabled; failure passes false and re-enables it.
     */
    private void resetCodeState(boolean isFailedResult) {
        LoadingToast.dismissLoading(getContext());
        getCodeButton.setText(getRequestCodeText());
        setGetCodeEnabled(!isFailedResult);
    }

    /**
     * Example: before any tick the label is request_check_code_txt; after one countdown has
     * ticked, a reset shows repeat_request_code.
     */
    private String getRequestCodeText() {
        return isFirstRequest ? getResources().getString(R.string.request_check_code_txt) : getResources().getString(R.string.repeat_request_code);
    }

    private void onCodeRequested() {
        LoadingToast.showLoading(getContext(), false);
        setGetCodeEnabled(false);
        getCodeButton.setText(getRequestCodeText());
    }

    final void setGetCodeEnabled(boolean enabled) {
        getCodeButton.setEnabled(enabled);
    }

    final void updateConfirmButton() {
        if (StringUtils.isEmpty(newPhone) || StringUtils.isEmpty(verificationCode)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's countdown so ticks stop reaching views after destruction. A
        // null disposable is skipped.
        io.reactivex.disposables.Disposable task = presenter.getCountdownDisposable();
        if (task != null)
            task.dispose();
    }
}
