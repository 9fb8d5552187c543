package com.za.youth.ui.setting.presenter;

import com.za.youth.router.RouterPath;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.setting.view.AccountSafeView;
import com.za.youth.util2.SessionStore;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.SpUtils;

/**
 * Account and safety: the login account that the 我 page stored (login_type, login_account), and the
 * screens that change it.
 */
public class AccountSafePresenter {
    final BaseActivity activity;
    final AccountSafeView view;

    public AccountSafePresenter(BaseActivity activity, AccountSafeView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadAccount() {
        String loginType = SpUtils.getString(activity, "login_type", "");
        String account = SpUtils.getString(activity, "login_account", "");
        view.showLoginAccount(loginType + account);
        // Only a phone-number login has a password and a number to change.
        if (loginType.startsWith("手机号")) {
            view.showOptionalItems();
        }
    }

    public void onCancelAccountClick() {
        ZARouter.getInstance().getARouter(RouterPath.CancelAccountReadActivity).navigation(activity);
    }

    public void onChangePhoneClick() {
        ZARouter.getInstance().getARouter(RouterPath.ChangePhoneNumberActivity).navigation(activity);
    }

    public void onModifyPasswordClick() {
        ZARouter.getInstance().getARouter(RouterPath.ModifyPasswordActivity).navigation(activity);
    }

    public void logout() {
        SessionStore.logoutToLogin(activity);
    }
}
