/*
 * Handles the mic queue request. On success the returned queue is stored in MicQueueManager, and
 * when notification is requested and an activity is present, the queue's member list is passed to
 * that activity. Start, failure and error use the base callback handling.
 */
package com.za.youth.ui.live_video.business;

import android.util.Log;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;

final class MicQueueCallback extends ResponseCallback<ApiResponse<LinkMicInfoEntity>> {

    /**
     * Chosen per request: false refreshes the stored queue without telling the activity.
     */
    final boolean shouldNotify;
    final BaseLiveActivity liveActivity;

    MicQueueCallback(boolean notify, BaseLiveActivity activity) {
        this.shouldNotify = notify;
        this.liveActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ApiResponse<LinkMicInfoEntity> response) {
        // A non-null response updates the manager even when its data is null. Notifying the
        // activity needs both data and shouldNotify.
        Log.i("rade3", "IM#requestMicQueue() —>" + "onBusinessSuccess()");
        /*1.更新队列 */
        if (response != null)
            MicQueueManager.updateEntity(response.data);
        /*2.通知队列变化*/
        if (response != null && response.data != null)
            if (shouldNotify && liveActivity != null) {
                // The activity receives getMemberList from the freshly stored entity, after the
                // manager has been updated.
                liveActivity.onLinkMicListChanged(response.data.getMemberList());
            }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
