/*
 * Callback for the personal page info request. It logs the payload, pushes each field to the view,
 * then builds a login label and an account string from loginType and saves both in shared
 * preferences under login_type and login_account.
 */
package com.za.youth.ui.mine.presenter;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mine.model.MineUserInfo;
import com.talreren.base.util.SpUtils;
import com.talreren.log.Logger;

class UserInfoObserver extends ResponseCallback<ApiResponse<MineUserInfo>> {
    final MinePresenterImpl presenter;

    UserInfoObserver(MinePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MineUserInfo> response) {
        // When data is null the whole block is skipped, including the preference writes, so values
        // saved earlier stay in place.
        if (response.data != null) {
            MineUserInfo minePageInfo = response.data;
            Logger.debug("MineFragmentPresenter", minePageInfo.toString());
            // The view first gets the whole object, then each field again through its own setter;
            // gender is sent twice, to showGenderIcon and to setGender.
            presenter.view.showUserInfo(minePageInfo);

            presenter.view.setNickname(minePageInfo.nickname);
            presenter.view.showGenderIcon(minePageInfo.gender);
            presenter.view.setAvatarURL(minePageInfo.avatarURL);
            presenter.view.setFollowCount(minePageInfo.followCount);
            presenter.view.setFansCount(minePageInfo.fansCount);
            presenter.view.setHasCheckin(minePageInfo.hasCheckin);
            presenter.view.showNopassTips(minePageInfo.nopassFlag, minePageInfo.nopassTips);
            presenter.view.setVip(minePageInfo.isVip);
            presenter.view.setGender(minePageInfo.gender);
            // 登录方式
            int loginType = minePageInfo.loginType;
            String loginWay = "";
            String account = "";
            // Only phone login (0) fills in the account; WeChat (1) and QQ (2) save an empty
            // account, and any other value saves empty strings for both keys.
            switch (loginType) {
                // 微信登录
                case 1:
                    loginWay = "微信登录";
                    break;
                // qq登录
                case 2:
                    loginWay = "QQ登录";
                    break;
                // 手机号登录
                case 0:
                    loginWay = "手机号登录：";
                    account = minePageInfo.account;
                    break;
                default:
                    break;
            }

            // The view's context only decides whether to write; the writes themselves use
            // App.getAppContext().
            if (presenter.view.getContext() != null) {
                SpUtils.text(App.getAppContext(), "login_type", (Object) loginWay);
                SpUtils.text(App.getAppContext(), "login_account", (Object) account);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        // Failures go to ResponseCallback's default handling, while onError below deliberately
        // does nothing.
        super.onFailure(code, errorMsg);
    }

    // 出错时不做处理
    @Override
    public void onError(Throwable throwable) {
    }
}
