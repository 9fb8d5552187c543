/*
 * Delivers the visitor list from ProfilePresenter.loadNewestVisitors to the view's showCover when
 * both the response and the payload are non-null. Failures and errors are left entirely to the
 * base class.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.VisitorList;

class NewestVisitorCallback extends ResponseCallback<ApiResponse<VisitorList>> {
    final ProfilePresenter presenter;

    NewestVisitorCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<VisitorList> response) {
        if (response != null && response.data != null) {
            presenter.view.showCover(response.data);
        }
    }
}
