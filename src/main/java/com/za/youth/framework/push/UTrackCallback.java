/*
 * Stateless alias-binding callback shared through INSTANCE; bindAlias passes it so that the
 * success flag and message are logged.
 */
package com.za.youth.framework.push;

import com.umeng.message.UTrack;
import com.talreren.log.Logger;

final class UTrackCallback implements UTrack.ICallBack {
    public static final UTrackCallback INSTANCE = new UTrackCallback();

    @Override
    public final void onMessage(boolean isSuccess, String message) {
        Logger.info(UMengPushManager.COMPANION.getTag(), "bindAlias：isSuccess：message:-------->  " + isSuccess + "," + message);
    }
}
