package com.za.youth.ui.landing_page;

import android.view.View;

import com.za.youth.R;
import com.za.youth.util2.AppUtils;
import com.talreren.base.frame.activity.BaseActivity;

/**
 * 推广页: the entry screen under login, reached after the guide and after logout; its button
 * opens the login screen on top of it.
 */
public class LandingPageActivity extends BaseActivity implements View.OnClickListener {

    private View loginButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_landing_page;
    }

    @Override
    public void init() {
    }

    @Override
    public void findViews() {
        loginButton = find(R.id.landing_login_btn);
    }

    @Override
    public void bindListener() {
        loginButton.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void onClick(View v) {
        startActivity(AppUtils.createLoginIntent(this, null));
    }
}
