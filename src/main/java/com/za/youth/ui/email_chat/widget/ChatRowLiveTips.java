/*
 * Renders one incoming live-tip card with an avatar, a rounded photo, a title on a wide
 * background, a body text and a time label. The constructor inflates the layout and caches its
 * views. setMessage needs a message with a non-null richContentEntity. It widens the title to wrap
 * its content, binds the fields, sets a click listener carrying the message and hides the item
 * when status is -1. Unlike ChatRowHelper, the photo is always shown, with the default avatar used
 * when the rich image URL is empty.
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

public class ChatRowLiveTips extends LinearLayout {
    private ImageView avatarView;
    private MessageEntity message;
    private ImageView photoView;
    private TextView contentView;
    private TextView richContentView;
    private TextView timeView;
    private View itemLayout;

    public ChatRowLiveTips(Context context) {
        super(context);
        this.initViews();
    }

    private void initViews() {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating into this attaches the layout's children so the lookups below find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.email_chat_row_live_tips, this);
        itemLayout  = findViewById(R.id.item_layout);
        this.avatarView = findViewById(R.id.iv_chat_row_live_tips_avatar);
        this.contentView = findViewById(R.id.iv_chat_row_live_tips_content);
        this.photoView = findViewById(R.id.iv_chat_row_live_tips_photo);
        this.timeView = findViewById(R.id.tv_chat_row_live_tips_time);
        this.richContentView = findViewById(R.id.rich_content);
    }

    private void setAvatar(String url) {
        if (!StringUtils2.isEmpty(url)) {
            // Non-empty URLs are requested as 120 center-cropped squares; otherwise the bundled
            // default avatar is shown.
            ImageUtils.displayTransformed(this.avatarView, ImageUrls.cropCenterSquare(url, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(this.avatarView, R.drawable.default_avatar);
        }

        // The listener receives only this row.
        this.avatarView.setOnClickListener(new ChatRowLiveTipsEmptyClickListener(this));
    }

    private void loadPhoto(String url) {
        if (!StringUtils2.isEmpty(url)) {
            // The photo is cropped to a 150 square with corners rounded by 8. default_avatar serves as
            // both placeholder and error image.
            RequestBuilder builder = ImageLoader.newRequest();
            builder.load(ImageUrls.cropCenterSquare(url, 150));
            builder.roundedCorners(8);
            builder.error(R.drawable.default_avatar);
            builder.placeholderRes(R.drawable.default_avatar);
            builder.into(this.photoView);
        } else {
            // With no URL, the default avatar resource goes through the same rounded-corner
            // request, so the photo keeps its shape and the view is never hidden.
            RequestBuilder builder = ImageLoader.newRequest();
            builder.loadRes(R.drawable.default_avatar);
            builder.roundedCorners(8);
            builder.error(R.drawable.default_avatar);
            builder.placeholderRes(R.drawable.default_avatar);
            builder.into(photoView);
        }
    }

    private void setContentBackground() {
        contentView.setBackgroundResource(R.drawable.email_chat_row_other_big_bg);
        // getLayoutParams is non-null because the view comes from the inflated layout;
        // setLayoutParams is what makes the new width trigger a relayout.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.contentView.setLayoutParams(params);
    }

    /**
     * 设置邮件消息体
     */
    public void setMessage(MessageEntity message, String avatarUrl) {
        this.message = message;
        // Background and width are reset on every bind, before any text is set.
        setContentBackground();
        bindData(avatarUrl);
        setOnClickListener(new ChatRowLiveTipsClickListener(this, message));
        // Status -1 hides the item; any other status shows it again on a later bind.
        if (message.status == -1) {
            itemLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(itemLayout, GONE);
        } else {
            itemLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(itemLayout, VISIBLE);
        }
    }

    private void bindData(String avatarUrl) {
        setAvatar(avatarUrl);
        // richContentEntity must be non-null here; its image URL, title and body all feed this
        // row.
        this.loadPhoto(this.message.richContentEntity.richImageURL);
        // A non-zero timestamp wins; a zero timestamp uses sendTime when it is non-empty, and
        // otherwise formats new Date(0).
        if (this.message.timestamp != 0 || TextUtils.isEmpty(this.message.sendTime)) {
            this.timeView.setText(DateUtils.formatChatTime(new Date(this.message.timestamp)));
        } else {
            this.timeView.setText(this.message.sendTime);
        }
        // A sendTime of exactly one space hides the label whichever text was set.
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
