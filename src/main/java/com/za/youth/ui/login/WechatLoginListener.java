/*
 * Handles the share SDK's WeChat authorization result for LoginActivity, like the QQ listener but
 * with login type 1. On success it starts a third-party login with the exported token and user ID,
 * and on cancel or error it posts MSG_AUTH_* messages to the activity's handler. Errors are split
 * so a missing WeChat client gets its own message.
 */
package com.za.youth.ui.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class WechatLoginListener implements PlatformActionListener {
    final LoginActivity activity;

    WechatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.showProgress();
        activity.handler.sendEmptyMessage(activity.MSG_AUTH_CANCEL);
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {//意思是输出响应的平台数据信息 判断Json串是否取到值
        JSONObject jObject = null;
        try {
            // As in the QQ listener, unparsable data returns with no message, and missing keys
            // skip the login but still post MSG_AUTH_COMPLETE.
            jObject = new JSONObject(plat.getDb().exportData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("有数据返回..");
        if (jObject == null) {
            return;
        }
        try {
            String reztoken = jObject.getString("token");//取出的数据
            String resuserID = jObject.getString("userID");
            activity.loginPresenter.thirdPartLogin(reztoken, resuserID, 1);
        } catch (Exception e) {
            System.out.println("e=" + e.toString());
        }
        activity.handler.sendEmptyMessage(activity.MSG_AUTH_COMPLETE);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        //当未安装微信客户端的时候会报此错误
        activity.showProgress();
        System.out.println("WXthrowable=" + t.toString());
        System.out.println("WXthrowable123");
        // Throwable.toString() is the bare class name only when the message is null, and "name:
        // message" otherwise. So this branch is taken only for a WechatClientNotExistException
        // without a message; every other error posts MSG_AUTH_ERROR.
        if ("cn.sharesdk.wechat.utils.WechatClientNotExistException".equals(t.toString())) {
            System.out.println("WXthrowable=" + t.toString());
            System.out.println("WXthrowable123");
            activity.handler.sendEmptyMessage(activity.MSG_AUTH_WX_NOT_EXIT);//微信尚未安装

        } else {
            System.out.println("WXthrowable=" + t.toString());
            System.out.println("WXthrowable123");
            activity.handler.sendEmptyMessage(activity.MSG_AUTH_ERROR);
        }

    }
}
