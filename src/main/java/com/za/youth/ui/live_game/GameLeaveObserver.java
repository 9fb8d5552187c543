package com.za.youth.ui.live_game;

import com.za.youth.framework.f.ApiResponse;
import com.za.youth.framework.f.ResponseCallback;

/**
 * Callback for the leave-room request. The response is ignored.
 */
class GameLeaveObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    final GameActivity activity;

    GameLeaveObserver(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<ApiResponse.ApiResponseData> apiResponseDataApiResponse) {

    }

}
