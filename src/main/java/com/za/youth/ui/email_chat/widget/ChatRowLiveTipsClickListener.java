/*
 * Handles a tap on a live-tips message. It logs a LiveHelperMsgClick event, then either enters the
 * live room when the rich link type is 2104, parsing the room id from richLinkContent, or routes
 * with the JSON-serialized rich content.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class ChatRowLiveTipsClickListener implements View.OnClickListener {
    final ChatRowLiveTips row;
    final MessageEntity message;

    ChatRowLiveTipsClickListener(ChatRowLiveTips row, MessageEntity message) {
        this.row = row;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unlike the helper-message click, this event carries no operation type.
        PageEvent.createClickEvent()
                .setPageName("ChatPage")
                .setElementName("LiveHelperMsgClick")
                .send();

        RouterEntity routerEntity = new RouterEntity();
        routerEntity.directType = message.richContentEntity.richLinkType;
        routerEntity.params = new Gson().toJson(message.richContentEntity);
        // 2104: 进入直播间
        if (2104 == message
                .richContentEntity.richLinkType) {
            LiveRoomEntry.enterLiveRoom(row.getContext(), Long.parseLong(message
                    .richContentEntity.richLinkContent), "LiveHelper");
        } else {
            // Unlike the helper row, this call passes no second string argument to gotoActivity.
            ZARouter.getInstance().gotoActivity(routerEntity);
        }
    }
}
