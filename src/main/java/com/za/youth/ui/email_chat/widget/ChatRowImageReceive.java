/*
 * Renders one received image message with an avatar, the image drawn by ChatReceiveImageView and a
 * time label. setMessage stores the message and the action listener in package-private fields,
 * binds the avatar, image and time, and hides the item when status is -1. The image URL comes from
 * message.content. It is requested as a center-cropped square of the same item_chat_image_size
 * dimension that ChatReceiveImageView uses for its fallback bitmap.
 */
package com.za.youth.ui.email_chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.chat.ChatActionListener;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.Date;

public class ChatRowImageReceive extends LinearLayout {
    private ImageView avatarView;
    /**
     * Package-private, so same-package classes handed this row, such as its click listeners, can
     * read the listener and message directly.
     */
    ChatActionListener listener;
    MessageEntity message;
    private ChatReceiveImageView contentImage;
    private TextView timeView;
    private View itemLayout;

    public ChatRowImageReceive(Context context) {
        super(context);
        initViews();
    }

    private void loadImage(String imageUrl) {
        RequestBuilder builder = ImageLoader.newRequest();
        // The URL is rewritten to a center-cropped square whose side is item_chat_image_size in
        // pixels.
        builder.load(ImageUrls.cropCenterSquare(imageUrl, getResources()
                .getDimensionPixelSize(R.dimen.item_chat_image_size)));
        // default_img serves as both placeholder and error image, and progressive rendering lets
        // partial data show while loading.
        builder.error(R.drawable.default_img);
        builder.placeholderRes(R.drawable.default_img);
        builder.progressiveRendering();
        builder.into(contentImage);
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_image_receive, this);
        itemLayout = findViewById(R.id.item_layout);
        avatarView = ((ImageView) findViewById(R.id.iv_chat_row_image_received_avatar));
        // The layout must declare this id as a ChatReceiveImageView, otherwise this cast throws
        // ClassCastException.
        contentImage = ((ChatReceiveImageView) findViewById(R.id.tv_chat_row_image_received_content));
        timeView = ((TextView) findViewById(R.id.tv_chat_row_image_received_time));
    }

    private void setAvatar(String avatarUrl) {
        if (!StringUtils2.isEmpty(avatarUrl)) {
            ImageUtils.displayTransformed(avatarView, ImageUrls.cropCenterSquare(avatarUrl, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(avatarView, R.drawable.default_avatar);
        }
        // A new listener holding this row is set on each bind.
        avatarView.setOnClickListener(new ChatRowImageReceiveProfileListener(this));
    }

    /**
     * 设置邮件消息体
     */
    public void setMessage(MessageEntity message, ChatActionListener listener, String avatarUrl) {
        this.message = message;
        this.listener = listener;
        bindData(avatarUrl);
        // Status -1 collapses the item; binding again with another status shows it again.
        if (message.status == -1) {
            itemLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(itemLayout, GONE);
        } else {
            itemLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(itemLayout, VISIBLE);
        }
    }

    //渲染数据
    private void bindData(String avatarUrl) {
        setAvatar(avatarUrl);
        // For received images, message.content carries the image URL itself.
        loadImage(this.message.content);
        contentImage.setOnClickListener(new ChatRowImageReceivePreviewListener(this));
        // Same time rule as the other rows: a non-zero timestamp first, otherwise a non-empty
        // sendTime, and a single-space sendTime hides the label below.
        if (this.message.timestamp != 0 || TextUtils.isEmpty(this.message.sendTime)) {
            this.timeView.setText(DateUtils.formatChatTime(new Date(this.message.timestamp)));
        } else {
            this.timeView.setText(this.message.sendTime);
        }
        if (" ".equals(this.message.sendTime)) {
            timeView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(timeView, GONE);
        } else {
            timeView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(timeView, VISIBLE);
        }
    }
}
