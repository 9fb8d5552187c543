/*
 * Receives the viewer-list response started by LiveMiddlePresenter.loadAudience and hands the list
 * to the presenter's view for display.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import java.util.List;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ListResult;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;

class LiveMiddleAudienceCallback extends ResponseCallback<ApiResponse<ListResult<LiveEnterMsg>>> {

    private final LiveMiddlePresenter presenter;

    LiveMiddleAudienceCallback(LiveMiddlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ListResult<LiveEnterMsg>> response) {
        // A missing payload, a missing list or a view already detached by the presenter ends the
        // callback silently, so the viewer list is left as it was.
        if (response.data == null || response.data.list == null || presenter.view == null) {
            return;
        }
        List<LiveEnterMsg> data = response.data.list;
        presenter.view.setViewerList(data);
    }
}
