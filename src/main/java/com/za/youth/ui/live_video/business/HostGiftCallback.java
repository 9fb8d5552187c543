/*
 * Handles the response to an anchor welfare claim. A response that carries data marks the reward
 * received on the listener, shows the server's message as a toast when there is one, and logs an
 * analytics access point. Start, failure and error go straight to the base ResponseCallback
 * handling.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.welfare_dialog.listener.AnchorWelfareListener;
import com.talreren.android.im.business.ImFacade;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;

final class HostGiftCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    /**
     * The listener is told of a successful claim through markReceived; it is only used in
     * onSuccess.
     */
    final AnchorWelfareListener hostGiftView;

    HostGiftCallback(AnchorWelfareListener view) {
        this.hostGiftView = view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // A null response or null data is ignored: nothing is marked, no toast is shown and no
        // event is logged.
        if (response != null && response.data != null) {
            hostGiftView.markReceived();
            if (!StringUtils2.isEmpty(response.data.msg))
                ToastUtils.show(ImFacade.getContext(), response.data.msg);
            // Records the successful claim under resource key SFLiveHostGift, access point 3.
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveHostGift")
                    .setAccessPoint(3)
                    .setAccessPointDesc("主播福利领取成功")
                    .commit();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
