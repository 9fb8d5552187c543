/*
 * Chat-list row for a received text message. The constructor inflates the layout and caches its
 * child views once; bind then restores the bubble's default style before filling the avatar, the
 * time and the text. When the message status is -1, bind hides the whole item. The text view
 * auto-links all link types, but drops to phone-number linking alone if setting the text throws.
 */
package com.za.youth.ui.email_chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.chat.ChatActionListener;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.StringUtils2;

import java.util.Date;

public class ChatRowTextReceived extends LinearLayout {

    private View itemLayout;
    private ImageView avatarView;
    private TextView contentView;
    private TextView timeView;

    /**
     * Package-private, so code elsewhere in this package can read the message and callback from
     * the last bind.
     */
    MessageEntity message;
    ChatActionListener callback;

    public ChatRowTextReceived(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_text_received, this);

        itemLayout = findViewById(R.id.item_layout);
        avatarView = (ImageView) findViewById(R.id.iv_chat_row_text_received_avatar);
        contentView = (TextView) findViewById(R.id.tv_chat_row_text_received_content);
        timeView = (TextView) findViewById(R.id.tv_chat_row_text_received_time);
        // The auto-link mask is set once here; the exception guard keeps a failure in enabling
        // linking from breaking construction.
        try {
            contentView.setAutoLinkMask(Linkify.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-empty URL loads a 120-pixel centre-square crop; an empty or null one shows the bundled
     * default avatar.
     */
    private void loadAvatar(String url) {
        if (!StringUtils2.isEmpty(url)) {
            ImageUtils.displayTransformed(avatarView, ImageUrls.cropCenterSquare(url, 120));
        } else {
            //默认
            ImageUtils.displayResourceIfNonZero(avatarView, R.drawable.default_avatar);
        }

        // A new profile listener that holds this row is attached on every bind.
        avatarView.setOnClickListener(new ChatRowTextReceivedProfileListener(this));
    }

    /**
     * bind runs this before anything else, so a background or width left by an earlier bind never
     * carries over to the next message.
     */
    private void resetContentStyle() {
        contentView.setBackgroundResource(R.drawable.email_chat_row_other_bg);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Content is bound even when status is -1; only the item's visibility changes.
     */
    public void bind(MessageEntity message, ChatActionListener callback, String headerImgUrl) {
        this.message = message;
        this.callback = callback;

        resetContentStyle();
        bindTimeAndContent(headerImgUrl);
        if (message.status == -1) {
            itemLayout.setVisibility(GONE);
        } else {
            itemLayout.setVisibility(VISIBLE);
        }
    }

    private void bindTimeAndContent(String headerImgUrl) {

        loadAvatar(headerImgUrl);

        // A server-formatted sendTime is used only when no timestamp exists. For example,
        // timestamp 0 with a non-empty sendTime shows that string. Any non-zero timestamp is
        // formatted by DateUtils, and so is timestamp 0 with an empty sendTime.
        if (message.timestamp == 0 && !TextUtils.isEmpty(message.sendTime)) {
            timeView.setText(message.sendTime);
        } else {
            timeView.setText(DateUtils.formatChatTime(new Date(message.timestamp)));
        }

        // A sendTime of exactly one space hides the time row, even if a timestamp was formatted
        // above.
        if (" ".equals(message.sendTime)) {
            timeView.setVisibility(GONE);
        } else {
            timeView.setVisibility(VISIBLE);
        }

        // If setting the text throws, the mask drops to phone numbers and the text is set again.
        // That narrower mask then stays on this instance for every later bind.
        try {
            contentView.setText(message.content);
        } catch (Exception e) {
            e.printStackTrace();
            contentView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            contentView.setText(message.content);
        }
    }

}
