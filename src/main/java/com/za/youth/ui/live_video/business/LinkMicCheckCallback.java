/*
 * Handles the server check that runs before a viewer applies to link mic. It holds the requested
 * link way, a view that supplies the Context, and an optional ApplyCallback. A success either
 * shows a wait toast or forwards to the callback. Known failure codes become numeric onFailed
 * reasons or open the wealth-level dialog, and any other code goes to the base handler.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.LastLinkMicEntity;
import com.za.youth.ui.live_video.linkmic.BaseCallback;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.ToastUtils;

final class LinkMicCheckCallback extends ResponseCallback<ApiResponse<LastLinkMicEntity>> {

    /**
     * Compared with "2" in onSuccess by calling equals on this value, so it must not be null.
     */
    final String linkMicWay;
    /**
     * Only used for its Context, for the toast text and for the wealth-level dialog.
     */
    final BaseCallback liveView;
    /**
     * May be null; every path that would notify it checks first, so the result is then simply
     * dropped.
     */
    final LinkMicRequests.ApplyCallback callback;

    LinkMicCheckCallback(String linkMicWay, BaseCallback liveView, LinkMicRequests.ApplyCallback callback) {
        this.linkMicWay = linkMicWay;
        this.liveView = liveView;
        this.callback = callback;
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
    public void onSuccess(ApiResponse<LastLinkMicEntity> response) {
        // For link mic way "2", a positive lastLinkMicTime shows a wait toast formatted as minutes
        // and seconds, and onSuccess is not called. Every other case succeeds.
        if (linkMicWay.equals("2") && response != null && response.data != null && response.data.lastLinkMicTime > 0) {
            ToastUtils.show(liveView.getContext(), liveView.getContext().getString(R.string.last_link_mic_time,
                    DateUtils.formatMinuteSecond(response.data.lastLinkMicTime)));
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // This code ends handling at once: no callback, no dialog and no base failure toast.
        if ("-10510002".equals(errorCode))
            return;
        // Codes map to reasons: -10510411 gives 1, -10510423 gives 2 and -10510433 gives 3. With a
        // null callback the reason is lost.
        if ("-10510433".equals(errorCode)) {
            if (callback != null)
                callback.onFailed(3);
        } else if ("-10510411".equals(errorCode)) {
            if (callback != null)
                callback.onFailed(1);
        } else if ("-10510423".equals(errorCode)) {
            if (callback != null)
                callback.onFailed(2);
        } else if ("-10510430".equals(errorCode)) {
            // This code shows the wealth-level dialog with the server's message instead of
            // notifying the callback.
            LinkMicRequests.showWealthLevelDialog(errorMessage, liveView.getContext());
        } else {
            super.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
