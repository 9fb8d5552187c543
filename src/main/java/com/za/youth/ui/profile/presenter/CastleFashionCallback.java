/*
 * Receives the show-detail response from CastlePresenter.loadCastleShowDetail and passes its
 * fashionFileList to the view's showTagItems.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.FashionCategory;

class CastleFashionCallback extends ResponseCallback<ApiResponse<FashionCategory>> {
    final CastlePresenter presenter;

    CastleFashionCallback(CastlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<FashionCategory> response) {
        // A null payload or a payload without a file list ends the call early, so showTagItems
        // never receives null.
        if (response.data == null || response.data.fashionFileList == null) {
            return;
        }
        presenter.view.showTagItems(response.data.fashionFileList);
    }
}
