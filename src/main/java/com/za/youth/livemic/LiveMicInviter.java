/*
 * Static entry points that tell the server whether a mic invitation succeeded or failed. Each call
 * builds a new LiveService and subscribes with no lifecycle provider. isInviting is a shared
 * static flag; in this package only InviteSuccessCallback writes it, setting it to false.
 */
package com.za.youth.livemic;

import com.za.youth.ui.live_video.service.LiveService;
import com.talreren.network.NetworkManager;

/**
 *  连麦邀请结果通知
 */
public final class LiveMicInviter {
    /**
     * 是否在邀请中
     */
    public static boolean isInviting = false;

    public static final LiveMicInviter INSTANCE = new LiveMicInviter();

    private LiveMicInviter() {
        // no-op
    }

    /**
     * 通知服务器-邀请成功
     */
    public static final void notifyInviteSuccess(long sendMemberId, int type) {
        // Passes type and the sending member id through unchanged, and InviteSuccessCallback
        // clears isInviting when the call finishes.
        NetworkManager.newLifecycleRequestBuilder(null)
            .createCall(
                NetworkManager.createService(LiveService.class).successInviteLinkMic(sendMemberId, type)
            )
            .subscribe(
                new InviteSuccessCallback()
            );
    }

    /**
     * 通知服务器-邀请失败
     */
    public static final void notifyInviteFailed(long sendMemberId) {
        // This path takes no type, and its callback leaves isInviting as it is.
        NetworkManager.newLifecycleRequestBuilder(null)
            .createCall(
                NetworkManager.createService(LiveService.class).failedInviteLinkMic(sendMemberId)
            )
            .subscribe(
                new InviteFailedCallback()
            );
    }
}
