/*
 * Runs the launch screen. During setup it injects the routed RouterEntity, builds the splash,
 * login and app-config presenters, and requests activation until a stored flag says it is done.
 * initViewData then chooses a first step from the saved session, starts the countdown, shows a
 * stored splash image and records push or H5 source data. The presenters answer through the
 * navigator, view and login callbacks: a usable session leads to an app-config refresh, a loaded
 * config marks the delay done, and the navigator methods open the main, login, guide or landing
 * page. The splash presenter's handler is released in onDestroy.
 */
package com.za.youth.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.framework.push.PushEntity;
import com.za.youth.router.RouterEntity;
import com.za.youth.router.RouterFilter;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.login.model.LoginResult;
import com.za.youth.ui.login.model.ThirdPartLoginResult;
import com.za.youth.ui.login.navigation.LoginNavigator;
import com.za.youth.ui.login.presenter.LoginPresenter;
import com.za.youth.ui.login.view.LoginView;
import com.za.youth.ui.splash.contract.SplashNavigator;
import com.za.youth.ui.splash.contract.SplashView;
import com.za.youth.ui.splash.launch.AppConfigPresenter;
import com.za.youth.ui.splash.launch.SplashPresenter;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.util2.AppUtils;
import com.za.youth.util2.SessionStore;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements SplashNavigator, SplashView, LoginView {

    /**
     * Filled by ZARouter.inject from the "router_entity" extra and stays null when absent; whether
     * it is null sets the routing flag passed on in gotoMainPage.
     */
    RouterEntity routerEntity;

    private SplashPresenter splashPresenter;
    private LoginPresenter loginPresenter;
    /**
     * routeByLoginState, onLoginSuccess and the existing-account branch of onThirdPartLoginSuccess
     * all continue through refreshAppConfig(false) on this presenter.
     */
    private AppConfigPresenter mainJumpPresenter;
    private ImageView splashImage;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void findViews() {
        splashImage = find(R.id.splash_img);
    }

    @Override
    public void init() {
        ZARouter.inject(this);
        splashPresenter = new SplashPresenter(this);
        loginPresenter = new LoginPresenter(this);
        mainJumpPresenter = new AppConfigPresenter(this);

        // The "activate_app" preference defaults to false, and this class never writes it, so
        // activation is requested on each launch until that key holds true.
        if (!SpUtils.getBoolean(App.getAppContext(), "activate_app", false)) {
            splashPresenter.requestActivate();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        // The remote H5 URL config is requested first. The remaining steps run in a fixed order:
        // route by session, start the countdown, load the image, record the push source.
        H5UrlListManager.requestRemoteConfig();

        routeByLoginState();
        splashPresenter.startCountdown();
        loadSplashImage();
        handlePushSource();
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void showProgress() {
        LoadingToast.show(this);
    }

    @Override
    public void hideProgress() {
        LoadingToast.hide(this);
    }

    @Override
    protected boolean isKeyboardEnable() {
        return true;
    }

    /**
     * 非任务栈根且由桌面图标启动时拦截
     */
    @Override
    protected boolean isIntercept() {
        return isLauncherIntent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // android5.0 设置导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in init, so this check covers a destroy that happens before
        // init created it.
        if (splashPresenter != null) {
            splashPresenter.releaseHandler();
        }
    }

    /**
     * Returns true only when this activity is not the task root and its intent has category
     * LAUNCHER with action MAIN. A null action gives false.
     */
    private boolean isLauncherIntent() {
        boolean isLaunch = false;
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (action != null && action.equals(Intent.ACTION_MAIN)) {
                    isLaunch = true;
                }
            }
        }
        return isLaunch;
    }

    private void loadSplashImage() {
        // The URL is read from the "splash_url" preference rather than requested here, so the
        // image shown is whatever that preference holds now. Nothing is loaded unless
        // SplashPresenter reports an active splash.
        if (SplashPresenter.isSplashActive()) {
            String url = SpUtils.getString(this, "splash_url", "");
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.load(url);
            requestBuilder.into(splashImage);
        }
    }

    /**
     * 处理推送、H5等来源数据
     */
    private void handlePushSource() {
        // 优先解析链接中的 H5 跳转参数；其次解析推送携带的 business_push_source_data
        PushEntity pushEntity = parseH5PushFromUri();
        if (pushEntity == null) {
            pushEntity = parsePushSourceData();
        }
        // Stored push info is replaced only when one of the two sources produced an entity. With
        // neither source, nothing is written.
        if (pushEntity != null) {
            UserInfoManager.getInstance().setPushInfo(pushEntity);
        }
    }

    /**
     * Returns null when the intent or the "business_push_source_data" extra is missing, or when
     * PushEntity.parse throws. Any exception is printed and swallowed.
     */
    private PushEntity parsePushSourceData() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return null;
            }
            String data = intent.getStringExtra("business_push_source_data");
            if (data == null) {
                return null;
            }
            return PushEntity.parse(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Without a token, this only marks the delay done. With an unexpired token, it refreshes the
     * app config. With an expired token, it tries automatic login and falls back to refreshing the
     * config when tryBeginAutoLogin returns false.
     */
    private void routeByLoginState() {
        if (!splashPresenter.hasToken()) {
            splashPresenter.markDelayDone();
            return;
        }
        if (!SessionStore.isTokenExpired()) {
            mainJumpPresenter.refreshAppConfig(false);
            return;
        }
        if (loginPresenter.tryBeginAutoLogin()) {
            loginPresenter.autoLogin();
        } else {
            mainJumpPresenter.refreshAppConfig(false);
        }
    }

    /**
     * Reads the launch URI's "p" query parameter as JSON and keeps its "page" value only when
     * RouterFilter accepts it as an H5 route. For example, p={"page":"12"} yields directType 12 if
     * isH5Router(12) is true, otherwise null. Malformed JSON throws inside the try, so it also
     * yields null.
     */
    private PushEntity parseH5PushFromUri() {
        try {
            Uri uri = getIntent().getData();
            if (uri == null) {
                return null;
            }
            String p = uri.getQueryParameter("p");
            if (StringUtils2.isEmpty(p)) {
                return null;
            }
            JSONObject params = new JSONObject(p);
            int directType = AppUtils.parseIntSafe(params.optString("page"));
            if (!RouterFilter.isH5Router(directType)) {
                return null;
            }
            PushEntity entity = new PushEntity();
            entity.directType = directType;
            // Only directType comes from the URI; bizType is fixed at -1 for entities built here.
            entity.bizType = -1;
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the analytics operation type from stored credentials. It checks account and password
     * first, then the Qq openId and token, then the Wx pair. Each pair needs both values
     * non-empty; if no pair matches, the event is sent with an empty operation type.
     */
    @Override
    public void gotoMainPage() {
        String eventValue = "";
        if (!TextUtils.isEmpty(SessionStore.getAccount())
                && !TextUtils.isEmpty(SessionStore.getPwRecord())) {
            eventValue = "AutoLogin";
        } else if (!TextUtils.isEmpty(SessionStore.getQqOpenId())
                && !TextUtils.isEmpty(SessionStore.getQqAccessToken())) {
            eventValue = "AutoQQLogin";
        } else if (!TextUtils.isEmpty(SessionStore.getWxOpenId())
                && !TextUtils.isEmpty(SessionStore.getWxAccessToken())) {
            eventValue = "AutoWechatLogin";
        }
        // 登录事件埋点
        PageEvent.createResultEvent()
                .setPageName("LoginPage")
                .setElementName("LoginSuccess")
                .setOperType(eventValue)
                .createViewEvent();
        // The routing flag is true exactly when routerEntity was injected. The user's
        // interceptList and the entity itself are passed through unchanged.
        LoginNavigator.navigateAfterLogin(this, UserInfoManager.getInstance().getUser().interceptList,
                routerEntity != null, false, routerEntity);
    }

    @Override
    public void gotoLoginPage() {
        // Both intents are passed to AppUtils.startActivities in one call, landing first and login
        // second. The splash then finishes itself.
        Intent landingIntent = AppUtils.createLandingIntent(this, null);
        Intent loginIntent = AppUtils.createLoginIntent(this, null);
        AppUtils.startActivities(this, landingIntent, loginIntent);
        finish();
    }

    @Override
    public void gotoGuideOrLanding() {
        // The guide page opens while SessionStore reports it has not been shown; once it has, the
        // landing page opens instead.
        if (!SessionStore.isGuideShown()) {
            // 跳转引导页
            ZARouter.getInstance().gotoActivityAndFinish(this, "/guide/GuideActivity");
        } else {
            ZARouter.getInstance().gotoActivityAndFinish(this, "/landing_page/LandingPageActivity");
        }
    }

    @Override
    public void onSplashConfigLoaded(SplashConfig data) {
        // A non-empty frozenReason means the account is frozen: the reason goes into the extras
        // for SessionStore.logoutWithExtras, and the splash finishes. A null config takes the else
        // branch, the same as a normal config.
        if (data != null && !TextUtils.isEmpty(data.frozenReason)) {
            // 已冻结
            Bundle extras = new Bundle();
            extras.putString("frozenReason", data.frozenReason);
            SessionStore.logoutWithExtras(this, extras);
            finish();
        } else {
            // 配置数据成功
            splashPresenter.markDelayDone();
            splashPresenter.requestSplashInfo();
        }
    }

    @Override
    public void onNavigateNext() {
        splashPresenter.markDelayDone();
    }

    @Override
    public void onAuthError(String resultCode) {
        // Only code "-00003" triggers a retry. Any other code returns without a navigation call.
        if (resultCode.equals("-00003")) {
            // 需要重新登录
            if (loginPresenter.tryBeginAutoLogin()) {
                loginPresenter.autoLogin();
            } else {
                splashPresenter.markDelayDone();
            }
        }
    }

    @Override
    public void onLoginSuccess(LoginResult data) {
        // A successful login continues the same way as an unexpired token does, by refreshing the
        // app config.
        mainJumpPresenter.refreshAppConfig(false);
    }

    @Override
    public void onThirdPartLoginSuccess(ThirdPartLoginResult result, int loginType) {
        // A null result is ignored. An existing account refreshes the config, while a new account
        // only finishes the splash, and this method opens no other page.
        if (result != null) {
            if (result.accountExist) {
                //用户已存在
                mainJumpPresenter.refreshAppConfig(false);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onLoginFailed(String apiCode, String message, int errorNo) {
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils.show(getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        // A failed login still proceeds to gotoLoginPage, after an optional toast.
        gotoLoginPage();
    }
}
