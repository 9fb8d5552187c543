/*
 * Handles the result of the remote config download. A successful body is parsed on a background
 * thread; a failed request loads the bundled local config instead, also in the background.
 */
package com.za.youth.ui.h5list;

import com.za.youth.util2.BackgroundExecutor;
import com.talreren.network.ApiCallback;

import okhttp3.ResponseBody;

final class ConfigDownloadCallback extends ApiCallback<ResponseBody> {

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onSuccess(ResponseBody responseBody) {
        BackgroundExecutor.execute(new ConfigParseTask(this, responseBody));
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        BackgroundExecutor.execute(new FallbackLoadTask(this));
    }
}
