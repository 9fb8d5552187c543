/*
 * Turns one page of the followed-members moment feed into calls on the owning FollowListModel's
 * view. A missing response, a failure or an error shows the network error view. An empty first
 * page shows recommended follows, and anything else, including an empty later page, goes to
 * showMoments.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentFollowData;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.MemberList;

class FollowListCallback extends ResponseCallback<ApiResponse<MomentFollowData>> {
    final FollowListModel model;
    final int page;

    FollowListCallback(FollowListModel followListModel, int page) {
        model = followListModel;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse<MomentFollowData> response) {
        // Both null checks come before any field is read, so a success with no body is shown as an
        // error instead of failing.
        if (response == null || response.data == null) {
            model.view.showNetErrorView();
            return;
        }

        MemberList<Moment> moments = response.data.list;
        // an empty first page shows the recommended follows instead
        if (page == 1 && CollectionUtils.isEmpty(response.data.list)) {
            model.view.showRecommendedFollows(response.data.recommendFollows, response.data.hasFollow);
            return;
        }
        model.view.showMoments(moments);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        model.view.showNetErrorView();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        model.view.showNetErrorView();
    }

}
