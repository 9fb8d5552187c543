/*
 * Fades the activity's header out as the app bar collapses.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 随折叠进度修改头部透明度
 */
class ChatRecordOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final ChatRecordActivity activity;

    ChatRecordOffsetListener(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // The whole percent is computed first: an offset of -150 over a range of 200 gives
        // 15000/200 = 75, so p is 0.75 and alpha 0.25. A zero range keeps alpha at 1.
        float p = totalScrollRange == 0 ? 0 : Math.abs(verticalOffset) * 100 / totalScrollRange * 0.01f;
        activity.headerLayout.setAlpha(1 - p);
    }
}
