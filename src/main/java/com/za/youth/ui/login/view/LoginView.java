/*
 * Screen callbacks used by LoginPresenter's observers, plus progress display from LoadingView.
 */
package com.za.youth.ui.login.view;

import com.za.youth.ui.login.model.LoginResult;
import com.za.youth.ui.login.model.ThirdPartLoginResult;
import com.talreren.base.view.LoadingView;

public interface LoginView extends LoadingView {
    void onLoginSuccess(LoginResult data);
    void onThirdPartLoginSuccess(ThirdPartLoginResult data, int thirdPartType);
    /**
     * loginType is -1 for account login and the third-party type otherwise.
     */
    void onLoginFailed(String error, String errorMsg, int loginType);
}
