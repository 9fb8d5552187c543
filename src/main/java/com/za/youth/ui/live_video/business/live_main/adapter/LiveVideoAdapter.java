/*
 * Backs the main live list, where one mixed list holds live rooms, banner groups and, when nothing
 * is live, a single time-config entry that produces the empty state. getItemViewType maps each
 * entry to a view type: 1 is the header for the first live room, 2 a live room, 3 a banner, 4 the
 * empty state and -1 a blank placeholder. The bind methods then fill the matching holder. The
 * setters tag each entry's recommendType as they insert it, and the type lookup reads that tag.
 * The most recently bound banner holder is kept, so that pause and resume can stop and restart its
 * auto scroll once the adapter is registered as a lifecycle observer.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.router.RouterEntity;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.model.LiveTimeConfig;
import com.za.youth.ui.live_video.business.live_main.image.ImageLoaderUtil;
import com.za.youth.ui.live_video.widget.LiveMainHeaderLayout;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import me.gujun.android.taggroup.TagGroup;
import com.za.youth.widget.autosrcoll_banner_listview.ZAAutoScrollBanner;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    /**
     * A single list holds every kind of entry, and its order is the display order; insertBanners
     * splices banners into it.
     */
    List<BaseLiveModel> items = new MemberList<>();// 主播列表
    RouterEntity routerEntity = new RouterEntity();
    /**
     * Passed to the header layout on each header bind; changing it does not redraw anything by
     * itself.
     */
    boolean headerVisible = false;// header是否可见
    /**
     * The last banner holder bound, which onPause and onResume drive; it stays null until a banner
     * row is bound.
     */
    private BannerViewHolder bannerHolder;// banner
    Context context;
    LiveListListener listener;// 列表监听
    int selectedIndex = 0;// 选中位置
    /**
     * Kept from setHeaderInfo so the empty-state row can fill its texts; setLiveItems does not
     * clear it.
     */
    private LiveTimeConfig headerInfo;// 配置

    public LiveVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions map to -1, which onCreateViewHolder turns into an empty
        // placeholder and onBindViewHolder ignores.
        if (position >= getItemCount() || position < 0) {
            return -1;
        }

        BaseLiveModel model = items.get(position);

        // 处理空数据ui
        if (items.size() == 1 && items.get(0) instanceof LiveTimeConfig) {
            // A list holding only the LiveTimeConfig entry from setHeaderInfo is the empty state,
            // and it is checked first so no other rule applies to it.
            return 4;
        }

        // The first LiveRoom in the list becomes the header (type 1) instead of a normal row.
        // findHeaderPosition falls back to 0 when no room exists, so the instanceof test stops an
        // entry at index 0 from being taken as the header. For example, [banner, roomA, roomB]
        // gives types 3, 1 and 2.
        if (CollectionUtils.isNotEmpty(items) && items.get(findHeaderPosition()) instanceof LiveRoom) {
            if (position == findHeaderPosition()) {
                return 1;
            }
        }

        // Other entries are typed by the recommendType the setters assigned: 2 from setLiveItems
        // and appendLiveItems, 3 from insertBanners, and -1 for anything else.
        if (model.recommendType == 2) {
            return 2;
        } else if (model.recommendType == 3) {
            return 3;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type used at creation; type -1 has no case, so placeholder rows
        // are left unbound.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                bindHeader((LiveMainHeaderLayout) holder.itemView);
                break;
            case 2:
                bindLiveItem((LiveViewHolder) holder, position);
                break;
            case 3:
                bindBanner((BannerViewHolder) holder, position);
                break;
            case 4:
                bindEmptyHolder((EmptyViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; only the default placeholder uses the adapter's own
        // context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new HeaderViewHolder(LiveMainHeaderLayout.create(parent.getContext()));
            case 2:
                View itemView2 = inflater.inflate(R.layout.adapter_item_live_main_layout, parent, false);
                return new LiveViewHolder(itemView2);
            case 3:
                View itemView3 = inflater.inflate(R.layout.adapter_item_live_banner, parent, false);
                return new BannerViewHolder(itemView3);
            case 4:
                // 无数据ui
                View itemView = inflater.inflate(R.layout.fragment_live_main_empty_layout, parent, false);
                return new EmptyViewHolder(itemView);
            default:
                // Type -1 gets a bare View wrapped in a HeaderViewHolder, so invalid positions
                // render as nothing instead of failing.
                return new HeaderViewHolder(new View(context));
        }
    }

    /**
     * These annotations only take effect once the adapter is added as an observer to a Lifecycle;
     * after that, leaving the foreground stops the tracked banner's auto scroll.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (bannerHolder != null && bannerHolder.banner != null) {
            bannerHolder.banner.stopAutoScroll();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Pairs with onPause and restarts auto scroll on return; it affects only the last banner
        // bound.
        if (bannerHolder != null && bannerHolder.banner != null) {
            bannerHolder.banner.startAutoScroll();
        }
    }

    /**
     * Returns the index of the first LiveRoom, or 0 when the list is empty or holds none. Callers
     * must still check the entry's type, because 0 does not prove a room is there.
     */
    private int findHeaderPosition() {
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            BaseLiveModel model = items.get(i);
            if (model instanceof LiveRoom) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the live list itself, so changes made by the caller alter what the adapter shows
     * without any notify.
     */
    public List<BaseLiveModel> getItems() {
        return items;
    }

    /**
     * 主播列表
     */
    public void setLiveItems(List<LiveRoom> liveRooms) {
        // Clears every entry, including banners and the time-config entry, so insertBanners must
        // follow to show banners again; a null list leaves the adapter empty.
        items.clear();
        if (liveRooms != null) {
            items.addAll(liveRooms);
            // Tagging each room as 2 is what makes getItemViewType treat it as a live row.
            for (LiveRoom r : liveRooms) {
                r.recommendType = 2;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Synchronized on the adapter, as insertBanners is. Appends the rooms, replaces items with the
     * list that LiveRoom.sortRooms returns, then marks only the new rooms as type 2; rooms must be
     * non-null.
     */
    public synchronized void appendLiveItems(List<LiveRoom> rooms) {
        items.addAll(rooms);
        items = LiveRoom.sortRooms(items);
        for (LiveRoom r : rooms) {
            r.recommendType = 2;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置直播时间配置
     */
    public void setHeaderInfo(LiveTimeConfig info) {
        // Replaces all content with the single config entry, which getItemViewType reports as the
        // empty state (type 4); the entry is also kept in headerInfo for the empty-row texts.
        items.clear();
        headerInfo = info;
        items.add(info);
        notifyDataSetChanged();
    }

    /**
     * banner取出后重新插入
     */
    public void moveBannersToTop() {
        // Pulls every banner out and re-inserts each one through insertBanners, so banners land at
        // their configured positions relative to the entries that remain.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        List<BannerListResult> banners = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof BannerListResult) {
                banners.add((BannerListResult) items.get(i));
                // Stepping i back after a remove keeps the entry that shifted into slot i from
                // being skipped. For example, [B1, B2, R] removes B1 at i=0, i returns to 0, and
                // B2 is found there next.
                items.remove(i);
                i--;
            }
        }

        insertBanners(banners);
    }

    public synchronized void insertBanners(List<BannerListResult> banners) {
        // Empty input changes nothing and skips the redraw.
        if (banners.size() == 0) return;

        if (items.size() > 0) {
            for (BannerListResult banner : banners) {
                // banner.position is 1-based: a value from 1 to the current size inserts at index
                // position-1, and anything else appends. The list grows with each insert, so later
                // banners see the earlier ones. For example, with 5 entries, position 3 goes to
                // index 2, while 0 or 9 go to the end.
                if (banner.position < 1 || banner.position - 1 >= items.size()) {
                    items.add(banner);
                } else {
                    items.add((banner.position - 1), banner);
                }
            }
        } else {
            // When there are no entries at all, banners are appended in the given order whatever
            // their positions.
            items.addAll(banners);
        }

        for (BannerListResult r : banners) {
            // Tagged as 3 after insertion, because getItemViewType needs this tag to render them
            // as banners.
            r.recommendType = 3;
        }
        notifyDataSetChanged();
    }

    private void bindEmptyHolder(EmptyViewHolder holder) {
        // The action view is rebound on every bind; without a stored config, the two text views
        // keep their previous contents.
        ViewUtils.bindListener(holder.goToVoiceView, new RefreshClickListener(this));
        if (headerInfo != null) {
            // Fills in the live window from the start and end hours, and the charm requirement as
            // formatted by formatWanCount.
            holder.liveTimeView.setText(String.format(context.getString(R.string.not_in_live_time_tips1), headerInfo.liveStartHour, headerInfo.liveEndHour));
            holder.charmRequireView.setText(context.getString(R.string.not_in_live_time_tips2, NumberFormatter.formatWanCount(headerInfo.needCharmValue)));
        }
    }

    /**
     * 列表头可见性
     */
    public void setHeaderVisible(boolean visible) {
        // Takes effect at the next header bind, since no notify is issued here.
        headerVisible = visible;
    }

    /**
     * 绑定列表头部
     */
    private void bindHeader(LiveMainHeaderLayout headerLayout) {
        // The index is recomputed on each bind, so the header shows whichever room is currently
        // first, and the header's callback gets that index.
        int idx = findHeaderPosition();
        headerLayout.bindData((LiveRoom) items.get(idx), headerVisible);
        headerLayout.setListener(new HeaderCallbackAdapter(this, idx));
        headerLayout.setRankClickListener(new HeaderListenerAdapter(this));
    }

    /**
     * 主播item列表
     */
    private void bindLiveItem(LiveViewHolder holder, final int position) {
        final LiveRoom room = (LiveRoom) items.get(position);

        // Skips binding for a null room or a non-positive anchorID, which leaves the reused row's
        // views as they were.
        if (room == null || room.anchorID <= 0) {
            return;
        }

        holder.nickNameView.setText(NumberFormatter.ellipsize(room.nickname));
        holder.nickNameView.getPaint().setFakeBoldText(true);
        if (CollectionUtils.isNotEmpty(room.getAllTags())) {
            holder.tagGroup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tagGroup, View.VISIBLE);
            holder.tagGroup.setTags(room.getAllTags());
        } else {
            holder.tagGroup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tagGroup, View.GONE);
        }
        holder.introduceView.setText(room.getIntroduce());

        // A missing cover uses the room's default avatar resource through the rounded loader.
        // Otherwise the cover is a centre crop of size 300, passed with default_avatar and a
        // corner value of 10.
        if (StringUtils2.isEmpty(room.coverPictureURL)) {
            ImageLoaderUtil.loadRoundedImage(holder.anchorAvatarView, room.getDefaultAvatarRes());
        } else {
            ImageUtils.displayRoundedCorners(holder.anchorAvatarView, ImageUrls.cropCenterSquare(room.coverPictureURL, 300), R.drawable.default_avatar, 10);
        }

        holder.luckPacketIcon.setVisibility(room.hasCoinRedpacket ? View.VISIBLE : View.GONE);

        // 连麦
        if (room.isThreeMic()) {
            holder.multiLinkFlagView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.multiLinkFlagView, View.VISIBLE);
            holder.multiLinkFlagView.setText(R.string.three_link_mic);
        } else if (room.isFullMic()) {
            holder.multiLinkFlagView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.multiLinkFlagView, View.VISIBLE);
            holder.multiLinkFlagView.setText(R.string.four_link_mic);
        } else {
            holder.multiLinkFlagView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.multiLinkFlagView, View.GONE);
        }

        // 连麦
        if (CollectionUtils.isEmpty(room.linkMicObjectList)) {
            // When there are no link-mic partners, the first slot gets a placeholder icon and the
            // others are hidden. One, two, or three or more partners fill that many slots, and
            // entries past the third are not shown. Each avatar is a centre crop sized to 70dp in
            // pixels, with a white border of 2.
            ImageUtils.displayResourceWithBorder(holder.viceFirstAvatar, R.drawable.icon_live_list_link_mic, context.getResources().getColor(R.color.white), 2);
            holder.viceSecondAvatar.setVisibility(View.GONE);
            holder.viceThirdAvatar.setVisibility(View.GONE);
        } else if (room.linkMicObjectList.size() <= 1) {
            String firstAvatar = room.linkMicObjectList.get(0).avatarURL;
            ImageUtils.displayWithBorder(holder.viceFirstAvatar, ImageUrls.cropCenterSquare(firstAvatar, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            holder.viceSecondAvatar.setVisibility(View.GONE);
            holder.viceThirdAvatar.setVisibility(View.GONE);
        } else if (room.linkMicObjectList.size() <= 2) {
            String firstAvatar = room.linkMicObjectList.get(0).avatarURL;
            String secondAvatar = room.linkMicObjectList.get(1).avatarURL;
            ImageUtils.displayWithBorder(holder.viceFirstAvatar, ImageUrls.cropCenterSquare(firstAvatar, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            holder.viceSecondAvatar.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder(holder.viceSecondAvatar, ImageUrls.cropCenterSquare(secondAvatar, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            holder.viceThirdAvatar.setVisibility(View.GONE);
        } else {
            String firstAvatar = room.linkMicObjectList.get(0).avatarURL;
            String secondAvatar = room.linkMicObjectList.get(1).avatarURL;
            String thirdAvatar = room.linkMicObjectList.get(2).avatarURL;
            ImageUtils.displayWithBorder(holder.viceFirstAvatar, ImageUrls.cropCenterSquare(firstAvatar, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            holder.viceSecondAvatar.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder(holder.viceSecondAvatar, ImageUrls.cropCenterSquare(secondAvatar, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
            holder.viceThirdAvatar.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder(holder.viceThirdAvatar, ImageUrls.cropCenterSquare(thirdAvatar, DimensionUtils.dpToPx(context, 70.0F)), context.getResources().getColor(R.color.white), 2);
        }

        // vip
        if (room.isVip()) {
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }

        // 性别
        if (room.isMale()) {
            holder.genderIconView.setImageResource(R.drawable.icon_male);
        } else {
            holder.genderIconView.setImageResource(R.drawable.icon_female);
        }

        // 本周排名
        if (room.rankNumber > 0) {
            holder.weeklyRankView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.weeklyRankView, View.VISIBLE);
            // Ranks of two or more digits get less right padding than single digits: rank 5 gets
            // 9dp and rank 12 gets 6dp, both converted to pixels.
            int paddingRight = room.rankNumber > 9 ? DensityUtil.dp2px(App.getAppContext(), 6.0F) : DensityUtil.dp2px(App.getAppContext(), 9.0F);
            holder.weeklyRankView.setPadding(0, 0, paddingRight, 0);
            holder.weeklyRankView.setText(String.valueOf(room.rankNumber));
        } else {
            holder.weeklyRankView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.weeklyRankView, View.GONE);
        }

        // 排名的点击事件
        ViewUtils.bindListener(holder.weeklyRankView, new RankLabelClickListener(this, room));
        // Both listeners get the room at bind time, and the row listener also gets the adapter
        // position; the rank label's listener is bound even when the label is hidden.
        ViewUtils.bindListener(holder.itemView, new LiveItemClickListener(this, room, position));
    }

    private void bindBanner(BannerViewHolder holder, final int position) {
        // Recorded before the data check, so even a banner with an empty list becomes the holder
        // that the lifecycle callbacks drive.
        this.bannerHolder = holder;
        BannerListResult result = (BannerListResult) items.get(position);
        if (result == null || CollectionUtils.isEmpty(result.list)) {
            return;
        }
        // Marked non-recyclable so that this holder, which the adapter keeps for auto scroll, is
        // not reused for another row.
        holder.setIsRecyclable(false);
        holder.banner.setBannerData(result.list);
        // The click and exposure listeners receive the banner group and its list position.
        holder.banner.setOnItemClickListener(new LiveBannerClickListener(this, result, position));
        holder.banner.setBannerChangedListener(new LiveBannerExposeListener(this, position, result));
    }

    // -----------------------------------------------------------------------------
    // 轮播图
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ZAAutoScrollBanner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.auto_banner);
            // Touching the banner does not stop scrolling; it uses a 10dp corner radius and an
            // interval value of 5000.
            banner.setStopScrollWhenTouch(false);
            banner.setBannerRadius(DimensionUtils.dpToPx(context, 10.0F));
            banner.setInterval(5000);
        }
    }

    // -----------------------------------------------------------------------------
    // 主播列表
    class LiveViewHolder extends RecyclerView.ViewHolder {
        private TextView nickNameView;
        private TagGroup tagGroup;
        private TextView introduceView;
        private ImageView anchorAvatarView;
        private ImageView viceFirstAvatar;
        private ImageView viceSecondAvatar;
        private ImageView viceThirdAvatar;
        private ImageView vipIconView;
        private ImageView genderIconView;
        private TextView weeklyRankView;
        private TextView multiLinkFlagView;
        private ImageView luckPacketIcon;

        LiveViewHolder(View itemView) {
            super(itemView);

            nickNameView = itemView.findViewById(R.id.nick_name_tv);
            tagGroup = itemView.findViewById(R.id.anchor_tag_group);
            introduceView = itemView.findViewById(R.id.introduce_tv);
            anchorAvatarView = itemView.findViewById(R.id.anchor_avatar_view);
            viceFirstAvatar = itemView.findViewById(R.id.vice_anchor_avatar_first);
            viceSecondAvatar = itemView.findViewById(R.id.vice_anchor_avatar_second);
            viceThirdAvatar = itemView.findViewById(R.id.vice_anchor_avatar_third);
            vipIconView = itemView.findViewById(R.id.vip_icon_view);
            genderIconView = itemView.findViewById(R.id.gender_icon_view);
            weeklyRankView = itemView.findViewById(R.id.tv_weekly_rank);
            multiLinkFlagView = itemView.findViewById(R.id.tv_flag_multi_link_mic);
            luckPacketIcon = itemView.findViewById(R.id.iv_luck_red_packet_icon);
        }
    }

    // -----------------------------------------------------------------------------
    // 列表头部及占位
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by the header layout (type 1) and the blank placeholder (type -1), neither of
         * which needs view lookups.
         */
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 无数据
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView liveTimeView;
        private TextView goToVoiceView;
        private TextView charmRequireView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            liveTimeView = itemView.findViewById(R.id.tv_live_time);
            goToVoiceView = itemView.findViewById(R.id.tv_go_to_voice_live);
            charmRequireView = itemView.findViewById(R.id.charm_value_require_tv);
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setListener(LiveListListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for header taps, rank clicks, live item clicks with their position, and the
     * empty-state action, supplied through setListener.
     */
    public interface LiveListListener {
        public void onHeaderTap();

        public void onRankClick();

        public void onLiveItemClick(LiveRoom room, int position);

        public void onEmptyAction();
    }

}
