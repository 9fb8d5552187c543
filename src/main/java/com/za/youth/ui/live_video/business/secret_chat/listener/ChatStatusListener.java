/*
 * Callback contract for call details (display user id and price as strings) and changes to an
 * enabled flag.
 */
package com.za.youth.ui.live_video.business.secret_chat.listener;

import com.talreren.base.view.LoadingView;

public interface ChatStatusListener extends LoadingView {

    void onCallInfo(String displayUserId, String price);

    void onEnabledChanged(boolean enable);
}
