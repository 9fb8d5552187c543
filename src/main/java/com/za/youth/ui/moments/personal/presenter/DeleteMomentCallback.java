package com.za.youth.ui.moments.personal.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;

class DeleteMomentCallback extends LoadingResponseCallback<ApiResponse<Void>> {
    final PersonalMomentRequester owner;
    final long momentId;

    DeleteMomentCallback(PersonalMomentRequester owner, long momentId) {
        this.owner = owner;
        this.momentId = momentId;
    }

    @Override
    public void onSuccess(ApiResponse<Void> apiResponse) {
        // The view removes the moment only when the response carries data; a null response or null
        // data changes nothing.
        if (!(apiResponse == null || apiResponse.data == null)) {
            this.owner.view.onMomentDeleted(this.momentId);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // Failures leave the list untouched; only the base callback handles them.
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
