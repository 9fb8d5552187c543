/*
 * Turns the outcome of a castle interaction request into one of two view calls. A reply with data
 * goes to showBaseInfo, and everything else goes to showEmptyState, including failures and errors
 * once the base callback has handled them.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.OperateRecordList;

class CastleObserver extends ResponseCallback<ApiResponse<OperateRecordList>> {
    final CastleInteractionPresenter presenter;

    CastleObserver(CastleInteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<OperateRecordList> apiResponse) {
        // A null reply and a reply whose data is null are treated alike, so showBaseInfo never
        // receives null.
        if (apiResponse == null || apiResponse.data == null) {
            presenter.view.showEmptyState();
        } else {
            presenter.view.showBaseInfo(apiResponse.data);
        }
    }

    @Override
    public void onFailure(String status, String msg) {
        // The base handler runs first and then the view falls back to the empty state; onError
        // below keeps the same order.
        super.onFailure(status, msg);
        presenter.view.showEmptyState();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showEmptyState();
    }
}
