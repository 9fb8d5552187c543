/*
 * View contract that receives profile detail, switches a loading state on or off and reports
 * network errors.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.UserProfileDetail;
import com.talreren.base.view.BaseView;

public interface ProfileLoadingView extends BaseView {

    void setData(UserProfileDetail profile);

    void setLoading(boolean loading);

    void showNetworkError();
}
