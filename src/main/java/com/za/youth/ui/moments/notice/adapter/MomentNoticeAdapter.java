/*
 * RecyclerView adapter for moment notices. setNotices replaces the backing list and addNotices
 * appends to it; both then refresh all rows. Each bind parses the notice content through
 * MessageConverter into a MomentNoticeEntity and fills in text, time, avatar, optional image, VIP
 * badge and gender icon. It then attaches new click listeners that hold this adapter and the
 * parsed entity, and these read the package-private context to navigate.
 */
package com.za.youth.ui.moments.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.adapter.CommonAdapter;
import com.za.youth.framework.im.MessageConverter;
import com.za.youth.ui.moments.notice.entity.MomentNoticeEntity;
import com.za.youth.ui.moments.notice.entity.MomentNotice;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.TimeFormatUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.Date;

public class MomentNoticeAdapter extends CommonAdapter {

    /**
     * Package-private so the click listeners in this package can navigate from it.
     */
    Context context;
    /**
     * Null until the first setNotices; getItemCount reports 0 until then.
     */
    private ArrayList<MomentNotice> notices = null;

    public MomentNoticeAdapter(Context context) {
        // Rows come from this class's own notices list through the overridden getItemCount and
        // onBindViewHolder.
        super(null);
        this.context = context;
    }

    /**
     * Keeps the caller's list itself as the backing store, so later addNotices calls append into
     * that same list.
     */
    public void setNotices(ArrayList<MomentNotice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    public void addNotices(ArrayList<MomentNotice> notices) {
        // Precondition: setNotices must have run first, because this appends to the stored list.
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MomentNoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_moment_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotice(((MomentNoticeViewHolder) holder), position);
    }

    /**
     * Field initializers run after super() has set itemView and before the constructor body, so
     * all views are looked up once per holder.
     */
    class MomentNoticeViewHolder extends RecyclerView.ViewHolder {
        public MomentNoticeViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.moment_content);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
        }

        TextView contentView;
        TextView nicknameView = ViewUtils.findView(itemView, R.id.tv_nickname);
        TextView timeView;
        ImageView avatarView = ViewUtils.findView(itemView, R.id.iv_moment_avatar);
        ImageView imageView = ViewUtils.findView(itemView, R.id.iv_moment_img);
        View itemLayout = ViewUtils.findView(itemView, R.id.item_layout);

        ImageView vipView = ViewUtils.findView(itemView, R.id.vip_iv);
        ImageView genderView = ViewUtils.findView(itemView, R.id.gender_iv);
    }

    private void bindNotice(final MomentNoticeViewHolder holder, int position) {
        // The content is parsed again on every bind; the listeners below capture this entity, so
        // each click acts on this row's data.
        final MomentNoticeEntity momentNoticeEntity = MessageConverter.parseMomentNotice(notices.get(position).content);
        holder.contentView.setText(momentNoticeEntity.richContent);
        holder.nicknameView.setText(momentNoticeEntity.richNickname);
        // sendTimestamp is taken by Date as milliseconds since the epoch.
        holder.timeView.setText(TimeFormatUtils.formatDateTime(new Date(notices.get(position).sendTimestamp)));
        //头像
        loadAvatar(holder.avatarView, momentNoticeEntity.richAvatarURL);
        // Visibility is set in both branches because holders are recycled and may still show the
        // previous row's image.
        if (StringUtils2.isEmpty(momentNoticeEntity.richImageURL)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            loadImage(holder.imageView, momentNoticeEntity.richImageURL);
        }
        if (momentNoticeEntity.richIsVIP) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        // Gender 0 shows the male icon; any other value shows the female icon.
        if (momentNoticeEntity.richGender == 0) {
            holder.genderView.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderView.setImageResource(R.drawable.icon_female);
        }

        // New listeners on every bind replace the ones left from the holder's previous row.
        holder.itemView.setOnClickListener(new MomentClickListener(this,momentNoticeEntity));
        holder.nicknameView.setOnClickListener(new NicknameClickListener(this,momentNoticeEntity));
        holder.avatarView.setOnClickListener(new AvatarClickListener(this,momentNoticeEntity));
        holder.vipView.setOnClickListener(new VipClickListener(this,momentNoticeEntity));
        holder.genderView.setOnClickListener(new GenderClickListener(this,momentNoticeEntity));

    }

    /**
     * A non-empty URL loads a 120-size center-square crop; otherwise the default avatar resource
     * is shown.
     */
    private void loadAvatar(ImageView targetView, String avatarUrl) {
        if (!StringUtils2.isEmpty(avatarUrl)) {
            ImageUtils.displayTransformed(targetView, ImageUrls.cropCenterSquare(avatarUrl, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(targetView, R.drawable.default_avatar);
        }
    }

    /**
     * Loads a 300-size center-square crop with the default image as placeholder and error image,
     * using progressive rendering and corners rounded by 4dp converted to pixels for this context.
     */
    private void loadImage(ImageView targetView, String imgUrl) {
        RequestBuilder builder = ImageLoader.newRequest();
        builder.load(ImageUrls.cropCenterSquare(imgUrl, 300));
        builder.error(R.drawable.default_img);
        builder.placeholderRes(R.drawable.default_img);
        builder.progressiveRendering();
        builder.roundedCorners(DimensionUtils.dpToPx(context, 4.0F));
        builder.into(targetView);
    }

}
