/*
 * Click handler for the applied mask view. It returns ALL and LIVE_VIDEO as its throttle tags.
 * Once a click passes the inherited throttle and input-panel checks, it sets link-mic status to
 * false on the view's own liveActivity, not on the activity given to the constructor.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.ui.live_video.BaseLiveActivity;

class MaskAppliedClickHandler extends MaskClickHandler {
    final MaskAppliedView view;

    MaskAppliedClickHandler(MaskAppliedView view, BaseLiveActivity baseLiveActivity) {
        super(baseLiveActivity);
        this.view = view;
    }

    @Override
    public ThrottleTag[] getTagsForView(View v) {
        return new ThrottleTag[]{ThrottleTag.ALL, ThrottleTag.LIVE_VIDEO};
    }

    @Override
    public void onUnthrottledClick(View v) {
        view.liveActivity.onLinkMicStatus(false);
    }
}
