/*
 * Answers ProfileEditPresenter.updateProfileField by posting a ProfileUpdatedEvent on the event
 * bus, so subscribers elsewhere react. onStart, onError and onComplete are empty overrides, so
 * none of the base class's handling for those runs, while onFailure is inherited.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ProfileUpdatedEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class ProfileUpdateObserver extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
    final ProfileEditPresenter presenter;

    ProfileUpdateObserver(ProfileEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.MsgData> apiResponse) {
        ApiResponse.MsgData apiResponseData = apiResponse.data;
        // Every success posts a ProfileUpdatedEvent tagged "basic", whatever the returned data
        // holds.
        EventBusUtil.post(new ProfileUpdatedEvent("basic"));
    }

    /**
     * With no super call, an error produces neither the base handling nor any event.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
