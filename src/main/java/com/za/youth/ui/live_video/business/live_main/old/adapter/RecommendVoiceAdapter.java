/*
 * RecyclerView adapter for the recommended voice room list, whose items mix LiveRoom rows and
 * BannerListResult carousels. getItemViewType makes index 0 a header when it holds a LiveRoom, and
 * otherwise lets each item's recommendType decide. onCreateViewHolder and onBindViewHolder
 * dispatch on that same type. Click handlers are small classes that keep this adapter and call
 * back through its package-visible fields, chiefly listener, items and showLinkMic. Binding a
 * ranked row also sends a rank label exposure event, so every bind of such a row sends one.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.RouterEntity;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.old.OldLiveVoiceFragment;
import com.za.youth.ui.live_video.helper.RankDrawableIds;
import com.za.youth.ui.live_video.widget.VoiceMainHeaderLayout;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.autosrcoll_banner_listview.ZAAutoScrollBanner;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class RecommendVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; -1 marks a
     * position that matches none of them.
     */
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_VOICE = 2;
    private static final int ITEM_TYPE_BANNER = 3;

    /**
     * These package-visible fields have no setters here, so other code in this package fills them.
     * context must be set before holders are created, because banner holders, the placeholder view
     * and row binding all use it.
     */
    int headerCount;
    /**
     * Passed to the header on each bind; VoiceHeaderCallback clears it when the header reports
     * changed info.
     */
    boolean showLinkMic;
    Context context;
    RouterEntity routerEntity;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    List<BaseLiveModel> items;
    OldLiveVoiceFragment liveFragment;
    /**
     * May stay null; every click handler checks it before calling.
     */
    RecommendListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return -1. onBindViewHolder ignores that value, and
        // onCreateViewHolder answers it with a placeholder view.
        if (position >= getItemCount() || position < 0) {
            return -1;
        }
        BaseLiveModel baseLiveModel = items.get(position);
        // Position 0 becomes the header whenever it holds a LiveRoom, whatever its recommendType.
        // For example, items [LiveRoom type 2, LiveRoom type 2] give HEADER then VOICE.
        if(CollectionUtils.isNotEmpty(items)&& items.get(0) instanceof LiveRoom && position == 0){
            return ITEM_TYPE_HEADER;
        }
        // Other positions map recommendType 2 to a voice row and 3 to a banner; any other value
        // yields -1.
        if (baseLiveModel.recommendType == 2) {
            return ITEM_TYPE_VOICE;
        } else if (baseLiveModel.recommendType == 3) {
            return ITEM_TYPE_BANNER;
        }
        return -1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type for this position so each cast matches the holder onCreateViewHolder
        // made for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                // The header holder's itemView is the VoiceMainHeaderLayout itself, so casting it
                // back is valid.
                bindHeader((VoiceMainHeaderLayout) holder.itemView);
                break;
            case ITEM_TYPE_VOICE:
                bindItem((VoiceItemViewHolder) holder, position);
                break;
            case ITEM_TYPE_BANNER:
                bindBanner((BannerViewHolder) holder, position);
                break;
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM_TYPE_VOICE:
                View view2 = inflater.inflate(R.layout.adapter_item_voice_live_main_layout, parent, false);
                return new VoiceItemViewHolder(view2);
            case ITEM_TYPE_HEADER:
                // Inflated from the parent's context and wrapped directly as the holder's
                // itemView.
                return new HeaderViewHolder(VoiceMainHeaderLayout.inflate(parent.getContext()));
            case ITEM_TYPE_BANNER:
                View view = inflater.inflate(R.layout.adapter_item_live_banner, parent, false);
                return new BannerViewHolder(view);
            default:
                break;
        }
        // Unknown types, including -1, get a HeaderViewHolder around a bare View built from the
        // adapter's context, and binding leaves it untouched.
        return new HeaderViewHolder(new View(context));
    }

    /**
     * Plain holder used both for the header layout and for the placeholder view of unknown types.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }



    /**
     * Looks up the row's views once per holder, so bindItem only sets their content on each reuse.
     */
    class VoiceItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nickNameView;
        private TextView userInfoView;
        private TextView introView;
        private ImageView anchorAvatarView;
        private TextView liveTitleView;
        private ImageView viceAvatarView;
        private ImageView vipIconView;
        private ImageView genderIconView;
        private TextView leaderBoardView;
        private TextView fourLinkMicFlagView;
        private ImageView viceAvatarLeftView;
        private ImageView viceAvatarCenterView;
        private ImageView luckRedPacketIconView;

        VoiceItemViewHolder(View itemView) {
            super(itemView);
            nickNameView = itemView.findViewById(R.id.nick_name_tv);
            userInfoView = itemView.findViewById(R.id.user_info_tv);
            introView = itemView.findViewById(R.id.introduce_tv);
            anchorAvatarView = itemView.findViewById(R.id.anchor_avatar_view);

            liveTitleView = itemView.findViewById(R.id.live_title_tv);
            viceAvatarView = itemView.findViewById(R.id.vice_anchor_avatar_view);
            vipIconView = itemView.findViewById(R.id.vip_icon_view);
            genderIconView = itemView.findViewById(R.id.gender_icon_view);
            leaderBoardView = itemView.findViewById(R.id.tv_leader_board);
            fourLinkMicFlagView = itemView.findViewById(R.id.tv_flag_four_link_mic);
            viceAvatarLeftView = itemView.findViewById(R.id.vice_anchor_avatar_view_left);
            viceAvatarCenterView = itemView.findViewById(R.id.vice_anchor_avatar_view_center);
            luckRedPacketIconView = itemView.findViewById(R.id.iv_luck_red_packet_icon);
        }
    }

    /**
     * Configures each carousel once per holder: touches do not stop auto scrolling, corners are
     * rounded by 10dp converted through the adapter context, and the interval is set to 5000.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ZAAutoScrollBanner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.auto_banner);
            banner.setStopScrollWhenTouch(false);
            banner.setBannerRadius(DimensionUtils.dpToPx(context, 10.0F));
            banner.setInterval(5000);
        }
    }

    /**
     * Loads a local drawable resource, not a URL, with 10dp rounded corners; bindItem uses it for
     * rooms that have no cover picture.
     */
    private void loadAvatar(ImageView imageView, int errorDrawable) {
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(imageView.getContext());
        request.loadRes(errorDrawable);
        request.progressiveRendering();
        request.roundedCorners(DimensionUtils.dpToPx(imageView.getContext(), 10.0F));
        request.into(imageView);
    }

    /**
     * Picks a fallback drawable per room and caches it on the LiveRoom, where a negative
     * defaultAvatar means none has been chosen yet. Male rooms index rankIconIds and others index
     * rankBgIds, using anchorID modulo the table size; for example, anchorID 7 with 5 entries
     * gives index 2.
     */
    private int getDefaultAvatar(LiveRoom info) {
        int result = info.defaultAvatar;
        if (result < 0) {
            if (info.isMale()) {
                result = RankDrawableIds.rankIconIds[info.anchorID % RankDrawableIds.rankIconCount];
            } else {
                result = RankDrawableIds.rankBgIds[info.anchorID % RankDrawableIds.rankBgCount];
            }
            // Storing the pick lets later binds of the same room skip the lookup and keep the same
            // image.
            info.defaultAvatar = result;
        }
        return result;
    }


    /**
     * Only called for position 0 holding a LiveRoom. It replaces the header's action and rank
     * listeners on every bind.
     */
    private void bindHeader(VoiceMainHeaderLayout headerLayout) {
        // 绑定 header 数据
        headerLayout.bindData((LiveRoom) items.get(0), showLinkMic);
        headerLayout.setListener(new VoiceHeaderCallback(this));
        headerLayout.setRankClickListener(new VoiceHeaderListener(this));
    }

    /**
     * The cast assumes getItemViewType matched this position as a recommendType 2 item.
     */
    private void bindItem(VoiceItemViewHolder holder, int position) {
        LiveRoom item = (LiveRoom) items.get(position);
        holder.nickNameView.setText(NumberFormatter.ellipsize(item.nickname));
        holder.nickNameView.getPaint().setFakeBoldText(true);
        holder.userInfoView.setText(item.getDisplayTags());
        holder.introView.setText(item.getIntroduce());
        // Without a cover URL, the row shows the cached default drawable. Otherwise the cover is
        // cropped square at 300 and rounded by 10, with default_avatar as the fallback.
        if (StringUtils2.isEmpty(item.coverPictureURL)) {
            loadAvatar(holder.anchorAvatarView, getDefaultAvatar(item));
        } else {
            final String url = ImageUrls.cropSquare(item.coverPictureURL, 300);
            ImageUtils.displayRoundedCorners(holder.anchorAvatarView, url, R.drawable.default_avatar, 10);
        }
        if(item.isInLinkMic){
            holder.liveTitleView.setText("连麦中...");
        }else {
            holder.liveTitleView.setText("等你哟");
        }
        holder.luckRedPacketIconView.setVisibility(item.hasCoinRedpacket ? View.VISIBLE : View.GONE);
        // The full-mic flag's visibility is also reported to the VdsAgent hook, and so are the
        // leader board changes below.
        if (item.isFullMic()) {
            holder.fourLinkMicFlagView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.fourLinkMicFlagView, View.VISIBLE);
        } else {
            holder.fourLinkMicFlagView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.fourLinkMicFlagView, View.GONE);
        }
        // Up to three co-host avatars fill the left, center and right slots; a shown slot with no
        // URL is given an empty string.
        String avatarLeftUrl = "";
        String avatarCenterUrl = "";
        String avatarRightUrl = "";
        // With three or more co-hosts, left and center show, and the first three avatar URLs go to
        // left, center and right in order; any further entries are ignored.
        if (CollectionUtils.isNotEmpty(item.linkMicObjectList) && item.linkMicObjectList.size() >= 3) {
            holder.viceAvatarLeftView.setVisibility(View.VISIBLE);
            holder.viceAvatarCenterView.setVisibility(View.VISIBLE);
            if (!CollectionUtils.isEmpty(item.linkMicObjectList) && item.linkMicObjectList.size() == 1) {
                avatarLeftUrl = item.linkMicObjectList.get(0).avatarURL;
            } else if (!CollectionUtils.isEmpty(item.linkMicObjectList) && item.linkMicObjectList.size() == 2) {
                avatarLeftUrl = item.linkMicObjectList.get(0).avatarURL;
                avatarCenterUrl = item.linkMicObjectList.get(1).avatarURL;
            } else if (!CollectionUtils.isEmpty(item.linkMicObjectList) && item.linkMicObjectList.size() >= 3) {
                avatarLeftUrl = item.linkMicObjectList.get(0).avatarURL;
                avatarCenterUrl = item.linkMicObjectList.get(1).avatarURL;
                avatarRightUrl = item.linkMicObjectList.get(2).avatarURL;
            }
            // Each avatar is cropped square at 70dp converted to pixels and drawn with a white
            // border of 2.
            ImageUtils.displayWithBorder(holder.viceAvatarLeftView, ImageUrls.cropSquare(avatarLeftUrl, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            ImageUtils.displayWithBorder(holder.viceAvatarCenterView, ImageUrls.cropSquare(avatarCenterUrl, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            ImageUtils.displayWithBorder(holder.viceAvatarView, ImageUrls.cropSquare(avatarRightUrl, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
        } else if (CollectionUtils.isNotEmpty(item.linkMicObjectList) && item.linkMicObjectList.size() >= 1) {
            holder.viceAvatarCenterView.setVisibility(View.GONE);
            if (item.linkMicObjectList.size() == 1) {
                holder.viceAvatarLeftView.setVisibility(View.GONE);
                avatarRightUrl = item.linkMicObjectList.get(0).avatarURL;
                ImageUtils.displayWithBorder(holder.viceAvatarView, ImageUrls.cropSquare(avatarRightUrl, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            } else if (item.linkMicObjectList.size() == 2) {
                holder.viceAvatarLeftView.setVisibility(View.VISIBLE);
                avatarLeftUrl = item.linkMicObjectList.get(0).avatarURL;
                avatarRightUrl = item.linkMicObjectList.get(1).avatarURL;
                ImageUtils.displayWithBorder(holder.viceAvatarLeftView, ImageUrls.cropSquare(avatarLeftUrl, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
                ImageUtils.displayWithBorder(holder.viceAvatarView, ImageUrls.cropSquare(avatarRightUrl, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            }
        } else if (CollectionUtils.isEmpty(item.linkMicObjectList)) {
            holder.viceAvatarLeftView.setVisibility(View.GONE);
            holder.viceAvatarCenterView.setVisibility(View.GONE);
            holder.viceAvatarView.setImageResource(R.drawable.icon_live_list_link_mic);
        }
        if (item.isVip()) {
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }
        if (item.isMale()) {
            holder.genderIconView.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderIconView.setImageResource(R.drawable.icon_female);
        }
        // rankType decides the leader board label. recordNumber and recordDesc are captured for
        // the click handler, and stay 0 and empty for any value other than 1 or 2.
        ConstraintLayout.LayoutParams layoutParams1 = null;
        int recordNumber = 0;
        String recordDesc = "";
        // Type 1 uploads an exposure event with access point 1, then reuses recordDesc as the
        // click text with code 3; both text views get a 6dp top margin.
        if (TextUtils.equals("1", item.rankType)) {
            holder.leaderBoardView.setText(item.rankTitle);
            holder.leaderBoardView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.leaderBoardView, View.VISIBLE);
            holder.leaderBoardView.setBackgroundResource(R.drawable.bg_leader_board_shape_one);
            recordDesc = "魅力榜单标签曝光";
            AccessPointEvent.newInstance().setResourceKey("SFRankLabel").setAccessPoint(1).setAccessPointDesc(recordDesc).setExtString1(item.rankTitle).upload();
            layoutParams1 = (ConstraintLayout.LayoutParams) holder.userInfoView.getLayoutParams();
            layoutParams1.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.userInfoView.setLayoutParams(layoutParams1);

            layoutParams1 = (ConstraintLayout.LayoutParams) holder.introView.getLayoutParams();
            layoutParams1.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.introView.setLayoutParams(layoutParams1);
            recordDesc = "魅力榜单标签点击";
            recordNumber = 3;
        } else if (TextUtils.equals("2", item.rankType)) {
            holder.leaderBoardView.setText(item.rankTitle);
            holder.leaderBoardView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.leaderBoardView, View.VISIBLE);
            holder.leaderBoardView.setBackgroundResource(R.drawable.bg_leader_board_shape_two);
            recordDesc = "真心榜单标签曝光";
            AccessPointEvent.newInstance().setResourceKey("SFRankLabel").setAccessPoint(2).setAccessPointDesc(recordDesc).setExtString1(item.rankTitle).flush();
            recordNumber = 4;
            recordDesc = "真心榜单标签点击";
            layoutParams1 = (ConstraintLayout.LayoutParams) holder.userInfoView.getLayoutParams();
            layoutParams1.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.userInfoView.setLayoutParams(layoutParams1);

            layoutParams1 = (ConstraintLayout.LayoutParams) holder.introView.getLayoutParams();
            layoutParams1.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.introView.setLayoutParams(layoutParams1);
        } else if (TextUtils.equals("0", item.rankType)) {
            holder.leaderBoardView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.leaderBoardView, View.GONE);
            layoutParams1 = (ConstraintLayout.LayoutParams) holder.userInfoView.getLayoutParams();
            layoutParams1.topMargin = DimensionUtils.dpToPx(context, 10.0F);
            holder.userInfoView.setLayoutParams(layoutParams1);

            layoutParams1 = (ConstraintLayout.LayoutParams) holder.introView.getLayoutParams();
            layoutParams1.topMargin = DimensionUtils.dpToPx(context, 15.0F);
            holder.introView.setLayoutParams(layoutParams1);
        }
       // Both click listeners are rebuilt on every bind, so they always carry this item and its
       // current recordNumber and recordDesc.
       ViewUtils.setOnClickListener(holder.leaderBoardView, new VoiceRankClickListener(this, recordNumber, recordDesc, item));
       ViewUtils.setOnClickListener(holder.itemView, new VoiceItemClickListener(this, item, position));
    }

    /**
     * Binds a BannerListResult carousel. A null group or empty list returns early, leaving the
     * holder's earlier data and listeners in place.
     */
    private void bindBanner(BannerViewHolder holder, int position) {
        BannerListResult bannerGroup = (BannerListResult) items.get(position);
        if (bannerGroup == null || CollectionUtils.isEmpty(bannerGroup.list)) {
            return;
        }
        // Marks the holder non-recyclable so RecyclerView does not hand this carousel's view to
        // other positions.
        holder.setIsRecyclable(false);
        holder.banner.setBannerData(bannerGroup.list);
        holder.banner.setOnItemClickListener(new BannerClickListener(this, bannerGroup, position));
        holder.banner.setBannerChangedListener(new BannerExposureListener(this, position, bannerGroup));
    }

    /**
     * Callbacks the click handlers forward to; onMoreClick is raised by the header's open-live
     * action.
     */
    public interface RecommendListener {
        void onRankClick();

        void onItemClick(LiveRoom item, int position);

        void onMoreClick();
    }

}
