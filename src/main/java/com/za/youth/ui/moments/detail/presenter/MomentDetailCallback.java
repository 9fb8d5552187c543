/*
 * Finishes a moment detail load for MomentDetailModel. A success stores the result in the detail
 * presenter, shows it and records a page view; a failure or error shows an error view.
 */
package com.za.youth.ui.moments.detail.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.entity.Moment;

class MomentDetailCallback extends ResponseCallback<ApiResponse<Moment>> {
    final MomentDetailModel model;

    MomentDetailCallback(MomentDetailModel momentDetailModel) {
        model = momentDetailModel;
    }

    @Override
    public void onSuccess(ApiResponse<Moment> data) {
        model.presenter.setData(data.data);
        // The view and tracker get the Moment read back from the presenter, so both see what
        // setData stored.
        model.view.setMomentDetail(model.presenter.getData());
        model.recordMoment(model.presenter.getData());
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        model.view.showError(errorCode);
    }

    @Override
    public void onError(Throwable throwable) {
        model.view.showNetErrorView();
    }
}
