/*
 * Checks the two new-password entries locally, then sends the current and new passwords and
 * reports the server's message on success. The callback overrides only success.
 */
package com.za.youth.ui.setting.presenter;

import android.text.TextUtils;

import com.za.youth.R;
import com.za.youth.framework.net.ApiResponse;
import com.za.youth.framework.net.ResponseCallback;
import com.za.youth.ui.setting.api.SettingService;
import com.za.youth.ui.setting.view.ModifyPasswordView;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

/**
 * Changes the login password; the two new entries must agree and stay within 20 characters.
 */
public class ModifyPasswordPresenter {
    static final int MAX_PASSWORD_LENGTH = 20;

    final ModifyPasswordView view;
    private final SettingService service;

    public ModifyPasswordPresenter(ModifyPasswordView view) {
        this.view = view;
        service = NetworkManager.createService(SettingService.class);
    }

    public void modifyPassword(String currentPassword, String newPassword, String confirmPassword) {
        // A null new password fails here. Two empty entries match and pass both checks.
        if (newPassword == null || !newPassword.equals(confirmPassword)) {
            ToastUtils.show(view.getContext(), "两次输入的新密码不一致");
            return;
        }
        // Up to 20 characters are allowed: 20 passes, 21 is refused.
        if (newPassword.length() > MAX_PASSWORD_LENGTH) {
            ToastUtils.show(view.getContext(), R.string.password_length_max_length_is_20);
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.modifyPassword(currentPassword, newPassword))
                .subscribe(new ModifyCallback(this));
    }

    static class ModifyCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
        final ModifyPasswordPresenter presenter;

        ModifyCallback(ModifyPasswordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
            // The server's message is used when it is present and non-empty; otherwise a fixed
            // success text is shown.
            String message = response.data != null && !TextUtils.isEmpty(response.data.msg) ? response.data.msg : "密码修改成功";
            presenter.view.onModifyPasswordSuccess(message);
        }
    }
}
