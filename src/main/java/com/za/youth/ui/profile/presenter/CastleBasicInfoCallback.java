/*
 * Handles the basic-info response requested by CastlePresenter.loadCastleBasicInfo and passes a
 * non-null payload to the presenter's view through showSummary. A null payload is dropped and the
 * view keeps its current content.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.MemberDetail;

class CastleBasicInfoCallback extends ResponseCallback<ApiResponse<MemberDetail>> {
    final CastlePresenter presenter;

    CastleBasicInfoCallback(CastlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MemberDetail> response) {
        if (response.data != null) {
            presenter.view.showSummary(response.data);
        }
    }
}
