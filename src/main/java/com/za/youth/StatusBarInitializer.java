package com.za.youth;

import com.gyf.barlibrary.ImmersionBar;
import com.talreren.base.layout.BaseLayoutConfig;

class StatusBarInitializer implements BaseLayoutConfig.LoadingListener {

    final App app;

    StatusBarInitializer(App app) {
        this.app = app;
    }

    @Override
    public void onLoading(ImmersionBar mBarConfig, boolean transparent) {
        if (mBarConfig == null) {
            return;
        }
        mBarConfig.statusBarColor(R.color.white);
        mBarConfig.statusBarDarkFont(true, 0.2f);
        mBarConfig.keyboardEnable(transparent);
        mBarConfig.init();
    }
}
