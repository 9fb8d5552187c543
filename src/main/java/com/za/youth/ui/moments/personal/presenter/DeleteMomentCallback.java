/*
 * Handles the delete request for one moment. It keeps the id so that a successful response can
 * tell the requester's view which moment to drop, and it leaves failures and errors to the base
 * callback's handling.
 */
package com.za.youth.ui.moments.personal.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;

class DeleteMomentCallback extends LoadingResponseCallback<ApiResponse<Void>> {
    final PersonalMomentRequester owner;
    /**
     * Captured at request time because the response body carries no data.
     */
    final long momentId;

    DeleteMomentCallback(PersonalMomentRequester owner, long momentId) {
        this.owner = owner;
        this.momentId = momentId;
    }

    @Override
    public void onSuccess(ApiResponse<Void> apiResponse) {
        // The view removes the moment whenever a response arrives; a null response
        // changes nothing.
        if (apiResponse != null) {
            this.owner.view.onMomentDeleted(this.momentId);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
