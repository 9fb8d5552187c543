/*
 * Handles a tap on a system-helper rich message in the chat. It logs a click event tagged with the
 * message's rich title, then opens whatever the rich link type selects. Type 2104 enters a live
 * room whose id is parsed from richLinkContent. Any other type goes through ZARouter, with the
 * whole rich content serialized to JSON as the route parameters.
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

class ChatRowHelperClickListener implements View.OnClickListener {
    final ChatRowHelper helper;
    final MessageEntity message;

    ChatRowHelperClickListener(ChatRowHelper helper, MessageEntity message) {
        this.helper = helper;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO tracking SDK before any handling.
        VdsAgent.onClick(this, v);
        PageEvent.createClickEvent()
                .setPageName("ChatPage")
                .setElementName("SystemHelperMsgClick")
                .setOperType(message.richContentEntity.richTitle)
                .send();

        RouterEntity routerEntity = new RouterEntity();
        // directType carries the same link type that the branch below tests.
        routerEntity.directType = message.richContentEntity.richLinkType;
        routerEntity.params = new Gson().toJson(message.richContentEntity);
        // 2104: 进入直播间
        if (2104 == message
                .richContentEntity.richLinkType) {
            LiveRoomEntry.enterLiveRoom(helper.getContext(), Long.parseLong(message
                    .richContentEntity.richLinkContent), "LiveHelper");
        } else {
            ZARouter.getInstance().gotoActivity(routerEntity, "chat");
        }
    }
}
