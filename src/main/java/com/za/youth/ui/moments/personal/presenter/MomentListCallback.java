/*
 * Routes a page of moments to the view. A missing response or data, a failure or an error shows
 * the network error view. An empty list shows the empty view only when pageType is 1, and anything
 * else, empty later pages included, goes to showMomentList.
 */
package com.za.youth.ui.moments.personal.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;
import com.za.youth.ui.moments.entity.MomentPage;
import com.talreren.base.util.CollectionUtils;

class MomentListCallback extends LoadingResponseCallback<ApiResponse<MomentPage>> {
    final PersonalMomentRequester owner;
    final int pageType;

    MomentListCallback(PersonalMomentRequester owner, int pageType) {
        this.owner = owner;
        this.pageType = pageType;
    }

    @Override
    public void onSuccess(ApiResponse<MomentPage> apiResponse) {
        if (apiResponse == null || apiResponse.data == null) {
            this.owner.view.showNetErrorView();
        } else if (CollectionUtils.isEmpty(apiResponse.data.list) && this.pageType == 1) {
            this.owner.view.showEmptyView();
        } else {
            this.owner.view.showMomentList(apiResponse.data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        this.owner.view.showNetErrorView();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        this.owner.view.showNetErrorView();
    }
}
