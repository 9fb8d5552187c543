/*
 * Forwards the photo list fetched by CastlePresenter.loadCastlePhotos to the view's showGiftItems.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.PhotoList;

class CastlePhotosCallback extends ResponseCallback<ApiResponse<PhotoList>> {
    final CastlePresenter presenter;

    CastlePhotosCallback(CastlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<PhotoList> response) {
        // Returns early on a null payload or a null photos list, so the view is only called with a
        // list.
        if (response.data == null || response.data.photos == null) {
            return;
        }
        presenter.view.showGiftItems(response.data.photos);
    }
}
