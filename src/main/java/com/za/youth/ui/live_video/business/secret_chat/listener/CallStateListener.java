/*
 * Callback contract that reports a user's online state and user info, keyed by user id.
 */
package com.za.youth.ui.live_video.business.secret_chat.listener;

import com.talreren.base.view.BaseView;

public interface CallStateListener extends BaseView {

    void onUserOnline(long userId, boolean isOnline);

    void onUserInfo(long userId, String userInfo);
}
