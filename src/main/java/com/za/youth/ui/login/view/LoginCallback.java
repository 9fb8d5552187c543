/*
 * Receives the account-login payload from LoginObserver on success; LoginResultHolder implements
 * it.
 */
package com.za.youth.ui.login.view;

import com.za.youth.ui.login.model.LoginResult;

/**
 * 登陆成功的回调
 */

public interface LoginCallback {
    void onLoginSuccess(LoginResult data);
}
