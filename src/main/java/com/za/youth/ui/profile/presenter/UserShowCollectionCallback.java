/*
 * Passes the collection list loaded by ShowcasePresenter.loadUserShowCollection to the view's
 * showGiftList.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.CollectionInfo;

class UserShowCollectionCallback extends ResponseCallback<ApiResponse<CollectionInfo>> {
    final ShowcasePresenter presenter;

    UserShowCollectionCallback(ShowcasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<CollectionInfo> response) {
        // A null payload or a null collectionList returns early, so showGiftList never receives
        // null.
        if (response.data == null || response.data.collectionList == null) {
            return;
        }
        presenter.view.showGiftList(response.data.collectionList);
    }
}
