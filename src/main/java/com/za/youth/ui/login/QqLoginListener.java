/*
 * Receives the share SDK's QQ authorization result for LoginActivity. On success it reads the
 * token and user ID exported by the platform and starts a type-2 third-party login. On cancel or
 * error it posts MSG_AUTH_* messages to the activity's main-looper handler, which shows a toast.
 */
package com.za.youth.ui.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements PlatformActionListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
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
            // The platform's stored data is exported as JSON; if parsing fails, jObject stays null
            // and the method returns without posting any message.
            jObject = new JSONObject(plat.getDb().exportData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("有数据返回..");
        if (jObject == null) {
            return;
        }
        try {
            // getString throws when either key is missing, which skips thirdPartLogin; the catch
            // still lets MSG_AUTH_COMPLETE be posted in that case.
            String reztoken = jObject.getString("token");//取出的数据
            String resuserID = jObject.getString("userID");
            activity.loginPresenter.thirdPartLogin(reztoken, resuserID, 2);
        } catch (Exception e) {
            System.out.println("e=" + e.toString());
        }
        activity.handler.sendEmptyMessage(activity.MSG_AUTH_COMPLETE);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        activity.showProgress();
        activity.handler.sendEmptyMessage(activity.MSG_AUTH_ERROR);
    }
}
