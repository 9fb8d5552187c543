/*
 * Handles a tap on an entry in the viewer strip by opening that viewer's user card and reporting a
 * click event, reading the viewer list, live view, role type and anchor id from the
 * LiveMiddleLayout it was built with.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveViewerAdapter;

class LiveMiddleAudienceListener implements LiveViewerAdapter.AudienceClickListener {

    private final LiveMiddleLayout layout;

    LiveMiddleAudienceListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAudienceClick(int position) {
        // Positions outside the current viewers list are ignored, so a tap that arrives after the
        // list shrinks neither throws nor reports an event.
        if (position >= 0 && position < layout.viewers.size()) {
            LiveEnterMsg user = layout.viewers.get(position);
            layout.liveView.showUserCard(user.memberID);
            // The tapped index goes in as the location id, the viewer as receiver and the anchor
            // as content id, so the report ties seat, viewer and room together.
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("AudienceBlockClick")
                    .setLocId(position)
                    .setReceiverId(user.memberID)
                    .setOperType(layout.getRoleType())
                    .setContentId(layout.anchorId)
                    .report();
        }
    }
}
