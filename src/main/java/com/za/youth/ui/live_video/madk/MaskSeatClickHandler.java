/*
 * Click handler for the seat mask view, with ALL and LIVE_VIDEO as its throttle tags. Once a click
 * passes the inherited throttle and input-panel checks, it sets link-mic status to false on the
 * view's liveActivity. It then reports a LinkBlockGoLinkBtnClick event with the room id.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.ui.live_video.BaseLiveActivity;

class MaskSeatClickHandler extends MaskClickHandler {
    final MaskSeatView view;

    MaskSeatClickHandler(MaskSeatView view, BaseLiveActivity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public ThrottleTag[] getTagsForView(View v) {
        return new ThrottleTag[]{ThrottleTag.ALL, ThrottleTag.LIVE_VIDEO};
    }

    @Override
    public void onUnthrottledClick(View v) {
        view.liveActivity.onLinkMicStatus(false);
        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("LinkBlockGoLinkBtnClick").setContentId(Integer.valueOf(view.liveActivity.roomId)).report();
    }
}
