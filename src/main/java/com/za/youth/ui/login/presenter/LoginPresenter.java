/*
 * Runs account and third-party logins against LoginService and persists whichever credentials
 * succeeded, so autoLogin can replay them. Requests are tied to the view's lifecycle and answered
 * by LoginObserver or ThirdPartLoginObserver, which call back into the package-private view,
 * resultHolder and save methods. Each save method blanks the other two credential sets, so after a
 * save only that login's credentials remain.
 */
package com.za.youth.ui.login.presenter;

import android.text.TextUtils;

import com.za.youth.ui.login.api.LoginService;
import com.za.youth.ui.login.data.LoginResultHolder;
import com.za.youth.ui.login.view.LoginCallback;
import com.za.youth.ui.login.view.LoginPresenterContract;
import com.za.youth.ui.login.view.LoginView;
import com.za.youth.util2.AppUtils;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.util2.SessionStore;
import com.talreren.base.util.StringUtils2;
import com.talreren.network.NetworkManager;

public class LoginPresenter implements LoginPresenterContract {

    LoginView view;
    LoginCallback resultHolder;
    private LoginService loginService;
    /**
     * Raw account and password from the last login call; they wait here until LoginObserver's
     * success runs saveAccountLogin.
     */
    private String      account;
    private String      password;
    /**
     * Set by the first successful tryBeginAutoLogin, so every later call on this presenter returns
     * false.
     */
    private boolean autoLoginAttempted;

    public LoginPresenter(LoginView view) {
        this.view = view;
        resultHolder = new LoginResultHolder();
        loginService = NetworkManager.createService(LoginService.class);
    }

    /**
     * Stores the account and the unencrypted password given to login, blanks the QQ and WeChat
     * values, and records the save time together with the current auth cookie token.
     */
    final void saveAccountLogin() {
        SessionStore.saveAccount(account);
        SessionStore.savePwRecord(password);
        SessionStore.saveQqAccessToken("");
        SessionStore.saveQqOpenId("");
        SessionStore.saveWxAccessToken("");
        SessionStore.saveWxOpenId("");
        SessionStore.saveTokenUpdateTime(System.currentTimeMillis());
        SessionStore.saveCookieToken(FrameworkAuth.AuthTokenStore.getToken());
    }

    /**
     * Same pattern for QQ (type 2): keeps the token pair remembered by thirdPartLogin and blanks
     * the account, password and WeChat values.
     */
    final void saveQqLogin() {
        SessionStore.saveQqAccessToken(qqAccessToken);
        SessionStore.saveQqOpenId(qqOpenId);
        SessionStore.saveWxAccessToken("");
        SessionStore.saveWxOpenId("");
        SessionStore.saveAccount("");
        SessionStore.savePwRecord("");
        SessionStore.saveTokenUpdateTime(System.currentTimeMillis());
        SessionStore.saveCookieToken(FrameworkAuth.AuthTokenStore.getToken());
    }

    final void saveWechatLogin() {
        SessionStore.saveWxAccessToken(wxAccessToken);
        SessionStore.saveWxOpenId(wxOpenId);
        SessionStore.saveQqAccessToken("");
        SessionStore.saveQqOpenId("");
        SessionStore.saveAccount("");
        SessionStore.savePwRecord("");
        SessionStore.saveTokenUpdateTime(System.currentTimeMillis());
        SessionStore.saveCookieToken(FrameworkAuth.AuthTokenStore.getToken());
    }

    public void login(String account, String password, int loginType) {
        this.account = account;
        this.password = password;
        // Only the request carries the RSA-encrypted password. The field keeps the plain one,
        // which autoLogin later sends back through here to be encrypted again.
        String encodePassword = AppUtils.encryptWithRsa(password);

        NetworkManager
                .newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(loginService.getLogin(account, encodePassword, loginType))
                .subscribe(new LoginObserver(this));
    }

    /**
     * Replays stored credentials in a fixed priority: account with password (type 0), then QQ
     * (type 2), then WeChat (type 1). Each needs both of its values non-empty; with none of these
     * it sends nothing.
     */
    public void autoLogin() {
        if (!TextUtils.isEmpty(SessionStore.getAccount()) && !TextUtils.isEmpty(SessionStore.getPwRecord())) {
            login(SessionStore.getAccount(), SessionStore.getPwRecord(), 0);
        } else if (!TextUtils.isEmpty(SessionStore.getQqAccessToken()) && !TextUtils.isEmpty(SessionStore.getQqOpenId())) {
            thirdPartLogin(SessionStore.getQqAccessToken(), SessionStore.getQqOpenId(), 2);
        } else if (!TextUtils.isEmpty(SessionStore.getWxAccessToken()) && !TextUtils.isEmpty(SessionStore.getWxOpenId())) {
            thirdPartLogin(SessionStore.getWxAccessToken(), SessionStore.getWxOpenId(), 1);
        }
    }

    public boolean tryBeginAutoLogin() {
        // Returns false when every stored value is empty or an attempt was already made; && binds
        // tighter than ||, so the flag stands apart from the emptiness checks.
        if(StringUtils2.isEmpty(SessionStore.getAccount())
                && (StringUtils2.isEmpty(SessionStore.getPwRecord()))
                && (StringUtils2.isEmpty(SessionStore.getQqAccessToken()))
                && StringUtils2.isEmpty(SessionStore.getQqOpenId())
                && StringUtils2.isEmpty(SessionStore.getWxAccessToken())
                && StringUtils2.isEmpty(SessionStore.getWxOpenId())
                || autoLoginAttempted) {
            return false;
        }
        autoLoginAttempted = true;
        return true;
    }

    public void thirdPartLogin(String accessToken, String openId, int loginType) {
        // Remembers the token pair by type so the observer's success can persist it; a request of
        // any other type is still sent but its pair is not remembered.
        if (loginType == 2) {
            qqAccessToken = accessToken;
            qqOpenId = openId;
        } else if (loginType == 1) {
            wxAccessToken = accessToken;
            wxOpenId = openId;
        }

        NetworkManager
                .newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(loginService.thirdPartLogin(accessToken, openId, loginType))
                .subscribe(new ThirdPartLoginObserver(this, loginType));
    }

    /**
     * Written by thirdPartLogin and read by saveQqLogin and saveWechatLogin.
     */
    private String qqAccessToken;
    private String qqOpenId;
    private String wxAccessToken;
    private String wxOpenId;
}
