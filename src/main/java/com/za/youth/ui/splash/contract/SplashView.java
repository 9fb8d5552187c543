package com.za.youth.ui.splash.contract;

import com.talreren.base.view.BaseView;
import com.za.youth.ui.splash.model.SplashConfig;

/**
 * 启动页，展示View层。
 *
 */

public interface SplashView extends BaseView {

    /**
     * 获取到启动配置
     *
     * @param info 启动配置
     */
    void onSplashConfigLoaded(SplashConfig info);

    /**
     * 可以进入主页面
     */
    void onNavigateNext();

    /**
     * 登录信息已经失效
     *
     * @param code 错误码
     */
    void onAuthError(String code);
}
