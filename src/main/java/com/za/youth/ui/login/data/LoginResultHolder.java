/*
 * Keeps the latest account-login payload, which LoginObserver hands over on success before it
 * notifies the view.
 */
package com.za.youth.ui.login.data;

import com.za.youth.ui.login.model.LoginResult;
import com.za.youth.ui.login.view.LoginCallback;

public class LoginResultHolder implements LoginCallback {

    private LoginResult result;

    @Override
    public void onLoginSuccess(LoginResult data) {
        this.result = data;
    }

}
