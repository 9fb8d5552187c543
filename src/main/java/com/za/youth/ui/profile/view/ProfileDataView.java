/*
 * View contract that receives a loaded API response with an untyped payload.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.framework.network.ApiResponse;
import com.talreren.base.view.BaseView;

public interface ProfileDataView extends BaseView {

    void onDataLoaded(ApiResponse<Object> data);
}
