/*
 * Sends log data to the collector host through the shared network layer, as one singleton.
 * uploadLogs packs strings into a JSON array body and posts it to monitor/batchCollect.do without
 * waiting for a result, while checkNeedUpload asks admin/checkIfToUploadLog.do whether logs are
 * wanted and hands the answer to the caller's callback. Both requests carry bt=sf and pf=android
 * and are made with no retries.
 */
package com.za.youth.framework.log;

import com.za.youth.framework.datasystem.api.DataSystemService;
import com.za.youth.framework.log.entity.CheckNeedUploadEntity;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.network.NetworkManager;
import com.talreren.network.call.RequestCall;
import com.talreren.network.config.NetworkConfig;
import com.talreren.network.manager.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class LogUploader {

    private LogUploader() {
    }

    public final void uploadLog(String log) {
        // Wraps the single log in a one-element array, so the body becomes [log].
        uploadLogs(new String[]{log});
    }

    /**
     * Logs are joined with commas inside one pair of brackets, e.g. {"a","b"}
     * gives [a,b]. An empty array gives an empty body, without brackets.
     */
    public final void uploadLogs(String[] logs) {

        StringBuilder stringBuilder = new StringBuilder();
        // A null array throws NullPointerException here; a null element is appended as the text
        // null.
        for (int i = 0, size = logs.length; i < size; i++) {
            if (i == 0) {
                stringBuilder.append("[");
            } else {
                stringBuilder.append(",");
            }
            stringBuilder.append(logs[i]);

            if (i == logs.length - 1) {
                stringBuilder.append("]");
            }
        }

        RequestBody requestBody = RequestBody.create( MediaType.parse("application/json; charset=utf-8"), stringBuilder.toString());

        String type = "sf";
        NetworkConfig config = NetworkManager.getConfig();
        // The HTTPS flag is true only when a network config exists and enables it; a missing
        // config passes false.
        String uploadUrl = RetrofitManager.buildBaseUrl( "collector.example", config != null && config.isHttpsEnabled()) + "monitor/batchCollect.do" + "?bt="+type+"&pf=android" ;

        RequestCall requestCall = NetworkManager.newRequestBuilder().createCall(NetworkManager.createService( DataSystemService.class )
                .uploadBatch( uploadUrl, requestBody));
        requestCall.setRetryCount(0);
        // No callback is passed, so success or failure of the batch is not reported back to the
        // caller.
        requestCall.subscribe(null);
    }

    public final void checkNeedUpload(final ResponseCallback<ApiResponse<CheckNeedUploadEntity>> callback) {
        String type = "sf";
        NetworkConfig config = NetworkManager.getConfig();
        String uploadUrl = RetrofitManager.buildBaseUrl( "collector.example", config != null && config.isHttpsEnabled()) + "admin/checkIfToUploadLog.do" + "?bt="+type+"&pf=android" ;
        RequestCall requestCall = NetworkManager.newRequestBuilder().createCall(NetworkManager.createService( DataSystemService.class ).checkNeedUpload(uploadUrl));
        requestCall.setRetryCount(0);
        requestCall.subscribe(callback);
    }

    public static final LogUploader INSTANCE = new LogUploader();

}
