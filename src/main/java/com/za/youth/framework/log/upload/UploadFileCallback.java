/*
 * Receives the result of one log-file upload. On success it deletes the file, clears the Loggo
 * session, bumps the batch's shared counter and reports the file size; failures and errors only
 * log the path.
 */
package com.za.youth.framework.log.upload;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.log.Logger;
import com.talreren.zaloggo.api.Loggo;

import kotlin.jvm.internal.Ref;

import java.io.File;

public final class UploadFileCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    final LogFileUploader uploader;
    /**
     * Holds the full path passed in by LogFileUploader, not just the file name.
     */
    final String fileName;
    final File file;
    final Ref.IntRef successCount;

    UploadFileCallback(LogFileUploader uploader, String fileName, File file, Ref.IntRef successCount) {
        this.uploader = uploader;
        this.fileName = fileName;
        this.file = file;
        this.successCount = successCount;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        Logger.info("LOGGO_BUSINESS", "上传成功 " + fileName);
        // read the size before the file is deleted
        long fileSize = file.length();
        file.delete();
        // Runs on each successful file, so a batch of several files clears the session several
        // times.
        Loggo.clearSession();
        successCount.element++;
        LogFileUploader.reportUploadSizeTo(uploader, fileSize);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        Logger.info("LOGGO_BUSINESS", "上传失败 " + fileName + " " + errorCode + "   " + errorMsg);
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.info("LOGGO_BUSINESS", "上传失败 " + fileName);
    }
}
