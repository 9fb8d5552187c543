/*
 * Click handler for the invite mask view. Once a click passes the inherited throttle and
 * input-panel checks, it sends a throttled link-mic invite for the view's liveActivity. It then
 * reports a LinkBlockInviteLinkBtnClick event on LiveHousePage, with the room id as content id.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;

class MaskInviteClickHandler extends MaskClickHandler {
    final MaskInviteView view;

    MaskInviteClickHandler(MaskInviteView view, BaseLiveActivity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void onUnthrottledClick(View v) {
        LinkMicRequests.sendInviteThrottled(view.liveActivity);
        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("LinkBlockInviteLinkBtnClick").setContentId(Integer.valueOf(view.liveActivity.roomId)).report();
    }
}
