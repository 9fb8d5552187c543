/*
 * Callback for the live-end request whose success handler ignores the returned LiveEndInfo,
 * leaving other events to the base class.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_end.entity.LiveEndInfo;

final class LiveEndCallback extends ResponseCallback<ApiResponse<LiveEndInfo>> {

    @Override
    public void onSuccess(ApiResponse<LiveEndInfo> response) {
    }
}
