/*
 * Renders the live-room home list in a RecyclerView from one list of BaseLiveModel items, mapping
 * each position to one of four view types. getItemViewType picks the type from the item's class
 * and recommendType, onCreateViewHolder inflates the matching layout, and onBindViewHolder works
 * out the type again for the position and hands off to a bind method for that type. Taps and
 * banner page changes go to separate listener classes, each of which receives this adapter. The
 * package-visible fields context, items, liveConfig and showLinkMic are read during binding, so
 * context must be set before any empty, room or banner row is created or bound.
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
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.model.LiveTimeConfig;
import com.za.youth.ui.live_video.business.live_main.old.OldLiveVideoFragment;
import com.za.youth.ui.live_video.helper.RankDrawableIds;
import com.za.youth.ui.live_video.widget.LiveMainHeaderLayout;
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

public class LiveMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; -1, which is outside this set, marks a position
     * with no known type.
     */
    private final static int HEADER_TYPE = 1;
    private final static int LIVE_LIST_ITEM_TYPE = 2;
    private final static int BANNER_ITEM_TYPE = 3;
    private final static int EMPTY_ITEM_TYPE = 4;
    /**
     * Rows in display order; position 0 becomes the header when it holds a LiveRoom, and a lone
     * LiveTimeConfig becomes the empty-state row.
     */
    List<BaseLiveModel> items;
    Context context;
    int headerCount;
    ItemClickListener listener;
    RouterEntity routerEntity;
    OldLiveVideoFragment fragment;
    /**
     * Read only by bindEmptyView; while it is null, the empty row keeps whatever text its layout
     * already shows.
     */
    private LiveTimeConfig liveConfig;
    /**
     * Passed to the header's bindData together with the first room.
     */
    boolean showLinkMic;

    /**
     * @return 整体数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions get -1, which onCreateViewHolder turns into a blank holder and
        // which onBindViewHolder skips.
        if ((position >= getItemCount()) || (position < 0)) {
            return -1;
        }

        BaseLiveModel baseLiveModel = items.get(position);
        // The empty-state check runs before the header check, so a one-item list whose only item
        // is a LiveTimeConfig shows the empty layout.
        if (items.size() == 1 && items.get(0) instanceof LiveTimeConfig && position == 0) {
            return EMPTY_ITEM_TYPE;
        }

        // A LiveRoom at position 0 is the header whatever its recommendType; for example, [room,
        // room, banner] with types 2, 2, 3 maps to HEADER, LIVE_LIST, BANNER.
        if(CollectionUtils.isNotEmpty(items) && items.get(0) instanceof LiveRoom && position == 0){
            return HEADER_TYPE;
        }

        // After position 0, recommendType picks the row: 2 is a room card, 3 is a banner, and any
        // other value falls through to -1.
        switch (baseLiveModel.recommendType) {
            case 2:
                return LIVE_LIST_ITEM_TYPE;
            case 3:
                return BANNER_ITEM_TYPE;
            default:
                break;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position, so the casts below rely on it matching what
        // onCreateViewHolder built; -1 matches no case and binds nothing.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case HEADER_TYPE:
                bindHeader((LiveMainHeaderLayout) holder.itemView);
                break;
            case BANNER_ITEM_TYPE:
                bindBanner((BannerViewHolder) holder, position);
                break;
            case EMPTY_ITEM_TYPE:
                bindEmptyView((EmptyViewHolder) holder);
                break;
            case LIVE_LIST_ITEM_TYPE:
                bindLiveItem((LiveItemViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        switch (viewType) {
            case BANNER_ITEM_TYPE:
                itemView = inflater.inflate(R.layout.adapter_item_live_banner, parent, false);
                return new BannerViewHolder(itemView);
            case LIVE_LIST_ITEM_TYPE:
                itemView = inflater.inflate(R.layout.old_adapter_item_live_main_layout, parent, false);
                return new LiveItemViewHolder(itemView);
            case HEADER_TYPE:
                return new HeaderViewHolder(LiveMainHeaderLayout.create(parent.getContext()));
            case EMPTY_ITEM_TYPE:
                itemView = inflater.inflate(R.layout.fragment_live_main_empty_layout, parent, false);
                return new EmptyViewHolder(itemView);
            default:
                // Unknown types get an empty View built from the adapter's context field, not from
                // the parent's context.
                return new HeaderViewHolder(new View(context));
        }
    }

    /**
     * The request's only source is loadRes, so the given drawable is what ends up in
     * the view.
     */
    private void loadDefaultAvatar(ImageView imageView, int resId) {
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(imageView.getContext());
        builder.loadRes(resId);
        builder.progressiveRendering();
        // The corner radius is 10dp converted to pixels for the current screen density.
        builder.roundedCorners(DimensionUtils.dpToPx(imageView.getContext(), 10.0F));

        builder.into(imageView);
    }

    /**
     * A negative defaultAvatar means none has been picked yet, and the pick is written back to the
     * room so later binds of the same room reuse it. Male anchors draw from rankIconIds and others
     * from rankBgIds, indexed by anchorID modulo the array count; for example, anchorID 17 with a
     * count of 5 gives index 2.
     */
    private int getDefaultAvatar(LiveRoom liveRoom) {
        int res = liveRoom.defaultAvatar;
        if (res < 0) {
            if (liveRoom.isMale()) {
                res = RankDrawableIds.rankIconIds[liveRoom.anchorID % RankDrawableIds.rankIconCount];
            } else {
                res = RankDrawableIds.rankBgIds[liveRoom.anchorID % RankDrawableIds.rankBgCount];
            }
            liveRoom.defaultAvatar = res;
        }
        return res;
    }

    /**
     * Every bind attaches a new header click listener to the go-live button; the two tip strings
     * are filled with the start and end hours and with the required charm value formatted by
     * formatWanCount.
     */
    private void bindEmptyView(EmptyViewHolder holder) {
        ViewUtils.setClickListener(holder.voiceLiveButton, new LiveMainHeaderClickListener(this));
        if (liveConfig != null) {
            holder.timeText.setText(String.format(context.getString(R.string.not_in_live_time_tips1), liveConfig.liveStartHour, liveConfig.liveEndHour));
            holder.charmText.setText(context.getString(R.string.not_in_live_time_tips2, NumberFormatter.formatWanCount(liveConfig.needCharmValue)));
        }
    }

    /**
     * Only reached when getItemViewType found a LiveRoom at position 0, which the cast depends on;
     * new listener objects are attached on every bind.
     */
    private void bindHeader(LiveMainHeaderLayout headerLayout) {
        headerLayout.bindData((LiveRoom) items.get(0), showLinkMic);
        headerLayout.setListener(new LiveMainHeaderCallback(this));
        headerLayout.setRankClickListener(new LiveMainHeaderListener(this));
    }

    private void bindLiveItem(LiveItemViewHolder holder, int position) {
        // Relies on every recommendType 2 row being a LiveRoom, since any other class here fails
        // the cast.
        LiveRoom liveCard = (LiveRoom) items.get(position);
        holder.nickName.setText(NumberFormatter.ellipsize(liveCard.nickname));
        holder.nickName.getPaint().setFakeBoldText(true);
        holder.userInfo.setText(liveCard.getDisplayTags());
        holder.introduce.setText(liveCard.getIntroduce());
        // Without a cover URL the room gets its generated default drawable; otherwise the cover is
        // cropped to a 300 center square, with default_avatar as the placeholder.
        if (StringUtils2.isEmpty(liveCard.coverPictureURL)) {
            loadDefaultAvatar(holder.anchorAvatar, getDefaultAvatar(liveCard));
        } else {
            ImageUtils.displayRoundedCorners(holder.anchorAvatar, ImageUrls.cropCenterSquare(liveCard.coverPictureURL, 300), R.drawable.default_avatar, 10);
        }

        // Rooms in link mic show the in-progress title and all other rooms the waiting title; both
        // branches set text, so a recycled holder never keeps an old title.
        if (liveCard.isInLinkMic) {
            holder.liveTitle.setText("连麦中...");
        } else {
            holder.liveTitle.setText("等你哟");
        }
        holder.redPacketIcon.setVisibility(liveCard.hasCoinRedpacket ? View.VISIBLE : View.GONE);
        /**
         * 判断连麦的类型
         */
        if (liveCard.isThreeMic()) {
            holder.threeLinkMicTag.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to the GrowingIO VdsAgent with the same
            // value.
            VdsAgent.onSetViewVisibility(holder.threeLinkMicTag, View.VISIBLE);
            holder.threeLinkMicTag.setText(R.string.three_link_mic);
        } else if (liveCard.isFullMic()) {
            holder.threeLinkMicTag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.threeLinkMicTag, View.VISIBLE);
            holder.threeLinkMicTag.setText(R.string.four_link_mic);
        } else {
            holder.threeLinkMicTag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.threeLinkMicTag, View.GONE);
        }

        /**
         * 判断是否有分屏
         * 四屏: 如果 linkMicObjectList 的长度>=3 为 四屏
         * 二屏: 如果 linkMicObjectList 的长度==2 为 二屏
         *  单屏: 如果 linkMicObjectList 的长度==1 单屏
         */
        String leaderBoardClickText = "";
        // The rank click text and position stay empty and 0 when the room has no rank label; ranks
        // 1 and 2 set them below, before the click listener is built.
        int leaderPosition = 0;
        // Three or more entries show all three avatar slots, and only the first three entries are
        // drawn, into left, center and viceAvatar on the right.
        if (CollectionUtils.isNotEmpty(liveCard.linkMicObjectList) && liveCard.linkMicObjectList.size() >= 3) {
            holder.viceAvatarLeft.setVisibility(View.VISIBLE);
            holder.viceAvatarCenter.setVisibility(View.VISIBLE);
            String leftHead = "";
            String centerHead = "";
            String rightHead = "";
            if (!CollectionUtils.isEmpty(liveCard.linkMicObjectList) && liveCard.linkMicObjectList.size() == 1) {
                leftHead = liveCard.linkMicObjectList.get(0).avatarURL;
            } else if (!CollectionUtils.isEmpty(liveCard.linkMicAvatarURLList) && liveCard.linkMicObjectList.size() == 2) {
                leftHead = liveCard.linkMicObjectList.get(0).avatarURL;
                centerHead = liveCard.linkMicObjectList.get(1).avatarURL;
            } else if (!CollectionUtils.isEmpty(liveCard.linkMicObjectList) && liveCard.linkMicObjectList.size() >= 3) {
                leftHead = liveCard.linkMicObjectList.get(0).avatarURL;
                centerHead = liveCard.linkMicObjectList.get(1).avatarURL;
                rightHead = liveCard.linkMicObjectList.get(2).avatarURL;
            }
            // Each avatar is cropped to a square of 70dp in pixels and drawn with a white border
            // of width 2.
            ImageUtils.displayWithBorder(holder.viceAvatarLeft, ImageUrls.cropCenterSquare(leftHead, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            ImageUtils.displayWithBorder(holder.viceAvatarCenter, ImageUrls.cropCenterSquare(centerHead, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            ImageUtils.displayWithBorder(holder.viceAvatar, ImageUrls.cropCenterSquare(rightHead, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
        } else if (CollectionUtils.isNotEmpty(liveCard.linkMicObjectList) && liveCard.linkMicObjectList.size() >= 1) {
            holder.viceAvatarCenter.setVisibility(View.GONE);
            if (liveCard.linkMicObjectList.size() == 1) {
                holder.viceAvatarLeft.setVisibility(View.GONE);
                String headIcon = liveCard.linkMicObjectList.get(0).avatarURL;
                ImageUtils.displayWithBorder(holder.viceAvatar, ImageUrls.cropCenterSquare(headIcon, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            } else if (liveCard.linkMicObjectList.size() == 2) {
                holder.viceAvatarLeft.setVisibility(View.VISIBLE);
                String leftHeadIcon = liveCard.linkMicObjectList.get(0).avatarURL;
                String rightHeadIcon = liveCard.linkMicObjectList.get(1).avatarURL;
                ImageUtils.displayWithBorder(holder.viceAvatarLeft, ImageUrls.cropCenterSquare(leftHeadIcon, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
                ImageUtils.displayWithBorder(holder.viceAvatar, ImageUrls.cropCenterSquare(rightHeadIcon, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            }
        } else if (CollectionUtils.isEmpty(liveCard.linkMicObjectList)) {
            holder.viceAvatarLeft.setVisibility(View.GONE);
            holder.viceAvatarCenter.setVisibility(View.GONE);
            holder.viceAvatar.setImageResource(R.drawable.icon_live_list_link_mic);
        }

        if (liveCard.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Any anchor not reported as male gets the female icon.
        if (liveCard.isMale()) {
            holder.genderIcon.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderIcon.setImageResource(R.drawable.icon_female);
        }

        /**
         * 魅力柜单和真心柜单
         * rankType：0 不显示 1：魅力柜单 2：真心柜单
         * rankTitle：名称
         */
        if (TextUtils.equals("1", liveCard.rankType)) {
            holder.leaderBoard.setText(liveCard.rankTitle);
            holder.leaderBoard.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.leaderBoard, View.VISIBLE);
            holder.leaderBoard.setBackgroundResource(R.drawable.bg_leader_board_shape_one);
            AccessPointEvent.newInstance().setResourceKey("SFRankLabel").setAccessPoint(1).
                    setAccessPointDesc("魅力榜单标签曝光").setExtString1(liveCard.rankTitle).submit();
            ConstraintLayout.LayoutParams userTagParams = (ConstraintLayout.LayoutParams) holder.userInfo.getLayoutParams();
            userTagParams.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.userInfo.setLayoutParams(userTagParams);
            ConstraintLayout.LayoutParams tipsParams = (ConstraintLayout.LayoutParams) holder.introduce.getLayoutParams();
            tipsParams.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.introduce.setLayoutParams(tipsParams);

            leaderBoardClickText = "魅力榜单标签点击";
            leaderPosition = 3;
        } else if (TextUtils.equals("2", liveCard.rankType)) {
            holder.leaderBoard.setText(liveCard.rankTitle);
            holder.leaderBoard.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.leaderBoard, View.VISIBLE);
            holder.leaderBoard.setBackgroundResource(R.drawable.bg_leader_board_shape_two);
            AccessPointEvent.newInstance().setResourceKey("SFRankLabel").setAccessPoint(2).
                    setAccessPointDesc("真心榜单标签曝光").setExtString1(liveCard.rankTitle).send();
            leaderPosition = 4;
            ConstraintLayout.LayoutParams userTagParams = (ConstraintLayout.LayoutParams) holder.userInfo.getLayoutParams();
            userTagParams.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.userInfo.setLayoutParams(userTagParams);
            ConstraintLayout.LayoutParams tipsParams = (ConstraintLayout.LayoutParams) holder.introduce.getLayoutParams();
            tipsParams.topMargin = DimensionUtils.dpToPx(context, 6.0F);
            holder.introduce.setLayoutParams(tipsParams);

            leaderBoardClickText = "真心榜单标签点击";
        } else {
            // Any other rank type hides the label and restores the wider 10dp and 15dp margins.
            holder.leaderBoard.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.leaderBoard, View.GONE);
            ConstraintLayout.LayoutParams userTagParams = (ConstraintLayout.LayoutParams) holder.userInfo.getLayoutParams();
            userTagParams.topMargin = DimensionUtils.dpToPx(context, 10.0F);
            holder.userInfo.setLayoutParams(userTagParams);
            ConstraintLayout.LayoutParams tipsParams = (ConstraintLayout.LayoutParams) holder.introduce.getLayoutParams();
            tipsParams.topMargin = DimensionUtils.dpToPx(context, 15.0F);
            holder.introduce.setLayoutParams(tipsParams);
        }

        //榜单点击
        ViewUtils.setClickListener(holder.leaderBoard, new LiveMainRankClickListener(this, leaderPosition, leaderBoardClickText, liveCard));
        //列表item点击 - 直播间
        ViewUtils.setClickListener(holder.itemView, new LiveMainItemClickListener(this, liveCard, position));
    }

    /**
     * Null banner data or an empty list leaves the holder as it is. Otherwise the holder is marked
     * non-recyclable, so RecyclerView does not hand this banner view to other positions while it
     * has data and listeners bound.
     */
    private void bindBanner(BannerViewHolder holder, int position) {
        BannerListResult bannerResult = (BannerListResult) items.get(position);
        if (bannerResult == null || CollectionUtils.isEmpty(bannerResult.list)) {
            return;
        }
        holder.setIsRecyclable(false);
        //设置数据
        holder.banner.setBannerData(bannerResult.list);

        // Both listeners capture the same result and position, so clicks and page changes refer to
        // the same banner data.
        holder.banner.setOnItemClickListener(new LiveMainBannerClickListener(this, bannerResult, position));

        holder.banner.setBannerChangedListener(new LiveMainBannerScrollListener(this, position, bannerResult));
    }

    /**
     * Plain holder for the header layout and for the blank fallback view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Declares one callback per clickable area; only the room-card callback receives the room and
     * its position.
     */
    public interface ItemClickListener {
        void onItemClick(LiveRoom liveCard, int position);

        void onRankClick();

        void onHeaderClick();

        void onEmptyClick();
    }

    /**
     * Inner class because it reads the adapter's context; the banner keeps auto-scrolling during
     * touch, has 10dp corners and an interval of 5000.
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
     * Holds the empty-state views, looked up once when the holder is created.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView voiceLiveButton;
        private TextView charmText;

        EmptyViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_live_time);
            voiceLiveButton = itemView.findViewById(R.id.tv_go_to_voice_live);
            charmText = itemView.findViewById(R.id.charm_value_require_tv);
        }
    }

    /**
     * Caches every view of a room card, so binding does no view lookups.
     */
    class LiveItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nickName;
        private TextView userInfo;
        private TextView introduce;
        private ImageView anchorAvatar;//主播头像
        private TextView liveTitle;//直播状态
        private ImageView viceAvatar;//副播头像
        private ImageView vipIcon;
        private ImageView genderIcon;
        private TextView leaderBoard;//榜单
        private TextView threeLinkMicTag;//连麦标签
        private ImageView viceAvatarLeft;//副播头像左
        private ImageView viceAvatarCenter;//副播头像中
        private ImageView redPacketIcon; //红包icon

        LiveItemViewHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.nick_name_tv);
            userInfo = itemView.findViewById(R.id.user_info_tv);
            introduce = itemView.findViewById(R.id.introduce_tv);
            anchorAvatar = itemView.findViewById(R.id.anchor_avatar_view);
            liveTitle = itemView.findViewById(R.id.live_title_tv);
            viceAvatar = itemView.findViewById(R.id.vice_anchor_avatar_view);
            vipIcon = itemView.findViewById(R.id.vip_icon_view);
            genderIcon = itemView.findViewById(R.id.gender_icon_view);
            leaderBoard = itemView.findViewById(R.id.tv_leader_board);
            threeLinkMicTag = itemView.findViewById(R.id.tv_flag_three_link_mic);
            viceAvatarLeft = itemView.findViewById(R.id.vice_anchor_avatar_view_left);
            viceAvatarCenter = itemView.findViewById(R.id.vice_anchor_avatar_view_center);
            redPacketIcon = itemView.findViewById(R.id.iv_luck_red_packet_icon);
        }
    }
}
