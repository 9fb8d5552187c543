/*
 * Passes the result of the server-config request to the IM library's ValueCallback and logs it
 * under the owner's tag. Success passes the response's data field. Business failures and transport
 * errors both pass null, so the caller sees a missing config rather than an error.
 */
package com.za.youth.framework.im;

import com.google.gson.Gson;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.model.ServerConfig;
import com.talreren.android.im.business.util.ImLogger;

class IpListCallback extends ResponseCallback<ApiResponse<ServerConfig>> {
    final ValueCallback callback;
    final IMBusinessImpl owner;

    IpListCallback(IMBusinessImpl owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<ServerConfig> result) {
        // result.data is forwarded as it is, so a successful response with no data also reaches
        // the library as null.
        callback.onResult(result.data);
        ImLogger.debug(owner.tag, "getIpList() from net success:" + new Gson().toJson(result.data));
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // A business failure is reported to the library exactly like a network error; only the log
        // line tells them apart.
        callback.onResult(null);
        ImLogger.debug(owner.tag, "getIpList() from net business error:" + errorMsg);
    }

    @Override
    public void onError(Throwable e) {
        callback.onResult(null);
        ImLogger.debug(owner.tag, "getIpList() from net error:" + (e == null ? "null" : e.getMessage()));
    }
}
