/*
 * Receives the room's agree-link-mic-way response and hands its LinkMicInfo payload to the
 * GiftCallback that started the request. A -10510002 failure is swallowed, and other failures and
 * errors fall through to the base handling.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.LinkMicInfo;
import com.za.youth.ui.live_video.linkmic.GiftCallback;

final class AgreeWaySubscriber extends ResponseCallback<ApiResponse<LinkMicInfo>> {
    final GiftCallback linkMicView;

    AgreeWaySubscriber(GiftCallback linkMicView) {
        this.linkMicView = linkMicView;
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
    public void onSuccess(ApiResponse<LinkMicInfo> linkMicInfoApiResponse) {
        // The callback is not null-checked. fetchAgreeLinkMicWay has already used it for its
        // lifecycle provider, so it is non-null here. The data field is passed on as it is, even
        // if null.
        this.linkMicView.onLinkMicInfo(linkMicInfoApiResponse.data);
    }

    @Override
    public void onFailure(String code, String message) {
        if ("-10510002".equals(code)) {
            return;
        }
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
