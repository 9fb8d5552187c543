package com.za.youth.util2;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talreren.base.util.ToastUtils;

/**
 * Third-party sign-in and sharing through ShareSDK, for one activity: authorizeQq and
 * authorizeWechat start the platform's sign-in, whose outcome reaches the given listener; the
 * share listeners report back through onShareComplete and onShareCancel.
 */
public class ShareCallback {
    final Activity activity;

    public ShareCallback(Activity activity) {
        this.activity = activity;
    }

    public void authorizeQq(PlatformActionListener listener) {
        authorize(ShareSDK.getPlatform(QQ.NAME), listener);
    }

    public void authorizeWechat(PlatformActionListener listener) {
        authorize(ShareSDK.getPlatform(Wechat.NAME), listener);
    }

    /**
     * Shares the page to the platform; WeChat's listener tells the user when WeChat is missing.
     */
    public void share(String platformName, Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(Wechat.NAME.equals(platformName)
                ? new WechatShareListener(this) : new ShareListener(this));
        platform.share(params);
    }

    private void authorize(Platform platform, PlatformActionListener listener) {
        platform.setPlatformActionListener(listener);
        platform.authorize();
    }

    void onShareComplete() {
        ToastUtils.showToast(activity, "分享成功");
    }

    void onShareCancel() {
        ToastUtils.showToast(activity, "分享已取消");
    }
}
