/*
 * Passes the fashion file list loaded by ShowcasePresenter.loadUserShowDetail to the view's
 * showTagList.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.FashionCategory;

class UserShowDetailCallback extends ResponseCallback<ApiResponse<FashionCategory>> {
    final ShowcasePresenter presenter;

    UserShowDetailCallback(ShowcasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<FashionCategory> response) {
        // A null payload or a null fashionFileList ends the call early, so showTagList only
        // receives a list.
        if (response.data == null || response.data.fashionFileList == null) {
            return;
        }
        presenter.view.showTagList(response.data.fashionFileList);
    }
}
