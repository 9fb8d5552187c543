/*
 * A full-width chat-list banner row: tapping its item area posts an OpenVipEvent on the event bus,
 * and building the row sends one exposure analytics event.
 */
package com.za.youth.ui.email_chat.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.OpenVipEvent;
import com.talreren.base.util.ViewUtils;

public class ChatRowOpenVip extends LinearLayout {

    public ChatRowOpenVip(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_open_vip, this);
        // The click goes only to the event bus, so whichever subscriber handles OpenVipEvent
        // decides what happens on tap.
        ViewUtils.setClickListener(findViewById(R.id.item_layout), v -> EventBusUtil.post(new OpenVipEvent()));

        // Exposure is reported from initViews, which only the constructor calls, so it is sent
        // once per constructed instance and never again when that instance is reused.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLike")
                .setAccessPoint(5)
                .setAccessPointDesc("消息优先条幅曝光")
                .send();
    }

}
