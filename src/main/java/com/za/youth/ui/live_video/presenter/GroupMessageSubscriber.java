package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ListResult;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class GroupMessageSubscriber extends ResponseCallback<ApiResponse<ListResult<LiveMessageEntity>>> {
    final LiveRoomController presenter;

    GroupMessageSubscriber(LiveRoomController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ListResult<LiveMessageEntity>> response) {
        // An absent or empty list leaves the current chat as it is instead of clearing it.
        if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
            presenter.view.addGroupMessages(response.data.list);
        }
    }
}
