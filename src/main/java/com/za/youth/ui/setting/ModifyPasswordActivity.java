/*
 * Password change form with fields for the current password, the new password and its
 * confirmation. The three string fields are package-private and are read here only by
 * updateConfirmButton, which enables confirm only when all three are non-empty.
 * ModifyPasswordPresenter receives this activity as its view. onModifyPasswordSuccess shows the
 * message, hides the keyboard and closes the screen.
 */
package com.za.youth.ui.setting;

import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.za.youth.R;
import com.za.youth.ui.login.widget.InputItemLayoutWithPassword;
import com.za.youth.ui.setting.presenter.ModifyPasswordPresenter;
import com.za.youth.ui.setting.view.ModifyPasswordView;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ToastUtils;

public class ModifyPasswordActivity extends BaseTitleActivity implements ModifyPasswordView {
    private final int maxPasswordLength = 20;
    private TextView titleText;
    private InputItemLayoutWithPassword currentPasswordInput;
    private InputItemLayoutWithPassword newPasswordInput;
    private InputItemLayoutWithPassword confirmPasswordInput;
    private TextView confirmButton;
    ModifyPasswordPresenter presenter;
    String currentPassword, newPassword, confirmPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void findViews() {
        titleText = (TextView) find(R.id.tv_modify_password_title);
        titleText.getPaint().setFakeBoldText(true);
        currentPasswordInput = (InputItemLayoutWithPassword) find(R.id.current_password);
        newPasswordInput = (InputItemLayoutWithPassword) find(R.id.new_password);
        confirmPasswordInput = (InputItemLayoutWithPassword) find(R.id.confirm_password);
        confirmButton = (TextView) find(R.id.btn_confirm);
    }

    @Override
    public void bindListener() {
        // Each password field gets its own listener object bound to this activity.
        currentPasswordInput.setListener(new ModifyPasswordNewInputListener(this));
        newPasswordInput.setListener(new ModifyPasswordConfirmInputListener(this));
        confirmPasswordInput.setListener(new ModifyPasswordOldInputListener(this));
        confirmButton.setOnClickListener(new ModifyPasswordSubmitClickListener(this));
    }

    @Override
    public void init() {
        presenter = new ModifyPasswordPresenter(this);
    }

    @Override
    public void initViewData() {
        // Focus goes to the current password field and the soft keyboard is forced visible, so
        // typing can start at once.
        setupInput();
    }

    @Override
    public void onModifyPasswordSuccess(String message) {
        // The message comes from the caller and is shown as a short toast before the keyboard is
        // hidden and the activity finishes.
        ToastUtils.showToastWithDuration(this, message, Toast.LENGTH_SHORT);
        ActivityHelper.hideSoftInput(this);
        finish();
    }

    private void setupInput() {
        currentPasswordInput.requestInputFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Example: with the current and new passwords typed but the confirmation empty, confirm stays
     * disabled; once all three hold text, it is enabled.
     */
    final void updateConfirmButton() {
        if (StringUtils.isEmpty(currentPassword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }
}
