/*
 * Runs the login screen: phone-number or ID plus password login, and QQ or WeChat login through
 * the share SDK, reusing a cached token when one exists. Saved credentials from SessionStore
 * prefill the fields. Input listeners keep phoneNum and password in step with the views and update
 * the login button and banner image, and onClick routes clicks to LoginPresenter. Results come
 * back through the LoginView callbacks: success refreshes the app config and the delivered
 * SplashConfig drives post-login navigation, while certain failure codes show a ban dialog or
 * restart third-party authorization. The QQ and WeChat listener classes report outcomes by posting
 * MSG_AUTH_* messages to handler.
 */
package com.za.youth.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.login.navigation.LoginNavigator;
import com.za.youth.ui.login.model.LoginResult;
import com.za.youth.ui.login.model.ThirdPartLoginResult;
import com.za.youth.ui.login.presenter.LoginPresenter;
import com.za.youth.ui.login.view.LoginView;
import com.za.youth.ui.login.widget.InputItemLayout;
import com.za.youth.ui.login.widget.InputItemLayoutForPhoneNum;
import com.za.youth.ui.login.widget.InputItemLayoutWithPassword;
import com.za.youth.ui.splash.contract.SplashView;
import com.za.youth.ui.splash.launch.AppConfigPresenter;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.util2.AppUtils;
import com.za.youth.util2.SessionStore;
import com.za.youth.util2.ShareCallback;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener, Handler.Callback, SplashView {

    /**
     * Compared in initViewData with the login_message bundle value; a match shows loginContent in
     * a dialog.
     */
    public static String msgShowBanDialog = "msg_show_ban_dialog";
    /**
     * Message codes the QQ and WeChat listeners post to handler, each mapped to one toast in
     * handleMessage; they are package-private so those listener classes can read them.
     */
    final int MSG_AUTH_CANCEL = 2;
    final int MSG_AUTH_ERROR = 3;
    final int MSG_AUTH_COMPLETE = 4;
    final int MSG_AUTH_WX_NOT_EXIT = 5;

    private InputItemLayoutForPhoneNum phoneNumInput;
    InputItemLayoutWithPassword passwordInput;
    private TextView loginBtn;
    private TextView forgetPasswordView;
    private TextView qqLoginView, wechatLoginView;
    private FrameLayout backView;
    ImageView bannerImage;
    private View scrollView;
    private TextView loginWithIdView;

    private AppConfigPresenter splashPresenter;
    LoginPresenter loginPresenter;
    /**
     * Bound to the main looper with this activity as callback, so handleMessage and its toasts run
     * on the main thread whichever thread posts the message.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    String phoneNum, password;

    /**
     * Set in init when SessionStore holds a non-empty password; once true, editing the phone
     * number or revealing the password wipes the cached password and clears the flag.
     */
    boolean passwordSaved = false;//当前密码是否来自缓存
    /**
     * Read from login_bundle in init; it picks login type 4 instead of 0 on the login button, and
     * when true the message, content and frozen reason are not read.
     */
    public boolean useIdLogin = false;//是否是ID登录
    private String loginMessage;//登录页面的message
    private String loginContent;
    /**
     * When non-empty after init, it is shown at once in a dialog that touching outside does not
     * dismiss.
     */
    public String frozenReason;//账号封禁原因

    @Override
    public void findViews() {

        //设置手机号输入框hint添加图标
        String strHint = "图标" + this.getString(R.string.please_input_phone_num_or_id);
        // The placeholder characters at the front are matched and covered by an ImageSpan, so the
        // hint shows the drawable before the text: with the prefix at index 0, start() is 0 and
        // end() is 2; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(strHint);
        Pattern pattern = Pattern.compile("图标");
        Matcher matcher = pattern.matcher(strHint);
        if (matcher.find()) {
            spanBuilder.setSpan(new ImageSpan(this.getContext(), R.drawable.translate_shape), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SpannableString phoneNumHint = new SpannableString(spanBuilder);

        //设置密码输入框hint添加图标
        String strHintPassword = "图标" + this.getString(R.string.please_input_password1);
        SpannableStringBuilder spanBuilderPassword = new SpannableStringBuilder(strHintPassword);
        Pattern patternPassword = Pattern.compile("图标");
        Matcher matcherPassword = patternPassword.matcher(strHint);
        if (matcherPassword.find()) {
            spanBuilderPassword.setSpan(new ImageSpan(this.getContext(), R.drawable.translate_shape), matcherPassword.start(), matcherPassword.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SpannableString passwordHint = new SpannableString(spanBuilderPassword);

        phoneNumInput = find(R.id.phone_num);
        phoneNumInput.setContentTextHint(phoneNumHint);
        passwordInput = find(R.id.password);
        passwordInput.setContentTextHint(passwordHint);
        loginBtn = find(R.id.login_btn);
        forgetPasswordView = find(R.id.forget_password);
        qqLoginView = find(R.id.qq_login);
        wechatLoginView = find(R.id.wechat_login);
        backView = find(R.id.back_iv);
        bannerImage = find(R.id.login_banner_iv);
        scrollView = find(R.id.scroll_view);
        loginWithIdView = find(R.id.tv_login_with_id);

        // When phoneNum is non-empty, as after init loads a saved account, both fields are
        // prefilled, the button state is recomputed and focus goes to the forgot-password link
        // rather than an input; otherwise the phone field takes focus and the keyboard opens.
        if (!StringUtils2.isEmpty(phoneNum)) {
            phoneNumInput.setContentText(phoneNum);
            passwordInput.setContentText(password);
            updateLoginButton();
            requestFocusable(forgetPasswordView);
        } else {
            //手机号获取焦点
            phoneNumInput.requestInputFocus();
            ActivityHelper.showSoftInput(this);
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
        // Constant-first equals, so a missing login_message (null) just skips the dialog.
        if (msgShowBanDialog.equals(loginMessage)) {
            AppCommonDialog dialog = AppCommonDialog.create(getContext());
            dialog.setContentText(loginContent);
            dialog.setSureText(this.getContext().getString(R.string.i_know));
            dialog.hideCancel();
            dialog.show();
        }
        // The login-with-ID entry is hidden here whatever useIdLogin is, and VdsAgent is told of
        // the visibility change.
        loginWithIdView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loginWithIdView, View.GONE);
    }

    @Override
    public void bindListener() {
        // All clickable views share onClick, which dispatches on view id; passwordInput and
        // scrollView are included so tapping them can swap the banner or hide the keyboard.
        ViewUtils.setOnClickListener(loginBtn, this);
        ViewUtils.setOnClickListener(forgetPasswordView, this);
        ViewUtils.setOnClickListener(qqLoginView, this);
        ViewUtils.setOnClickListener(wechatLoginView, this);
        ViewUtils.setOnClickListener(passwordInput, this);
        ViewUtils.setOnClickListener(backView, this);
        ViewUtils.setOnClickListener(scrollView, this);
        ViewUtils.setOnClickListener(loginWithIdView, this);

        phoneNumInput.setListener(new InputItemLayout.OnInputValueListener() {
            @Override
            public void onValueChanged(String content) {
                //手机号码输入框输入
                phoneNum = content;
                // phoneNum must be stored before updateLoginButton reads it.
                updateLoginButton();
                bannerImage.setImageResource(R.drawable.login_banner_default);

                // Only a length of exactly 11 moves focus to the password field; shorter or longer
                // input, such as an ID, leaves focus where it is.
                if (content.length() == 11) {//默认合法手机号是11位
                    //手机号输入正确跳转焦点
                    passwordInput.requestInputFocus();
                }
                // This runs on every change, but the flag is cleared after the first wipe, so
                // later account edits keep whatever the user typed as password.
                if (passwordSaved) {//如果缓存里面有密码,快速清空
                    passwordInput.setContentText("");
                    passwordSaved = false;
                }
            }
        });

        phoneNumInput.setOnEditTextFocusChangeListener(new InputItemLayout.EditTextFocusListener() {
            @Instrumented
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The banner resets to the default image whether the phone field gains or loses
                // focus.
                VdsAgent.onFocusChange(this, v, hasFocus);
                bannerImage.setImageResource(R.drawable.login_banner_default);
            }
        });

        passwordInput.setListener(new InputItemLayout.OnInputValueListener() {
            @Override
            public void onValueChanged(String content) {
                //密码输入框输入
                password = content;
                // As with the phone field, password is stored before the button state is
                // recomputed; typing a password also switches the banner to its open image.
                updateLoginButton();
                bannerImage.setImageResource(R.drawable.login_banner_open);
            }
        });

        passwordInput.setOnEditTextFocusChangeListener(new InputItemLayout.EditTextFocusListener() {
            @Instrumented
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Unlike the phone field, only gaining focus changes the banner here.
                if (hasFocus) {
                    bannerImage.setImageResource(R.drawable.login_banner_open);
                }
            }
        });


        passwordInput.setPasswordVisibilitySwitchListener(new InputItemLayoutWithPassword.PasswordVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isPasswordVisible) {
                // Revealing a cached password wipes both the field and the password value, so the
                // stored password is not displayed; revealing text the user typed (passwordSaved
                // false) changes nothing.
                if (isPasswordVisible && passwordSaved) {
                    passwordSaved = false;
                    password = "";
                    passwordInput.clearContent();
                }
            }
        });
    }

    /**
     * 更新登录按钮
     */
    void updateLoginButton() {
        // Enabled only when both values are non-empty: phoneNum "123" with password null or ""
        // gives false, "123" with "a" gives true.
        loginBtn.setEnabled(!(StringUtils2.isEmpty(phoneNum) || password == null || password.length() == 0));
    }

    @Override
    public void init() {
        // The page view is logged before any state is set up.
        PageEvent.createViewEvent().setPageName("LoginPage").setElementName("PageView").flush();

        // The presenters are created here; click handling and the LoginView and SplashView
        // callbacks all go through loginPresenter or splashPresenter.
        loginPresenter = new LoginPresenter(this);
        splashPresenter = new AppConfigPresenter(this);
        // Saved credentials seed the fields; passwordSaved records that a non-empty password came
        // from the cache.
        this.phoneNum = SessionStore.getAccount();
        this.password = SessionStore.getPwRecord();
        passwordSaved = !StringUtils2.isEmpty(password);

        // The bundle is optional; without it useIdLogin stays false and no message, content or
        // frozen reason is set, and for an ID login those three strings are skipped, so no ban
        // dialog appears.
        Bundle bundle = getIntent().getBundleExtra("login_bundle");
        if (bundle != null) {
            useIdLogin = bundle.getBoolean("login_use_id", false);
            if (!useIdLogin) {
                this.loginMessage = bundle.getString("login_message");
                this.loginContent = bundle.getString("login_content");
                frozenReason = bundle.getString("frozenReason");
            }
        }
        // TextUtils.isEmpty treats both null and "" as no reason, so no dialog is shown.
        if (!TextUtils.isEmpty(frozenReason)) {//封号提示
            AppCommonDialog dialog = AppCommonDialog.create(getContext());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentText(frozenReason);
            dialog.setSureText(getContext().getString(R.string.i_know));
            dialog.hideCancel();
            dialog.show();
        }
    }

    /**
     * Makes a normally non-focusable view focusable, also in touch mode, so requestFocus succeeds
     * and focus leaves the inputs.
     */
    private void requestFocusable(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Reported to VdsAgent before the dispatch on view id; ids not listed do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityHelper.hideSoftInput(LoginActivity.this);//隐藏软键盘
                finish();
                break;
            case R.id.login_btn:
                hideProgress();
                PageEvent.createClickEvent().setPageName("LoginPage").setElementName("LoginBtnClick").flush();
                // Type 4 marks an ID login and 0 a phone-number login; the values come from the
                // fields the input listeners keep in sync.
                loginPresenter.login(this.phoneNum, this.password, useIdLogin ? 4 : 0);
                break;
            case R.id.forget_password:
                //忘记密码
                PageEvent.createClickEvent().setPageName("LoginPage").setElementName("ForgetPasswordBtnClick").flush();
                // Opens the generic web page activity with the reset-password URL from
                // H5UrlListManager.
                com.alibaba.android.arouter.facade.Postcard card = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                card.withString("url", getResetPwdUrl());
                card.navigation(getActivity());
                break;
            case R.id.qq_login:
                PageEvent.createClickEvent().setPageName("LoginPage").setElementName("QQLoginBtnClick").flush();
                loginWithQq();
                break;
            case R.id.wechat_login:
                PageEvent.createClickEvent().setPageName("LoginPage").setElementName("WechatLoginBtnClick").flush();
                loginWithWechat();
                break;
            case R.id.password:
                bannerImage.setImageResource(R.drawable.login_banner_open);
                break;
            case R.id.scroll_view://收回键盘
                ActivityHelper.hideSoftInput(LoginActivity.this);//隐藏软键盘
                break;
            case R.id.tv_login_with_id:
                // Starts another login intent carrying login_use_id true, launched from the
                // activity currently on top of ActivityStack.
                Bundle bundle = new Bundle();
                bundle.putBoolean("login_use_id", true);
                BaseActivity top = (BaseActivity) ActivityStack.getInstance().getTop();
                AppUtils.startActivities(top, AppUtils.createLoginIntent(top, bundle));
                break;
        }
    }

    /**
     * qq 登录
     */
    private void loginWithQq() {
        // A cached token and open id are both needed to skip SDK authorization; with either empty
        // the QQ authorize flow runs and QqLoginListener reports back. Type 2 denotes QQ
        // throughout this class.
        if (!TextUtils.isEmpty(com.za.youth.util2.SessionStore.getQqAccessToken()) &&
                !TextUtils.isEmpty(com.za.youth.util2.SessionStore.getQqOpenId())) {//QQ登录的token和userId缓存有值
            loginPresenter.thirdPartLogin(com.za.youth.util2.SessionStore.getQqAccessToken(),
                    com.za.youth.util2.SessionStore.getQqOpenId(), 2);
        } else {//初始化shareCallback回调
            hideProgress();
            new ShareCallback(this).authorizeQq(new QqLoginListener(this));
        }
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        // Same as loginWithQq but with type 1, the WeChat code also used by getRegisterUrl and
        // onLoginFailed.
        if (!TextUtils.isEmpty(com.za.youth.util2.SessionStore.getWxAccessToken()) &&
                !TextUtils.isEmpty(com.za.youth.util2.SessionStore.getWxOpenId())) {//微信登录的token和userId缓存有值
            loginPresenter.thirdPartLogin(com.za.youth.util2.SessionStore.getWxAccessToken(),
                    com.za.youth.util2.SessionStore.getWxOpenId(), 1);
        } else {//初始化shareCallback回调
            hideProgress();
            new ShareCallback(this).authorizeWechat(new WechatLoginListener(this));
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each MSG_AUTH_* value maps to one toast and other values are ignored; returning false
        // lets Handler.handleMessage also run, which does nothing for this plain Handler.
        switch (message.what) {
            case MSG_AUTH_CANCEL: {
                // 取消
                ToastUtils.show(this, R.string.auth_cancel);
                System.out.println("-------MSG_AUTH_CANCEL--------");
                break;
            }
            case MSG_AUTH_ERROR: {
                // 授权失败
                ToastUtils.show(this, R.string.auth_error);
                System.out.println("-------MSG_AUTH_ERROR--------");
                break;
            }
            case MSG_AUTH_COMPLETE: {
                // 授权信息
                ToastUtils.show(this, R.string.auth_complete);
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                break;
            }
            case MSG_AUTH_WX_NOT_EXIT: {
                // 未安装微信
                ToastUtils.show(this, R.string.download_wx_app);
                System.out.println("--------MSG_AUTH_WX_NOT_EXIT-------");
                break;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.hideSoftInput(LoginActivity.this);//隐藏软键盘
    }

    public String getResetPwdUrl() {
        return H5UrlListManager.getUrl(H5UrlKeys.UrlKey.RESET_PWD);
    }

    /**
     * Type 2 appends from=qq and type 1 from=wx, each followed by the identifier as given; any
     * other type returns an empty string. For example type 1 with identifier "abc" gives the
     * register URL plus "?from=wx&identifier=abc".
     */
    public String getRegisterUrl(int type, String identifier) {
        if (type == 2) {
            return H5UrlListManager.getUrl(H5UrlKeys.UrlKey.REGISTER) + "?from=qq&identifier=" + identifier;
        } else if (type == 1) {
            return H5UrlListManager.getUrl(H5UrlKeys.UrlKey.REGISTER) + "?from=wx&identifier=" + identifier;
        }
        return "";
    }

    @Override
    public void showProgress() {
        LoadingToast.show(this);
    }

    @Override
    public void onNavigateNext() {
        showProgress();
    }

    @Override
    public void hideProgress() {
        LoadingToast.hide(this);
    }

    @Override
    public void onAuthError(String message) {
        hideProgress();
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        // A password or ID login does not navigate directly; it refreshes the app config, and
        // navigation happens in onSplashConfigLoaded once a SplashConfig is delivered.
        splashPresenter.refreshAppConfig(false);
    }

    @Override
    public void onThirdPartLoginSuccess(ThirdPartLoginResult result, int type) {
        // A null result does nothing. An existing account takes the same config-refresh path as a
        // password login; a new one opens the register web page with extra_use_singleton false and
        // a URL built from type and result.identifier.
        if (result != null) {
            if (result.accountExist) {//账号已经存在,直接再次去请求用户配置接口
                splashPresenter.refreshAppConfig(false);
            } else {//账号不存在,先跳转到注册页面
                com.alibaba.android.arouter.facade.Postcard card = ZARouter.getInstance().getARouter("/html/RegisterHtmlActivity");
                card.withString("url", getRegisterUrl(type, result.identifier));
                card.withBoolean("extra_use_singleton", false);
                card.navigation(getActivity());
            }
        }
    }

    @Override
    public void onSplashConfigLoaded(SplashConfig result) {
        showProgress();
        // The analytics label depends on which credentials SessionStore holds, checked in order:
        // account plus password gives TelLogin, then QQ, then WeChat; with none it stays empty.
        String login = "";
        if (!TextUtils.isEmpty(SessionStore.getAccount()) && !TextUtils.isEmpty(SessionStore.getPwRecord())) {
            login = "TelLogin";
        } else if (!TextUtils.isEmpty(SessionStore.getQqOpenId()) && !TextUtils.isEmpty(SessionStore.getQqAccessToken())) {
            login = "QQLogin";
        } else if (!TextUtils.isEmpty(SessionStore.getWxOpenId()) && !TextUtils.isEmpty(SessionStore.getWxAccessToken())) {
            login = "WechatLogin";
        }
        PageEvent.createResultEvent().setPageName("LoginPage").setElementName("LoginSuccess").setOperType(login).flush();

        // Post-login routing is handed to LoginNavigator along with the config's interceptList.
        LoginNavigator.navigateAfterLogin(LoginActivity.this, result.interceptList, false, false, null);
    }

    @Override
    public void onLoginFailed(String code, String message, int type) {
        // equals is called on code, so code must be non-null. -1050123 shows the ban dialog with
        // message. -1050120 with type 1 clears the cached WeChat token and calls loginWithWechat,
        // whose empty-token check then starts fresh SDK authorization; type 2 does the same for
        // QQ. Other codes are ignored here.
        if (code.equals("-1050123")) {//账号异常的弹框提示
            showBanDialog(message);
        } else if (code.equals("-1050120") && type == 1) {
            SessionStore.saveWxAccessToken("");//清除缓存的accessToken
            loginWithWechat();
        } else if (code.equals("-1050120") && type == 2) {
            SessionStore.saveQqAccessToken("");//清除缓存的accessToken
            loginWithQq();
        }
    }

    /**
     * The dialog has only a confirm button, and its clicks go to TipDialogListener.
     */
    private void showBanDialog(String message) {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(message);
        dialog.hideCancel();
        dialog.setSureText("知道了");
        dialog.setListener(new TipDialogListener(this));
        dialog.show();
    }
}
