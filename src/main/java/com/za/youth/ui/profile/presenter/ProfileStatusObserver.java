/*
 * Sets the enabled flag in a ProfilePresenter's model from the status list of a StatusIds reply,
 * then passes the reply on to the view.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.StatusIds;
import com.talreren.base.util.CollectionUtils;

class ProfileStatusObserver extends ResponseCallback<ApiResponse<StatusIds>> {
    final ProfilePresenter presenter;

    ProfileStatusObserver(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<StatusIds> apiResponse) {
        // Null data returns before any change, so both model and view keep their earlier state.
        if (apiResponse.data == null) {
            return;
        }
        // Status 0 in the list marks the profile as blocked
        if (CollectionUtils.isEmpty(apiResponse.data.status) || !apiResponse.data.status.contains(Integer.valueOf(0))) {
            // This branch runs for a null or empty list or one without 0. For example, [1, 2]
            // gives false, while [1, 0] takes the else branch and gives true.
            presenter.model.setEnabled(false);
        } else {
            presenter.model.setEnabled(true);
        }
        // The view is called after the flag is set, in both branches.
        presenter.view.getExceptionStatusSuc(apiResponse.data);
    }
}
