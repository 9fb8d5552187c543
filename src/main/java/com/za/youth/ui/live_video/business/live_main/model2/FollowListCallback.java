/*
 * Handles the reply to a follow-list request made by FollowNoticeModel. It sends the member list
 * to the model's view, or tells the view to refresh when the first request comes back empty. On
 * failure or error it tells the view that loading has finished.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;
import com.talreren.base.util.CollectionUtils;

class FollowListCallback extends ResponseCallback<ApiResponse<MemberInfo>> {

    final FollowNoticeModel model;
    /**
     * The value the request was sent with; only 1 gets the empty-list handling.
     */
    final int refresh;

    FollowListCallback(FollowNoticeModel model, int refresh) {
        this.model = model;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ApiResponse<MemberInfo> response) {
        // A reply with no data or no list reaches neither view method.
        if (response.data != null && response.data.list != null) {
            // First page came back empty
            if (refresh == 1 && CollectionUtils.isEmpty(response.data.list)) {
                model.view.refreshData();
                return;
            }
            model.view.showFollowList(response.data.list);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        model.view.onLoadFinished();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        model.view.onLoadFinished();
    }
}
