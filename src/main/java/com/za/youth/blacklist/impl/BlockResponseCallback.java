/*
 * Handles a successful block or unblock response. It shows a toast that matches the action, calls
 * the controller's listener with success true and the action, and then posts a BlockEvent with the
 * member id and action on the event bus.
 */
package com.za.youth.blacklist.impl;

import com.za.youth.App;
import com.za.youth.event.BlockEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.ToastUtils;

class BlockResponseCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final BlockControllerImpl controller;
    final boolean blocking;
    final long memberId;

    BlockResponseCallback(BlockControllerImpl controller, boolean blocking, long memberId) {
        this.controller = controller;
        this.blocking = blocking;
        this.memberId = memberId;
    }

    /**
     * Only onSuccess is overridden, so any listener call made by this class has success set to
     * true.
     */
    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        if(blocking) {
            ToastUtils.showToast(App.getAppContext(), "已拉黑对方");
        } else {
            ToastUtils.showToast(App.getAppContext(), "已取消拉黑");
        }

        // The listener is read when the response arrives, so one set after the request went out
        // still gets the result.
        if (controller.listener != null) {
            controller.listener.onBlockResult(true, blocking);
        }

        EventBusUtil.post(new BlockEvent(memberId, blocking));
    }
}
