/*
 * Receives the report request's response and forwards its data to the ReportCallback on success.
 */
package com.za.youth.util2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

final class ReportResultHandler extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final ReportHelper.ReportCallback callback;

    ReportResultHandler(final ReportHelper.ReportCallback callback) {
        this.callback = callback;
    }

    /**
     * reportSuccess fires only when a callback was supplied and the response carries non-null
     * data; a success without data reaches no callback.
     */
    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        //成功后的回调
        if (callback != null && response.data != null) {
            callback.reportSuccess(response.data);
        }
    }
}
