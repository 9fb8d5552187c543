/*
 * A web-page activity that serves as both the splash-config view and the login view. init creates
 * both presenters and clears the saved cookie token and the in-memory auth token. initViewData
 * then starts LoadConfigTask on a new thread to fill the static key fields. A successful login, or
 * a third-party login whose account already exists, asks the config presenter to refresh. The
 * loaded config then drives navigation through LoginNavigator.
 */
package com.za.youth.ui.html.register;

import android.text.TextUtils;

import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.login.view.LoginView;
import com.za.youth.ui.login.navigation.LoginNavigator;
import com.za.youth.ui.login.model.LoginResult;
import com.za.youth.ui.login.model.ThirdPartLoginResult;
import com.za.youth.ui.login.presenter.LoginPresenter;
import com.za.youth.ui.splash.contract.SplashView;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.ui.splash.launch.AppConfigPresenter;
import com.za.youth.util2.SessionStore;

public class RegisterHtmlActivity extends BaseHtmlActivity implements SplashView, LoginView {

    /**
     * Static, so every instance shares them; they are written from LoadConfigTask's thread and
     * hold their previous value (null at first) until it finishes.
     */
    public static String sessionKey;
    public static String sessionSecret;
    public AppConfigPresenter splashPresenter;
    public LoginPresenter loginPresenter;

    @Override
    public void onSplashConfigLoaded(SplashConfig config) {
        LoginNavigator.navigateAfterLogin(this, config.interceptList, false, false, null);
    }

    @Override
    public void onNavigateNext() {
    }

    @Override
    public void onAuthError(String message) {
    }

    public void setSkippable(boolean skippable) {
        interceptGoBack = skippable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadUrl(String url) {
        // Null or empty URLs are dropped instead of reaching the base loader.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    protected boolean isCookieSyncEnabled() {
        return true;
    }

    @Override
    public void init() {
        super.init();
        splashPresenter = new AppConfigPresenter(this);
        loginPresenter = new LoginPresenter(this);
        // Both stored tokens are cleared before any login here, so the screen starts from a
        // logged-out state.
        SessionStore.saveCookieToken("");
        FrameworkAuth.AuthTokenStore.token = null;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Key generation runs on a plain background thread, and nothing here waits for it to
        // finish.
        new Thread(new LoadConfigTask(this)).start();
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        // The refreshed config arrives in onSplashConfigLoaded, which routes onward with its
        // intercept list.
        splashPresenter.refreshAppConfig(false);
    }

    @Override
    public void onLoginFailed(String phone, String pwd, int type) {

    }

    @Override
    public void onThirdPartLoginSuccess(ThirdPartLoginResult data, int type) {
        // An existing account continues like a normal login; otherwise this screen simply closes.
        if (data.accountExist) {
            splashPresenter.refreshAppConfig(false);
        } else {
            finish();
        }
    }

    public void onLoginStart() {

    }
}
