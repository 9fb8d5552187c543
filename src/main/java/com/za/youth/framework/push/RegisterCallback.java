/*
 * Umeng registration callback set up by UMengPushManager.init; it only logs, under the manager's
 * tag, the two failure strings or the device token on success.
 */
package com.za.youth.framework.push;

import com.umeng.message.IUmengRegisterCallback;
import com.talreren.log.Logger;

public final class RegisterCallback implements IUmengRegisterCallback {

    RegisterCallback() {
    }

    @Override
    public void onFailure(String s, String s1) {
        Logger.error(UMengPushManager.COMPANION.getTag(), "注册失败：" + "-------->  " + "s:" + s + "," + "s1:" + s1);
    }

    @Override
    public void onSuccess(String deviceToken) {
        Logger.info(UMengPushManager.COMPANION.getTag(), "注册成功：deviceToken：-------->  " + deviceToken);
    }


}
