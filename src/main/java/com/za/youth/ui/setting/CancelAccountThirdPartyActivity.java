/*
 * Confirms cancellation of an account that logged in through a third-party platform. The stored
 * login type decides which platform name is formatted into the confirm text. It also decides which
 * saved open id and access token pair is cleared once CancelAccountPresenter reports success,
 * before logoutToLogin runs.
 */
package com.za.youth.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.setting.presenter.CancelAccountPresenter;
import com.za.youth.ui.setting.view.CancelAccountView;
import com.za.youth.util2.SessionStore;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.SpUtils;

public class CancelAccountThirdPartyActivity extends BaseTitleActivity implements View.OnClickListener, CancelAccountView {
    private TextView confirmButton;
    private TextView cancelContentText;
    private CancelAccountPresenter presenter;

    private String loginType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_account_thirdparty;
    }

    @Override
    public void findViews() {
        confirmButton = (TextView) find(R.id.btn_confirm);
        cancelContentText = (TextView) find(R.id.cancel_account_content);
    }

    @Override
    public void init() {
        loginType = SpUtils.getString(this, "login_type", "");
        presenter = new CancelAccountPresenter(this, this);
    }

    @Override
    public void bindListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        // Any login type that does not contain 微信, including the empty default, is treated as QQ
        // here and in onAccountCancelled.
        if (loginType.contains("微信"))
            cancelContentText.setText(getString(R.string.confirm_cancel_thirdparty, "微信"));
        else
            cancelContentText.setText(getString(R.string.confirm_cancel_thirdparty, "QQ"));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_confirm) {
            // This screen collects no verification code, so null is passed.
            presenter.cancelAccount(null);
        }
    }

    /**
     * Only the pair matching the login type is cleared; the other platform's stored values are
     * left as they are.
     */
    @Override
    public void onAccountCancelled() {
        if (loginType.contains("微信")) {
            SessionStore.saveWxOpenId("");
            SessionStore.saveWxAccessToken("");
        } else {
            SessionStore.saveQqOpenId("");
            SessionStore.saveQqAccessToken("");
        }
        SessionStore.logoutToLogin(this);
    }
}
