/*
 * Results of sending a game invite: onConfirm carries the server's match id, and onFail carries an
 * error code and message.
 */
package com.za.youth.ui.live_video.linkmic;

import com.talreren.base.view.BaseView;

/**
 * fileName: com.za.youth.ui.live_video.linkmic.GameInviteCallback.java
 * description: 邀请挑战回调
 */
public interface GameInviteCallback extends BaseView {
    void onConfirm(long matchId);

    void onFail(String errorCode, String errorMsg);
}
