/*
 * Handles the pre-start response for OldLiveMainPresenter by starting the live session directly
 * with the returned config, with no prompt and no loading indicator.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;

/**
 * 预开播请求回调
 *
 */
class OldPreStartCallback extends ResponseCallback<ApiResponse<LiveConfig>> {
    final OldLiveMainPresenter presenter;

    OldPreStartCallback(OldLiveMainPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Start, finish and error only defer to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(ApiResponse<LiveConfig> liveConfigBaseJson) {
        // A null config starts nothing.
        if (liveConfigBaseJson.data != null) {
            presenter.view.startLive(liveConfigBaseJson.data);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
