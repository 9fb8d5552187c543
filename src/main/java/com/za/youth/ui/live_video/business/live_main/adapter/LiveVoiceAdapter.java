/*
 * RecyclerView adapter for the voice-live list, backed by one mixed list of BaseLiveModel entries.
 * LiveRoom recommendations carry recommendType 2, BannerListResult groups carry recommendType 3,
 * and a lone LiveTimeConfig stands for the empty state. getItemViewType draws the first LiveRoom
 * as a header, types the other entries by recommendType, and shows the empty layout for a single
 * LiveTimeConfig; onCreateViewHolder and onBindViewHolder then dispatch per type. As a
 * LifecycleObserver, it stops and restarts auto-scroll on the most recently bound banner, and all
 * taps go to one LiveVoiceListener.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.image.ImageLoaderUtil;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.model.LiveTimeConfig;
import com.za.youth.router.RouterEntity;
import com.za.youth.ui.live_video.widget.VoiceMainHeaderLayout;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import me.gujun.android.taggroup.TagGroup;
import com.za.youth.widget.autosrcoll_banner_listview.ZAAutoScrollBanner;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    /**
     * View-type ids from getItemViewType. Entries that match none of them get
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, which onCreateViewHolder turns into a blank placeholder
     * view.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_RECOMMEND = 2;
    private static final int TYPE_BANNER = 3;
    private static final int TYPE_EMPTY_LAYOUT = 4;

    /**
     * Backing list for every view type. addRecommendList reassigns it to whatever
     * LiveRoom.sortRooms returns, so a reference obtained earlier from getItems() may no longer be
     * the list in use.
     */
    List<BaseLiveModel> items = new ArrayList<>();

    LiveVoiceListener listener;
    RouterEntity routerEntity = new RouterEntity();

    Context context;

    //轮播banner
    private BannerHolder bannerHolder;

    public LiveVoiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list get the ignore type before items.get could throw.
        if (position >= getItemCount() || position < 0) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        BaseLiveModel m = items.get(position);

        // A list holding a single LiveTimeConfig is the empty state. This test runs before the
        // header rule, so that lone entry is never treated as a room.
        if (items.size() == 1 && items.get(0) instanceof LiveTimeConfig) {
            return TYPE_EMPTY_LAYOUT;
        }
        // findRecommendIndex returns the first LiveRoom index, or 0 when there is none. The
        // instanceof check rejects that 0 fallback, so a header appears only when a room exists,
        // and the first room becomes the header instead of a card. Example: for [banner, roomA,
        // roomB], position 0 is a banner, 1 is the header and 2 is a recommend card.
        if (CollectionUtils.isNotEmpty(items) && items.get(findRecommendIndex()) instanceof LiveRoom) {
            if (position == findRecommendIndex()) {
                return TYPE_HEADER;
            }
        }
        // The remaining entries are typed by the recommendType stamped by the add and insert
        // methods: 2 for rooms and 3 for banners. Any other value yields the ignore type.
        if (m.recommendType == 2) {
            //取推荐主播
            return TYPE_RECOMMEND;
        } else if (m.recommendType == 3) {
            //获取轮播图
            return TYPE_BANNER;
        }
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current items, so it must match the type the holder was
        // created for, or the casts below fail. TYPE_EMPTY_LAYOUT and the ignore type bind
        // nothing.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_HEADER:
                // A header holder wraps a VoiceMainHeaderLayout as its itemView, so the view is
                // cast, not the holder.
                VoiceMainHeaderLayout headerLayout = (VoiceMainHeaderLayout) holder.itemView;
                bindHeader(headerLayout);
                break;
            case TYPE_RECOMMEND:
                RecommendHolder recommendHolder = (RecommendHolder) holder;
                bindRecommendHolder(recommendHolder, position);
                break;
            case TYPE_BANNER:
                BannerHolder bannerHolder = (BannerHolder) holder;
                bindBannerHolder(bannerHolder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(VoiceMainHeaderLayout.inflate(parent.getContext()));
            case TYPE_RECOMMEND:
                View view = inflater.inflate(R.layout.adapter_item_live_main_layout, parent, false);
                return new RecommendHolder(view);
            case TYPE_BANNER:
                View bannerView = inflater.inflate(R.layout.adapter_item_live_banner, parent, false);
                return new BannerHolder(bannerView);
            case TYPE_EMPTY_LAYOUT:
                View emptyView = inflater.inflate(R.layout.fragment_live_voice_empty_layout, parent, false);
                return new EmptyLayoutHolder(emptyView);

        }
        // Unknown types, including the ignore type, get an empty View wrapped in HeaderHolder, so
        // a holder is always returned.
        return new HeaderHolder(new View(context));
    }

    /**
     * These handlers run only after the adapter has been added as an observer to a Lifecycle. They
     * act on bannerHolder, the banner bound last.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (bannerHolder != null && bannerHolder.banner != null) {
            bannerHolder.banner.stopAutoScroll();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (bannerHolder != null && bannerHolder.banner != null) {
            bannerHolder.banner.startAutoScroll();
        }
    }

    /**
     * Appends the rooms, re-sorts the whole mixed list with LiveRoom.sortRooms, and only then
     * stamps the new rooms with recommendType 2. lives must not be null, since addAll is called on
     * it directly. Only the methods marked synchronized share this adapter's monitor.
     */
    public synchronized void addRecommendList(List<LiveRoom> lives) {

        items.addAll(lives);
        items = LiveRoom.sortRooms(items);
        for (LiveRoom live : lives) {
            live.recommendType = 2;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces everything, including banners and any LiveTimeConfig. A null argument just clears
     * the list, so getItemCount becomes 0. Banners come back only through insertBannerItems.
     */
    public void setRecommendList(List<LiveRoom> lives) {
        items.clear();
        if (lives != null) {
            items.addAll(lives);
            for (LiveRoom room : lives)
                room.recommendType = 2;
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the list into the empty state: one LiveTimeConfig makes every bind use
     * TYPE_EMPTY_LAYOUT.
     */
    public void setSingleItem(LiveTimeConfig timeConfig) {
        items.clear();
        items.add(timeConfig);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so a caller's edits change what the adapter shows without
     * notifying it.
     */
    public List<BaseLiveModel> getItems() {
        return items;
    }

    /**
     * Linear scan for the first LiveRoom. It returns 0 both for an empty list and when no room
     * exists, so callers must check the type at the returned index, as getItemViewType does.
     */
    private int findRecommendIndex() {
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LiveRoom) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 插入轮播列表
     */
    public synchronized void insertBannerItems(List<BannerListResult> bannerListResults) {
        // An empty input changes nothing and skips notifyDataSetChanged.
        if (bannerListResults.size() == 0) {
            return;
        }
        // Each banner's position is 1-based and is checked against the list as it grows, so
        // earlier inserts shift later slots. Example: with 3 rooms and banners at positions 2 and
        // 9, the first goes to index 1 (size becomes 4); the second needs index 8, which is not
        // below 4, so it is appended at index 4.
        if (items.size() > 0) {
            for (BannerListResult result : bannerListResults) {
                if (result.position >= 1 && result.position - 1 < items.size()) {
                    //位置从1开始，插入到下标 position-1 处，其余追加到末尾
                    items.add(result.position - 1, result);
                } else {
                    items.add(result);
                }
            }
        } else {
            // With an empty list no index is valid, so all banners are appended in input order.
            items.addAll(bannerListResults);
        }
        // Stamping 3 is what makes getItemViewType return TYPE_BANNER for these entries.
        for (BannerListResult result : bannerListResults) {
            result.recommendType = 3;
        }
        notifyDataSetChanged();
    }

    /**
     * Takes every BannerListResult out and re-inserts them through insertBannerItems, so each one
     * lands again at its 1-based position in the current list. The banners stay in the list; they
     * are only re-placed.
     */
    public void removeBanners() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        List<BannerListResult> bannerListResults = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof BannerListResult) {
                bannerListResults.add((BannerListResult) items.get(i));
                // i-- makes up for the shift after remove, so the next element is not skipped.
                items.remove(i--);
            }
        }
        // When no banners were found, insertBannerItems returns at once and no notify happens.
        insertBannerItems(bannerListResults);
    }

    /**
     * Sets up the auto-scroll banner once per holder: touches do not stop scrolling, the corner
     * radius is 10dp in pixels, and the interval is set to 5000.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private ZAAutoScrollBanner banner;

        BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.auto_banner);
            banner.setStopScrollWhenTouch(false);
            banner.setBannerRadius(DimensionUtils.dpToPx(context, 10));
            banner.setInterval(5000);

        }
    }

    /**
     * Looks up the recommend card's views once, at creation, so bindRecommendHolder only sets
     * content. The three vice avatars take URLs from linkMicObjectList.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private ImageView genderIconView;
        private ImageView vipIconView;
        private TextView nickNameView;
        private TextView introduceView;
        private TagGroup tagGroup;
        private ImageView viceAvatarFirst;
        private ImageView viceAvatarSecond;
        private ImageView viceAvatarThird;
        private TextView rankView;

        private TextView multiLinkMicView;
        private ImageView redPacketIconView;

        RecommendHolder(View itemView) {
            super(itemView);
            nickNameView = itemView.findViewById(R.id.nick_name_tv);
            tagGroup = itemView.findViewById(R.id.anchor_tag_group);
            introduceView = itemView.findViewById(R.id.introduce_tv);
            avatarView = itemView.findViewById(R.id.anchor_avatar_view);

            //助手头像
            viceAvatarFirst = itemView.findViewById(R.id.vice_anchor_avatar_first);
            viceAvatarSecond = itemView.findViewById(R.id.vice_anchor_avatar_second);
            viceAvatarThird = itemView.findViewById(R.id.vice_anchor_avatar_third);

            vipIconView = itemView.findViewById(R.id.vip_icon_view);
            genderIconView = itemView.findViewById(R.id.gender_icon_view);
            rankView = itemView.findViewById(R.id.tv_weekly_rank);
            multiLinkMicView = itemView.findViewById(R.id.tv_flag_multi_link_mic);

            redPacketIconView = itemView.findViewById(R.id.iv_luck_red_packet_icon);

        }
    }

    /**
     * Used for real headers and also for the blank fallback view from onCreateViewHolder.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Never bound; the inflated empty layout is shown as is.
     */
    class EmptyLayoutHolder extends RecyclerView.ViewHolder {
        EmptyLayoutHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Takes effect on the next header bind. Nothing is notified, so a header already on screen
     * keeps its old label state until it is rebound.
     */
    public void setShowRankLabel(boolean showRankLabel) {
        this.showRankLabel = showRankLabel;
    }

    /**
     * Binds the first LiveRoom as the header, recomputing the index the same way getItemViewType
     * chose it. Each bind sets a new VoiceHeaderListener and a new rank listener, and the header's
     * rank click is reported as onHeaderClick.
     */
    private void bindHeader(VoiceMainHeaderLayout headerLayout) {
        int headerPosition = findRecommendIndex();
        headerLayout.bindData((LiveRoom) items.get(headerPosition), showRankLabel);
        headerLayout.setListener(new VoiceHeaderListener(this, headerPosition));
        headerLayout.setRankClickListener(() -> {
            if (listener != null) {
                listener.onHeaderClick();
            }
        });
    }


    /**
     * Passed to the header on each bind; false until setShowRankLabel changes it.
     */
    boolean showRankLabel = false;

    private void bindRecommendHolder(RecommendHolder recommendHolder, int position) {
        final LiveRoom liveRoom = (LiveRoom) items.get(position);

        // Rooms that are null or have a non-positive anchorID are skipped entirely. A recycled
        // holder then keeps the earlier room's content and click listeners.
        if (liveRoom == null || liveRoom.anchorID <= 0) return;

        recommendHolder.nickNameView.setText(NumberFormatter.ellipsize(liveRoom.nickname));
        recommendHolder.nickNameView.getPaint().setFakeBoldText(true); // 文字加粗
        if (CollectionUtils.isNotEmpty(liveRoom.getAllTags())) {
            recommendHolder.tagGroup.setVisibility(View.VISIBLE);
            recommendHolder.tagGroup.setTags(liveRoom.getAllTags());
        } else {
            recommendHolder.tagGroup.setVisibility(View.GONE);
        }
        recommendHolder.introduceView.setText(liveRoom.getIntroduce());

        // Without a cover URL, a default avatar resource chosen by the room is loaded. Otherwise
        // the cover URL is cropped via cropCenterSquare at 300 and shown rounded, with
        // default_avatar as fallback.
        if (StringUtils2.isEmpty(liveRoom.coverPictureURL)) {
            ImageLoaderUtil.loadRoundedImage(recommendHolder.avatarView, liveRoom.getDefaultAvatarRes());
        } else {
            ImageUtils.displayRoundedCorners(recommendHolder.avatarView, ImageUrls.cropCenterSquare(liveRoom.coverPictureURL, 300), R.drawable.default_avatar, 10);
        }
        recommendHolder.redPacketIconView.setVisibility(liveRoom.hasCoinRedpacket ? View.VISIBLE : View.GONE);

        // Rooms with a full mic show the four-link-mic label at 10sp; all other rooms hide the
        // label.
        if (liveRoom.isFullMic()) {
            recommendHolder.multiLinkMicView.setVisibility(View.VISIBLE);
            recommendHolder.multiLinkMicView.setText(R.string.four_link_mic);
            recommendHolder.multiLinkMicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            recommendHolder.multiLinkMicView.setVisibility(View.GONE);
        }

        //助手头像
        if (CollectionUtils.isEmpty(liveRoom.linkMicObjectList)) {
            ImageUtils.displayResourceWithBorder(recommendHolder.viceAvatarFirst, R.drawable.icon_live_list_link_mic, context.getResources().getColor(R.color.white), 2);
            recommendHolder.viceAvatarSecond.setVisibility(View.GONE);
            recommendHolder.viceAvatarThird.setVisibility(View.GONE);
        } else if (liveRoom.linkMicObjectList.size() <= 1) {
            String avatarUrl = liveRoom.linkMicObjectList.get(0).avatarURL;
            ImageUtils.displayWithBorder(recommendHolder.viceAvatarFirst, ImageUrls.cropCenterSquare(avatarUrl, DimensionUtils.dpToPx(context, 70)), context.getResources().getColor(R.color.white), 2);
            recommendHolder.viceAvatarSecond.setVisibility(View.GONE);
            recommendHolder.viceAvatarThird.setVisibility(View.GONE);
        } else if (liveRoom.linkMicObjectList.size() <= 2) {
            String avatarUrlOne = liveRoom.linkMicObjectList.get(0).avatarURL;
            String avatarUrlTwo = liveRoom.linkMicObjectList.get(1).avatarURL;
            ImageUtils.displayWithBorder(recommendHolder.viceAvatarFirst, ImageUrls.cropCenterSquare(avatarUrlOne, DimensionUtils.dpToPx(context, 70)), context.getResources().getColor(R.color.white), 2);
            recommendHolder.viceAvatarSecond.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder(recommendHolder.viceAvatarSecond, ImageUrls.cropCenterSquare(avatarUrlTwo, DimensionUtils.dpToPx(context, 70)), context.getResources().getColor(R.color.white), 2);
            recommendHolder.viceAvatarThird.setVisibility(View.GONE);
        } else {
            String avatarUrlOne = liveRoom.linkMicObjectList.get(0).avatarURL;
            String avatarUrlTwo = liveRoom.linkMicObjectList.get(1).avatarURL;
            String avatarUrlThree = liveRoom.linkMicObjectList.get(2).avatarURL;
            ImageUtils.displayWithBorder(recommendHolder.viceAvatarFirst, ImageUrls.cropCenterSquare(avatarUrlOne, DimensionUtils.dpToPx(context, 70)), context.getResources().getColor(R.color.white), 2);
            recommendHolder.viceAvatarSecond.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder(recommendHolder.viceAvatarSecond, ImageUrls.cropCenterSquare(avatarUrlTwo, DimensionUtils.dpToPx(context, 70)), context.getResources().getColor(R.color.white), 2);
            recommendHolder.viceAvatarThird.setVisibility(View.VISIBLE);
            ImageUtils.displayWithBorder(recommendHolder.viceAvatarThird, ImageUrls.cropCenterSquare(avatarUrlThree, DimensionUtils.dpToPx(context, 70)), context.getResources().getColor(R.color.white), 2);

        }
        if (liveRoom.isVip()) {
            recommendHolder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            recommendHolder.vipIconView.setVisibility(View.GONE);
        }
        if (liveRoom.isMale()) {
            recommendHolder.genderIconView.setImageResource(R.drawable.icon_male);
        } else {
            recommendHolder.genderIconView.setImageResource(R.drawable.icon_female);
        }
        // Right padding depends on the digit count: ranks above 9 get 6dp and single digits get
        // 9dp. Example: rank 12 uses 6dp and rank 3 uses 9dp. The value is converted with the App
        // context.
        if (liveRoom.rankNumber > 0) {
            recommendHolder.rankView.setVisibility(View.VISIBLE);
            int n = liveRoom.rankNumber > 9
                    ? com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 6f)
                    : com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 9f);
            recommendHolder.rankView.setPadding(0, 0, n, 0);
            recommendHolder.rankView.setText(String.valueOf(liveRoom.rankNumber));
        } else {
            recommendHolder.rankView.setVisibility(View.GONE);
        }

        // A rank tap calls onRecommendClick and also sends an AccessPointEvent with key
        // SFRankLabel, access point 3 and the room's rankTitle. The handler is set even while the
        // rank view is hidden.
        ViewUtils.setClickListener(recommendHolder.rankView, view -> {
            if (listener != null) {
                listener.onRecommendClick();
            }
            AccessPointEvent.newInstance()
                    .setResourceKey("SFRankLabel")
                    .setAccessPoint(3)
                    .setAccessPointDesc("魅力榜单标签点击")
                    .setExtString1(liveRoom.rankTitle)
                    .send();
        });
        // position is captured at bind time and is reported as is, even if items change without a
        // rebind.
        ViewUtils.setClickListener(recommendHolder.itemView, view -> {
            if (listener != null) {
                listener.onItemClick(liveRoom, position);
            }
        });
    }

    private void bindBannerHolder(BannerHolder bannerHolder, int position) {
        // The field is set before the null and empty checks, so the lifecycle callbacks act on the
        // last holder bound, even when that bind returns early.
        this.bannerHolder = bannerHolder;
        BannerListResult bannerListResult = (BannerListResult) items.get(position);
        if (bannerListResult == null) {
            return;
        }

        if (CollectionUtils.isEmpty(bannerListResult.list)) {
            return;
        }

        //刷新item不复用
        bannerHolder.setIsRecyclable(false);
        // The click and page-change listeners both receive this adapter, the banner group and the
        // bind-time position.
        bannerHolder.banner.setBannerData(bannerListResult.list);
        bannerHolder.banner.setOnItemClickListener(new VoiceBannerClickListener(this, bannerListResult, position));
        bannerHolder.banner.setBannerChangedListener(new VoiceBannerExposeListener(this, position, bannerListResult));
    }

    /**
     * Every click path reads this field at event time, so it can be replaced after binding. A null
     * value makes the taps do nothing.
     */
    public void setListener(LiveVoiceListener listener) {
        this.listener = listener;
    }

    /**
     * onHeaderClick comes from the header's rank click, and onRecommendClick from a card's rank
     * label.
     */
    public interface LiveVoiceListener {
        void onItemClick(LiveRoom liveRoom, int position);

        void onHeaderClick();

        void onRecommendClick();
    }
}
