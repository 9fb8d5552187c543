/*
 * Confirms a change to the queen-notify setting. On success it posts the new on/off value as a
 * BooleanHolder on the event bus and shows the matching toast; failures and errors get only the
 * base handling.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.R;
import com.za.youth.event.BooleanHolder;
import com.za.youth.event.EventBusUtil;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;

final class QueenNotifySubscriber extends ResponseCallback<ApiResponse<Object>> {
    /**
     * This is the value that was requested, not one read from the response; a successful response
     * simply confirms it.
     */
    final boolean queenNotifyOn;
    final BaseActivity activity;

    QueenNotifySubscriber(boolean queenNotifyOn, BaseActivity activity) {
        this.queenNotifyOn = queenNotifyOn;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(ApiResponse<Object> data) {
        int toastTextId;
        if (this.queenNotifyOn) {
            toastTextId = R.string.live_video_queen_notify_on;
            EventBusUtil.post(new BooleanHolder(true));
        } else {
            toastTextId = R.string.live_video_queen_notify_off;
            EventBusUtil.post(new BooleanHolder(false));
        }
        // activity must still be usable for getString. The string id follows queenNotifyOn; for
        // example, true gives live_video_queen_notify_on.
        ToastUtils.showToast(activity, activity.getString(toastTextId));
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
