/*
 * Fills the header from one member profile: setAnchorInfo runs first, then setGuardInfo with the
 * guard flag, list and count from the same entity; a null payload leaves the header unchanged.
 */
package com.za.youth.ui.live_video.widget_module.live_header;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.UserProfileEntity;

class MemberInfoCallback extends ResponseCallback<ApiResponse<UserProfileEntity>> {

    final LiveHeaderPresenter presenter;

    MemberInfoCallback(LiveHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<UserProfileEntity> response) {
        if (response.data != null) {
            presenter.view.setAnchorInfo(response.data);
            presenter.view.setGuardInfo(
                    response.data.isHasGuard,
                    response.data.guardInfoList,
                    response.data.guardCount
            );
        }
    }
}
