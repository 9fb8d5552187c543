/*
 * Handles the reply to the check whether logs should be uploaded, passing non-null content on to
 * LogHelper.reportFromJson.
 */
package com.za.youth.framework.log.upload;

import com.za.youth.framework.log.entity.CheckNeedUploadEntity;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

public final class CheckUploadCallback extends ResponseCallback<ApiResponse<CheckNeedUploadEntity>> {

    CheckUploadCallback() {
    }

    @Override
    public void onSuccess(ApiResponse<CheckNeedUploadEntity> response) {
        CheckNeedUploadEntity data = response.data;

        // A missing data object or null content ends the callback without action, as do errors and
        // failures, whose handlers are empty.
        if (data != null) {
            String content = data.getContent();
            if (null != content) {
                LogHelper.reportFromJson(content);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }
}
