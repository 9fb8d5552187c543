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
        model.view.setData(data.data);
        model.presenter.setMomentDetail(model.view.getData());
        model.recordMoment(model.view.getData());
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        model.presenter.showError(errorCode);
    }

    @Override
    public void onError(Throwable throwable) {
        model.presenter.showNetErrorView();
    }
}
