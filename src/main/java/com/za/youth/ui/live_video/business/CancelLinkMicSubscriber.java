/*
 * Handles the response to cancelling a link-mic application. On success with shouldNotify set, it
 * logs out of the stored room. On failure code -10510002 with shouldNotify set, it sends an
 * end-link-mic request that carries the current member's id. Other failures and errors go to the
 * base handling.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.user.UserInfoManager;

final class CancelLinkMicSubscriber extends ResponseCallback<ApiResponse<Object>> {
    final String roomId;
    final boolean shouldNotify;
    final String targetId;
    final int linkMicType;

    CancelLinkMicSubscriber(String roomId, boolean shouldNotify, String targetId, int linkMicType) {
        this.roomId = roomId;
        this.shouldNotify = shouldNotify;
        this.targetId = targetId;
        this.linkMicType = linkMicType;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(ApiResponse<Object> data) {
        // A null or empty id, or shouldNotify false, means no logout request is sent.
        if (this.roomId != null && !this.roomId.isEmpty() && this.shouldNotify) {
            LinkMicRequests.loginOutLiveRoom(this.roomId);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if ("-10510002".equals(code)) {
            if (this.shouldNotify) {
                LinkMicRequests.endLinkMic(String.valueOf(UserInfoManager.getInstance().getMemberId()), targetId, roomId, linkMicType);
            }
            // The -10510002 failure is consumed here whether or not the end request was sent, so
            // the base failure handling never sees it.
            return;
        }
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
