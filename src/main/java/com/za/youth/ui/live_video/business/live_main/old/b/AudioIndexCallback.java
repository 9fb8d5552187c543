/*
 * Receives the audio index response for LiveMainPresenter and decides whether the view shows or
 * hides the live header. After the base class handles them, errors and failures both show the join
 * prompt instead.
 */
package com.za.youth.ui.live_video.business.live_main.old.b;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.AudioSettings;

class AudioIndexCallback extends ResponseCallback<ApiResponse<AudioSettings>> {
    final LiveMainPresenter presenter;

    AudioIndexCallback(LiveMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<AudioSettings> liveHeaderDataApiResponse) {
        // A success with null data changes nothing: the header is neither shown nor hidden.
        if (liveHeaderDataApiResponse.data != null) {
            // When isO2oInTime is false the header is not shown and hideLiveHeader runs instead.
            if (liveHeaderDataApiResponse.data.isO2oInTime) {
                presenter.view.showLiveHeader(liveHeaderDataApiResponse.data);
            } else {
                presenter.view.hideLiveHeader();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base handling runs first, then the view falls back to the join prompt.
        super.onError(e);
        presenter.view.showJoinPrompt();
    }

    @Override
    public void onFailure(String code, String description) {
        super.onFailure(code, description);
        presenter.view.showJoinPrompt();
    }
}
