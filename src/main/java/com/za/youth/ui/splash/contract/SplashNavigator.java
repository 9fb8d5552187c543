/*
 * Declares splash navigation callbacks for the main page, the login page, and the guide-or-landing
 * page.
 */
package com.za.youth.ui.splash.contract;

import com.talreren.base.view.BaseView;

/**
 * 进入引导页，登录页面，主页面
 *
 */

public interface SplashNavigator extends BaseView {
    void gotoMainPage();

    void gotoLoginPage();

    /**
     * 进入引导页或者着陆页
     */
    void gotoGuideOrLanding();
}
