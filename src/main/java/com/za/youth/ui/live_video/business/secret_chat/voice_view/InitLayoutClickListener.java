/*
 * Runs when the permission check passes on the init layout and moves on either from cached data or
 * after loading it.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.content.Context;
import android.text.TextUtils;

import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class InitLayoutClickListener extends LiveRoomEntry.PermissionResultHandler{
    final InitLayout layout;

    InitLayoutClickListener(InitLayout initLayout) {
        layout = initLayout;
    }

    @Override
    public void onGranted(Context context) {
        // Clicks stay off until InitLayoutShowAnimListener turns them back on after the show
        // animation.
        layout.callView.setClickable(false);
        // Page 11 is shown directly only when chat words are cached and an app id is set;
        // otherwise the presenter loads init info first.
        if (layout.courier.getChatWords() != null && !TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) {
            layout.showPage(11);
        } else {
            layout.presenter.loadInitInfo(true);
        }
    }
}
