/*
 * Handles the result of logging into a live room for a BaseLiveActivity. On success it can start
 * the room's IM chat. One specific error code shows a toast and then calls the activity's
 * onLiveStop.
 */
package com.za.youth.ui.live_video.business;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.talreren.base.util.ToastUtils;

final class LoginInLiveRoomCallback extends ResponseCallback<ApiResponse<Object>> {

    final boolean shouldJoin;

    final BaseLiveActivity activity;

    final String roomId;

    LoginInLiveRoomCallback(boolean shouldJoin, BaseLiveActivity activity, String roomId) {
        this.shouldJoin = shouldJoin;
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onSuccess(ApiResponse<Object> data) {
        Log.i("LiveLog", "IM#loginInLiveRoom() —>onBusinessSuccess()");
        // shouldJoin is fixed when the callback is built; when it is false, success only logs.
        if (shouldJoin) {
            activity.initImChat(roomId);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        // Only the exact code -10502003 is handled here, and all other failures get just the base
        // class's handling. The server message is shown if present, otherwise a fixed room-closed
        // text, and then onLiveStop runs.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("-10502003")) {
            if (TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(App.getAppContext(), "直播间已关闭");
            } else {
                ToastUtils.show(App.getAppContext(), errorMsg);
            }

            activity.onLiveStop();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

}
