/*
 * Lists visitors, each row showing an avatar, nickname, gender icon, basic info, last-visit time,
 * VIP badge and a follow button. The visitor list passed to the constructor is kept by reference.
 * onBindViewHolder fills each row, and for a visitor not yet followed it attaches a
 * VisitorClickListener built from this adapter and that visitor. followVisitor sends the follow
 * request through FollowManager, with a VisitorFollowCallback built from the same adapter and
 * visitor.
 */
package com.za.youth.ui.profile.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.profile.model.UserBrief;
import com.za.youth.util2.FollowManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.VisitorViewHolder> {

    /**
     * A null list gives zero rows.
     */
    private List<UserBrief> visitors;

    public VisitorAdapter(List<UserBrief> visitors) {
        this.visitors = visitors;
    }

    @Override
    public int getItemCount() {
        return visitors == null ? 0 : visitors.size();
    }

    @Override
    public VisitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_visitor_item_layout, parent, false);
        return new VisitorViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(VisitorViewHolder holder, int position) {
        final UserBrief visitor = visitors.get(position);

        holder.nicknameView.setText(visitor.nickname); // 用户昵称

        // When NumberFormatter.isZero reports the gender as zero, the row shows the male icon. Any
        // other value shows the female icon.
        if (NumberFormatter.isZero(visitor.gender)) { // 性别
            holder.genderView.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderView.setImageResource(R.drawable.icon_female);
        }

        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(holder.avatarView.getContext());
        // The avatar is cropped to a square of 70dp in pixels, for example 210 px at density 3.0.
        // It is drawn as a circle, with the default avatar as the placeholder.
        requestBuilder.load(ImageUrls.cropCenterSquare(visitor.avatarURL, DimensionUtils.dpToPx(holder.avatarView.getContext(), 70.0F)));
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        requestBuilder.into(holder.avatarView);

        holder.infoView.setText(visitor.joinBasicFiles());
        holder.timeView.setText(visitor.lastTimeDesc);

        // GONE leaves no gap in the row when the visitor is not a VIP.
        holder.vipView.setVisibility(visitor.isVIP ? View.VISIBLE : View.GONE);

        // A followed row gets grey text and the disabled background, and is not clickable. Any
        // other row gets the active look, is clickable and gets a new listener tied to this
        // visitor. Both branches set text colour, text, background and clickability because
        // holders are recycled between rows.
        if (visitor.isHasFollow) {
            holder.followView.setTextColor(Color.parseColor("#B5B4B8"));
            holder.followView.setText("已关注");
            holder.followView.setBackgroundResource(R.drawable.bg_visitor_attention_disable_shape);
            holder.followView.setClickable(false);
        } else {
            holder.followView.setTextColor(Color.parseColor("#626166"));
            holder.followView.setText("+ 关注");
            holder.followView.setBackgroundResource(R.drawable.bg_visitor_attention_shape);
            holder.followView.setClickable(true);
            holder.followView.setOnClickListener(new VisitorClickListener(this, visitor));
        }

    }

    /**
     * Passes the visitor's objectID, a VisitorFollowCallback holding this adapter and the visitor,
     * and 0 to FollowManager.follow.
     */
    final void followVisitor(final UserBrief visitor) {
        FollowManager.follow(visitor.objectID, new VisitorFollowCallback(this, visitor), 0);
    }

    class VisitorViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView; // 头像
        // 昵称
        private TextView nicknameView;
        // 性别
        private ImageView genderView;
        // 基本信息
        private TextView infoView;
        // 时间
        private TextView timeView;
        // VIP
        private ImageView vipView;
        // 关注
        private TextView followView;

        VisitorViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            genderView = itemView.findViewById(R.id.iv_gender);
            infoView = itemView.findViewById(R.id.tv_info);
            timeView = itemView.findViewById(R.id.time_tv);
            vipView = itemView.findViewById(R.id.iv_vip);
            followView = itemView.findViewById(R.id.follow_tv);
        }
    }

}
