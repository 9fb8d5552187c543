/*
 * Shows one page of moments loaded by CastlePresenter.loadCastleMoments. It passes showMoments
 * whether the id is 0, together with the list and the count.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.LoadingResponseCallback;
import com.za.youth.ui.moments.entity.MomentPage;

class MomentListCallback extends LoadingResponseCallback<ApiResponse<MomentPage>> {
    final CastlePresenter presenter;
    /**
     * Receives the userId from loadCastleMoments.
     */
    final long castleId;

    MomentListCallback(CastlePresenter presenter, long castleId) {
        this.presenter = presenter;
        this.castleId = castleId;
    }

    @Override
    public void onSuccess(ApiResponse<MomentPage> response) {
        if (response.data == null || response.data.list == null) {
            return;
        }
        presenter.view.showMoments(castleId == 0L, response.data.list, response.data.count);
    }

    @Override
    public void onComplete() {
        // Runs after the base completion step. It calls showEmptyView whether or not onSuccess
        // showed anything.
        super.onComplete();
        presenter.view.showEmptyView();
    }
}
