/*
 * Renders one incoming rich-content chat row with an avatar, an optional photo, a title, a body
 * text and a time label. The constructor inflates the row layout into itself and caches its child
 * views. setMessage must then be given a message whose richContentEntity is non-null. It sets the
 * content background, binds the fields through bindData and installs a click listener carrying the
 * message, and it hides the whole item when the message status is -1.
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
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.Date;

public class ChatRowHelper extends LinearLayout {
    private ImageView avatarView;
    private MessageEntity message;
    private ImageView photoView;
    private TextView contentView;
    private TextView richContentView;
    private TextView timeView;
    private View itemLayout;

    public ChatRowHelper(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this as the root attaches the layout's children to this row, so the
        // findViewById lookups below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_row_helper, this);
        itemLayout = findViewById(R.id.item_layout);
        avatarView = findViewById(R.id.iv_chat_row_helper_avatar);
        contentView = findViewById(R.id.iv_chat_row_helper_content);
        photoView = findViewById(R.id.iv_chat_row_helper_photo);
        timeView = findViewById(R.id.tv_chat_row_helper_time);
        richContentView = findViewById(R.id.rich_content);
    }

    private void setAvatar(String url) {
        if (!StringUtils2.isEmpty(url)) {
            // A non-empty URL is rewritten to a 120 center-cropped square; an empty or null one
            // shows the bundled default avatar.
            ImageUtils.displayTransformed(this.avatarView, ImageUrls.cropCenterSquare(url, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(this.avatarView, R.drawable.default_avatar);
        }
        // A new listener holding only this row, not the message, is set on every bind.
        avatarView.setOnClickListener(new ChatRowHelperEmptyClickListener(this));
    }

    private void setPhoto(String url) {
        // The photo view is hidden entirely when the rich message has no image URL, so no
        // placeholder takes space in the row.
        if (!StringUtils2.isEmpty(url)) {
            photoView.setVisibility(VISIBLE);
            RequestBuilder builder = ImageLoader.newRequest();
            builder.load(url);
            // 36 goes to the loader as the corner radius; default_helper covers both the loading
            // and the failed state.
            builder.roundedCorners(36);
            builder.error(R.drawable.default_helper);
            builder.placeholderRes(R.drawable.default_helper);
            builder.into(photoView);
        } else {
            photoView.setVisibility(GONE);
        }
    }

    private void setContentBackground() {
        this.contentView.setBackgroundResource(R.drawable.email_chat_row_other_bg);
    }

    /**
     * 设置消息体
     */
    public void setMessage(MessageEntity message, String avatarUrl) {
        // Stored before bindData because bindData reads every field from this.message.
        this.message = message;
        setContentBackground();
        bindData(avatarUrl);
        setOnClickListener(new ChatRowHelperClickListener(this, message));
        // Status -1 collapses the item layout to GONE; any other status makes it visible again,
        // which matters when setMessage is called again on the same row.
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
        setPhoto(this.message.richContentEntity.richImageURL);
        // A non-zero timestamp always wins; sendTime text is used only when the timestamp is 0 and
        // sendTime is non-empty, and a zero timestamp with empty sendTime formats new Date(0).
        if (this.message.timestamp != 0 || TextUtils.isEmpty(this.message.sendTime)) {
            this.timeView.setText(DateUtils.formatChatTime(new Date(this.message.timestamp)));
        } else {
            this.timeView.setText(this.message.sendTime);
        }
        // Visibility is decided apart from the text: a sendTime of exactly one space hides the
        // label even when the timestamp supplied the text.
        if (" ".equals(this.message.sendTime)) {
            timeView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(timeView, GONE);
        } else {
            timeView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(timeView, VISIBLE);
        }
        contentView.setText(this.message.richContentEntity.richTitle);
        richContentView.setText(this.message.richContentEntity.richContent);
    }

}
