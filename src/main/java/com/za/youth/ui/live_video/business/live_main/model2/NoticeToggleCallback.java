/*
 * Reports the result of a notice toggle back to FollowNoticeModel's view, keyed by the live id and
 * the enabled state that were requested. It shows a toast on a successful reply that carries a
 * message, and on error.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.ToastUtils;

class NoticeToggleCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    final FollowNoticeModel model;
    final long liveId;
    final boolean enabled;

    NoticeToggleCallback(FollowNoticeModel model, long liveId, boolean enabled) {
        this.model = model;
        this.liveId = liveId;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // The view is updated and the server message shown only when data holds a non-empty msg.
        if (response.data != null) {
            if (!TextUtils.isEmpty(response.data.msg)) {
                ToastUtils.show(App.getAppContext(), response.data.msg);
                model.view.updateLiveState(liveId, enabled);
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        // Passes !enabled, the opposite of the requested state, to the view.
        model.view.updateLiveState(liveId, !enabled);
    }

    @Override
    public void onError(Throwable throwable) {
        model.view.updateLiveState(liveId, !enabled);
        // Picks the toast text by whether the notice was being turned on or off.
        String msg = enabled ? "打开通知失败" : "关闭通知失败";
        ToastUtils.show(App.getAppContext(), msg);
    }
}
