/*
 * Shows live rooms in a RecyclerView. setItems replaces the adapter's own list and rebinds every
 * row. onBindViewHolder fills a row with the anchor's name, intro, avatar, red-packet icon,
 * mic-mode flag, up to three linked-mic avatars, and VIP and gender icons. It then attaches a
 * LiveItemClickListener, which calls openAnchorPage to enter the room by anchorID with a
 * LiveHomePageCallback. Because holders are reused, each view a row can change is set on every
 * bind, so nothing carries over from a previous room.
 */
package com.za.youth.ui.discovery.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.live_main.image.ImageLoaderUtil;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveAdapter extends RecyclerView.Adapter<HomeLiveAdapter.LiveViewHolder>{

    private Context context;
    /**
     * The adapter owns this list and keeps element references copied in by setItems, so later
     * changes to the caller's list do not show until setItems is called again.
     */
    private List<LiveRoom> liveItems = new ArrayList<>();

    public HomeLiveAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return liveItems == null ? 0 : liveItems.size();
    }

    /**
     * The items argument must not be null: addAll would throw after the old rows had already been
     * cleared.
     */
    public void setItems(List<LiveRoom> items) {
        liveItems.clear();
        liveItems.addAll(items);
        // Every row is rebound with no diffing, even when only one room changed.
        notifyDataSetChanged();
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_layout_home_live_item, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        // position always lies below getItemCount, so get() stays inside the list.
        LiveRoom liveItem = liveItems.get(position);
        // Null entries and entries without a positive anchorID have the previous row's name,
        // description, avatar and click listener cleared, and get no new binding.
        if (liveItem == null || liveItem.anchorID <= 0) {
            holder.nickNameView.setText(null);
            holder.introduceView.setText(null);
            holder.anchorAvatarView.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        //主播昵称
        holder.nickNameView.setText(NumberFormatter.ellipsize(liveItem.nickname));
        // Fake bold is set on every bind so recycled holders look the same as new ones.
        holder.nickNameView.getPaint().setFakeBoldText(true);
        //主播描述
        holder.introduceView.setText(liveItem.getIntroduce());
        //主播头像
        if (StringUtils2.isEmpty(liveItem.coverPictureURL)) {
            // An empty cover URL falls back to a default avatar resource chosen by the LiveRoom
            // itself.
            ImageLoaderUtil.loadRoundedImage(holder.anchorAvatarView, liveItem.getDefaultAvatarRes());
        } else {
            int avatarSize = 300;
            // The cover is center-cropped to a 300-pixel square by URL. It is then shown with
            // default_avatar as the fallback, and 10 is passed as the rounded-corner argument.
            String avatarURL = ImageUrls.cropCenterSquare(liveItem.coverPictureURL, avatarSize);
            ImageUtils.displayRoundedCorners(holder.anchorAvatarView, avatarURL, R.drawable.default_avatar, 10);
        }
        //金币红包
        holder.luckRedPacketIconView.setVisibility(liveItem.hasCoinRedpacket ? View.VISIBLE : View.GONE);
        //标识
        holder.flagTextView.setVisibility(View.VISIBLE);
        // The agent is told about the visibility change that was just made.
        VdsAgent.onSetViewVisibility(holder.flagTextView, View.VISIBLE);
        holder.flagTextView.getPaint().setFakeBoldText(true);
        // Order matters here. The three-mic flag needs liveType 0. A three-mic room with liveType
        // 1 that is not full-mic drops to the last branch and shows the "hot" flag at 13sp.
        if (liveItem.isThreeMic() && liveItem.liveType == 0) {
            holder.flagTextView.setText(R.string.three_link_mic);
            holder.flagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.flagTextView.setBackgroundResource(R.drawable.bg_live_flag_multi_link_mic);
        } else if (liveItem.isFullMic()) {
            holder.flagTextView.setText(R.string.four_link_mic);
            holder.flagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.flagTextView.setBackgroundResource(R.drawable.bg_live_flag_multi_link_mic);
        } else {
            holder.flagTextView.setText(R.string.hot);
            holder.flagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.flagTextView.setBackgroundResource(R.drawable.bg_live_flag_hot);
        }
        //连麦观众
        if (CollectionUtils.isEmpty(liveItem.linkMicObjectList)) {
            int placeHolder = R.drawable.icon_live_list_link_mic;
            int borderColor = context.getResources().getColor(R.color.white);
            int borderWidth = 2;
            ImageUtils.displayResourceWithBorder(holder.viceAnchorFirstAvatarView, placeHolder, borderColor, borderWidth);
            holder.viceAnchorSecondAvatarView.setVisibility(View.GONE);
            holder.viceAnchorThirdAvatarView.setVisibility(View.GONE);
        } else if (liveItem.linkMicObjectList.size() <= 1) {
            String first = liveItem.linkMicObjectList.get(0).avatarURL;
            int borderWidth = 2;
            int borderColor = context.getResources().getColor(R.color.white);
            // 70dp is turned into pixels and used as the crop size for each linked-mic avatar URL.
            int size = DimensionUtils.dpToPx(context, 70);
            ImageUtils.displayWithBorder(holder.viceAnchorFirstAvatarView, ImageUrls.cropCenterSquare(first,size), borderColor, borderWidth);
            holder.viceAnchorSecondAvatarView.setVisibility(View.GONE);
            holder.viceAnchorThirdAvatarView.setVisibility(View.GONE);
        } else if (liveItem.linkMicObjectList.size() <= 2) {
            String first = liveItem.linkMicObjectList.get(0).avatarURL;
            String second = liveItem.linkMicObjectList.get(1).avatarURL;
            int borderWidth = 2;
            int borderColor = context.getResources().getColor(R.color.white);
            int size = DimensionUtils.dpToPx(context, 70);
            ImageUtils.displayWithBorder(holder.viceAnchorFirstAvatarView, ImageUrls.cropCenterSquare(first,size), borderColor, borderWidth);
            // Second and third slots are made visible again here because a recycled row may have
            // left them GONE.
            holder.viceAnchorSecondAvatarView.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder(holder.viceAnchorSecondAvatarView, ImageUrls.cropCenterSquare(second,size), borderColor, borderWidth);
            holder.viceAnchorThirdAvatarView.setVisibility(View.GONE);
        } else {
            String first = liveItem.linkMicObjectList.get(0).avatarURL;
            String second = liveItem.linkMicObjectList.get(1).avatarURL;
            String third = liveItem.linkMicObjectList.get(2).avatarURL;
            int size = DimensionUtils.dpToPx(context, 70);
            int borderWidth = 2;
            int borderColor = context.getResources().getColor(R.color.white);
            ImageUtils.displayWithBorder(holder.viceAnchorFirstAvatarView,ImageUrls.cropCenterSquare(first,size), borderColor, borderWidth);
            holder.viceAnchorSecondAvatarView.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder( holder.viceAnchorSecondAvatarView, ImageUrls.cropCenterSquare(second,size), borderColor, borderWidth);
            holder.viceAnchorThirdAvatarView.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder( holder.viceAnchorThirdAvatarView, ImageUrls.cropCenterSquare(third,size), borderColor, borderWidth);
        }
        // Both branches set the VIP and gender views so a reused holder never keeps the previous
        // room's state.
        if (liveItem.isVip()) {
            //VIP
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }
        if (liveItem.isMale()) {
            //男性
            holder.genderIconView.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderIconView.setImageResource(R.drawable.icon_female);
        }
        //根据主播id进入直播间
        ViewUtils.setOnClickListener(holder.itemView, new LiveItemClickListener(this,liveItem,position));
    }

    /**
     * Enters the room by anchorID alone, tagging the entry with "LiveHomePageList" and 0.
     */
    void openAnchorPage(LiveRoom liveItem) {
        LiveRoomEntry.enterLiveRoom(context, liveItem.anchorID, "LiveHomePageList", 0, new LiveHomePageCallback(this));
    }

    /**
     * Looks up each child view once at creation, so binds do not search the layout again.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        private TextView nickNameView;
        private TextView introduceView;
        private ImageView anchorAvatarView;
        private ImageView viceAnchorFirstAvatarView;
        private ImageView viceAnchorSecondAvatarView;
        private ImageView viceAnchorThirdAvatarView;
        private ImageView vipIconView;
        private ImageView genderIconView;
        private TextView flagTextView;
        private ImageView luckRedPacketIconView;

        LiveViewHolder(View itemView) {
            super(itemView);
            nickNameView = itemView.findViewById(R.id.nick_name_tv);
            introduceView = itemView.findViewById(R.id.introduce_tv);
            anchorAvatarView = itemView.findViewById(R.id.anchor_avatar_view);
            viceAnchorFirstAvatarView = itemView.findViewById(R.id.vice_anchor_avatar_first);
            viceAnchorSecondAvatarView = itemView.findViewById(R.id.vice_anchor_avatar_second);
            viceAnchorThirdAvatarView = itemView.findViewById(R.id.vice_anchor_avatar_third);
            vipIconView = itemView.findViewById(R.id.vip_icon_view);
            genderIconView = itemView.findViewById(R.id.gender_icon_view);
            flagTextView = itemView.findViewById(R.id.tv_flag_multi_link_mic);
            luckRedPacketIconView = itemView.findViewById(R.id.iv_luck_red_packet_icon);
        }
    }
}
