/*
 * Callback for the leave-room request sent by GameActivity.leaveGame; a successful response is
 * ignored, and the stored activity is never read.
 */
package com.za.youth.ui.live_game;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class GameLeaveObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    final GameActivity activity;

    GameLeaveObserver(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> apiResponseDataApiResponse) {

    }

}
