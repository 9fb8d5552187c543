/*
 * Builds the discovery screen as a vertical stack of up to four module rows: banner, live list,
 * playground grid and chess-room list, each filled from its own response object. Each set method
 * stores its response and stamps recommendType with the matching view-type constant. It then
 * rebuilds the modules list in a fixed order, so getItemViewType can map each entry back to a row
 * layout. Every row holder builds its own nested RecyclerView and inner adapter in its constructor
 * and stores that adapter in a shared field, which the bind methods later feed. The last bound
 * banner holder is also kept, so lifecycle pause and resume events can stop and restart its
 * auto-scroll.
 */
package com.za.youth.ui.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.HomeRefreshEvent;
import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.discovery.entity.ChessRoomListResponse;
import com.za.youth.ui.discovery.entity.DiscoveryBannerResponse;
import com.za.youth.ui.discovery.entity.DiscoveryBaseEntity;
import com.za.youth.ui.discovery.entity.LiveListResponse;
import com.za.youth.ui.discovery.entity.PlayGroundInfoResponse;
import com.za.youth.ui.discovery.item_decoration.ChessRoomItemDecoration;
import com.za.youth.ui.discovery.item_decoration.LiveItemDecoration;
import com.za.youth.ui.discovery.tracking.DiscoveryTracker;
import com.za.youth.ui.discovery.widget.DiscoveryAutoScrollBanner;
import com.za.youth.ui.live_video.business.live_main.model.BannerItem;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    /**
     * Row type constants. The set methods write these same values into each module's
     * recommendType, so getItemViewType reads them straight back.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_LIVE = 2;
    private static final int TYPE_PLAYGROUND = 3;
    private static final int TYPE_CHESS_ROOM = 4;

    /**
     * Inner adapters for the nested lists. Each is replaced whenever a holder of its row type is
     * constructed, so the bind methods always feed the adapter of the most recently created holder
     * of that type.
     */
    private HomeLiveAdapter liveAdapter;
    private HomePlaygroundAdapter playgroundAdapter;
    private HomeChessRoomAdapter chessRoomAdapter;

    /**
     * Latest response for each module. A module left null is skipped by refreshModules, so its row
     * does not appear at all.
     */
    PlayGroundInfoResponse playgroundModule;
    private Context context;
    /**
     * Last bound banner holder, kept so onPause and onResume can reach its auto-scroll banner.
     */
    private BannerViewHolder bannerViewHolder;

    /**
     * Rows currently shown, rebuilt by refreshModules; an index into this list is an adapter
     * position.
     */
    private List<DiscoveryBaseEntity> modules = new MemberList<>();

    private LiveListResponse liveModule;
    private DiscoveryBannerResponse bannerModule;
    private ChessRoomListResponse chessRoomModule;

    /**
     * Receives playground game clicks. It may stay null, in which case those clicks are dropped.
     */
    private LiveClickListener clickListener;

    public DiscoveryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and unknown recommendType values both yield -1.
        // onCreateViewHolder turns -1 into a blank view, and onBindViewHolder ignores it.
        if (position >= getItemCount() || position < 0) {
            return -1;
        }
        DiscoveryBaseEntity entity = modules.get(position);
        if (entity.recommendType == 1) {
            return TYPE_BANNER;
        }

        if (entity.recommendType == 2) {
            return TYPE_LIVE;
        }

        if (entity.recommendType == 3) {
            return TYPE_PLAYGROUND;
        }
        if (entity.recommendType == 4) {
            return TYPE_CHESS_ROOM;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder class
        // that onCreateViewHolder built for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_BANNER:
                bindBanner((BannerViewHolder) holder, position);
                break;
            case TYPE_LIVE:
                bindLive((LiveViewHolder) holder, position);
                break;
            case TYPE_PLAYGROUND:
                bindPlayground((PlaygroundViewHolder) holder, position);
                break;
            case TYPE_CHESS_ROOM:
                bindChessRoom((ChessRoomViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                View bannerView = inflater.inflate(R.layout.discover_module_item_banner, parent, false);
                return new BannerViewHolder(bannerView);
            case TYPE_LIVE:
                View liveView = inflater.inflate(R.layout.discover_module_item_live, parent, false);
                return new LiveViewHolder(liveView);
            case TYPE_PLAYGROUND:
                View playgroundView = inflater.inflate(R.layout.discover_module_item_play_ground, parent, false);
                return new PlaygroundViewHolder(playgroundView);
            case TYPE_CHESS_ROOM:
                View chessRoomView = inflater.inflate(R.layout.discover_module_item_chess_room, parent, false);
                return new ChessRoomViewHolder(chessRoomView);
            default:
                return new EmptyViewHolder(new View(context));
        }
    }

    /**
     * 同步监听生命周期
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        // Runs only when this adapter is registered as an observer of a Lifecycle. Before any
        // banner row is bound, the holder is null and nothing happens.
        if (bannerViewHolder != null) {
            if (bannerViewHolder.autoScrollBanner != null) {
                bannerViewHolder.autoScrollBanner.stopAutoScroll();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Mirrors onPause and restarts the banner's auto-scroll when the lifecycle resumes.
        if (bannerViewHolder != null) {
            if (bannerViewHolder.autoScrollBanner != null) {
                bannerViewHolder.autoScrollBanner.startAutoScroll();
            }
        }
    }

    /**
     * Called from the PlaygroundViewHolder constructor. Games are laid out in two columns, and
     * each clicked GameEntity is forwarded to clickListener if one is set.
     */
    private void setupPlaygroundList(RecyclerView listView) {
        playgroundAdapter = new HomePlaygroundAdapter(context);
        playgroundAdapter.setOnItemClickListener((gameEntity -> {
            if (clickListener != null) {
                clickListener.onItemClick(gameEntity);
            }
        }));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        listView.setAdapter(playgroundAdapter);
        listView.setLayoutManager(layoutManager);
    }

    public void setBannerModule(DiscoveryBannerResponse response) {
        this.bannerModule = response;
        // Stamping recommendType is what marks this entry as the banner row for getItemViewType.
        // The response must be non-null, since it is dereferenced here.
        this.bannerModule.recommendType = TYPE_BANNER;
        refreshModules();
    }

    public void setLiveModule(LiveListResponse liveModule) {
        this.liveModule = liveModule;
        this.liveModule.recommendType = TYPE_LIVE;
        refreshModules();
    }

    private void openLiveMain() {
        ZARouter.getInstance().getARouter("/live/LiveMainActivity").navigation();
    }

    /**
     * 设置直播列表
     */
    private void setupLiveList(RecyclerView listView) {
        // Called from the LiveViewHolder constructor. Live items scroll horizontally with a 10 dp
        // item decoration; one decoration is added per holder.
        liveAdapter = new HomeLiveAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.addItemDecoration(new LiveItemDecoration(DimensionUtils.dpToPx(App.getAppContext(), 10F)));
        listView.setAdapter(liveAdapter);
        listView.setLayoutManager(layoutManager);
    }

    public void setPlaygroundModule(PlayGroundInfoResponse playgroundModule) {
        this.playgroundModule = playgroundModule;
        this.playgroundModule.recommendType = TYPE_PLAYGROUND;
        refreshModules();
    }

    public void setChessRoomModule(ChessRoomListResponse chessRoomModule) {
        this.chessRoomModule = chessRoomModule;
        this.chessRoomModule.recommendType = TYPE_CHESS_ROOM;
        refreshModules();
    }

    /**
     * Rebuilds modules in a fixed order (banner, live, playground, chess room), whatever order the
     * set methods ran in. For example, with only live and chess room set, live is position 0 and
     * chess room is position 1. notifyDataSetChanged then rebinds every row.
     */
    private void refreshModules() {
        modules.clear();
        if (bannerModule != null) {
            modules.add(bannerModule);
        }
        if (liveModule != null) {
            modules.add(liveModule);
        }
        if (playgroundModule != null) {
            modules.add(playgroundModule);
        }
        if (chessRoomModule != null) {
            modules.add(chessRoomModule);
        }
        notifyDataSetChanged();
    }

    private void bindBanner(BannerViewHolder holder, int position) {
        // The holder is remembered before the early return below, so even a banner row without
        // data is reached by the lifecycle callbacks.
        this.bannerViewHolder = holder;
        DiscoveryBannerResponse module = (DiscoveryBannerResponse) modules.get(position);
        // With no banner data, this bind gives the banner no items and no listeners.
        if (module == null || CollectionUtils.isEmpty(module.bannerList)) {
            return;
        }
        List<BannerItem> bannerItems = new ArrayList<>();
        // Only groups whose position is 1 contribute items, and the items of all such groups are
        // concatenated in list order.
        for (BannerListResult item : module.bannerList) {
            if (item.position == 1) {
                bannerItems.addAll(item.list);
            }
        }
        // Marks this holder as not recyclable, so RecyclerView will not reuse it for another row.
        holder.setIsRecyclable(false);
        holder.autoScrollBanner.setBannerData(bannerItems);
        // On click, an item of type 1 or 2105 whose link starts with http opens that link in the
        // HTML page and is tracked. Any other item with a non-zero type, including one of those
        // types whose link fails the http test, is routed by its type through gotoActivity. Type 0
        // does nothing.
        holder.autoScrollBanner.setOnItemClickListener(bannerIndex -> {
            RouterEntity routerEntity = new RouterEntity();
            // Only directType is set on the router entity, so routing via gotoActivity depends on
            // the type alone.
            routerEntity.directType = bannerItems.get(bannerIndex).type;
            String linkUrl = bannerItems.get(bannerIndex).linkURL;
            if (bannerItems.get(bannerIndex).type == 1 || routerEntity.directType == 2105) {//外链
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (linkUrl.startsWith("http")) {
                        Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                        postcard.withString("url", linkUrl);
                        postcard.navigation(context);
                        DiscoveryTracker.trackBannerClick(bannerIndex, linkUrl);
                        return;
                    }
                }
            }
            if (bannerItems.get(bannerIndex).type != 0) {
                ZARouter.getInstance().gotoActivity(routerEntity);
            }
        });

        // Each banner change records an exposure for that index, passing an empty string when the
        // item has no link.
        holder.autoScrollBanner.setBannerChangedListener(bannerIndex -> {
            RouterEntity routerEntity = new RouterEntity();
            routerEntity.directType = bannerItems.get(bannerIndex).type;
            String linkUrl = bannerItems.get(bannerIndex).linkURL;
            if (linkUrl == null) {
                linkUrl = "";
            }
            DiscoveryTracker.trackBannerExposure(bannerIndex, linkUrl);
        });
    }

    private void bindLive(LiveViewHolder holder, int position) {
        LiveListResponse module = (LiveListResponse) modules.get(position);
        // The entrance click is bound before the empty check, so it works whether or not live
        // items exist.
        ViewUtils.bindClick(holder.entranceText, v -> {
            openLiveMain();
            DiscoveryTracker.trackLiveEntryClick();
        });
        // With a missing or empty list, the list and the open-live button are hidden. An empty
        // image is shown instead, and tapping it also opens the live main page.
        if (module == null || CollectionUtils.isEmpty(module.list)) {
            holder.listView.setVisibility(View.GONE);
            holder.openLiveButton.setVisibility(View.GONE);
            holder.emptyImage.setVisibility(View.VISIBLE);
            ViewUtils.bindClick(holder.emptyImage, v -> openLiveMain());
            return;
        }
        holder.listView.setVisibility(View.VISIBLE);
        holder.openLiveButton.setVisibility(View.VISIBLE);
        holder.emptyImage.setVisibility(View.GONE);
        liveAdapter.setItems(module.list);
        // The open-live button posts a HomeRefreshEvent on the event bus rather than navigating.
        ViewUtils.bindClick(holder.openLiveButton, v -> EventBusUtil.post(new HomeRefreshEvent()));
    }

    private void bindPlayground(PlaygroundViewHolder holder, int position) {
        PlayGroundInfoResponse module = (PlayGroundInfoResponse) modules.get(position);

        // PlaygroundClickListener receives this adapter. Like the other entrances, it is bound
        // before the empty check.
        ViewUtils.bindClick(holder.entranceText, new PlaygroundClickListener(this));
        // Playground rows have no open button, so only the list and the empty image swap
        // visibility.
        if (module == null || CollectionUtils.isEmpty(module.gameList)) {
            holder.listView.setVisibility(View.GONE);
            holder.emptyImage.setVisibility(View.VISIBLE);
            return;
        }
        holder.listView.setVisibility(View.VISIBLE);
        holder.emptyImage.setVisibility(View.GONE);
        playgroundAdapter.setGames(module.gameList);
    }

    private void bindChessRoom(ChessRoomViewHolder holder, int position) {
        ChessRoomListResponse module = (ChessRoomListResponse) modules.get(position);
        // The chess-room entrance navigates by route path and records an entry click, in both the
        // empty and the filled state.
        ViewUtils.bindClick(holder.entranceText, v -> {
            ZARouter.getInstance().getARouter("/home/ChessRoomActivity").navigation();
            DiscoveryTracker.trackChessRoomEntryClick();
        });
        if (module == null || CollectionUtils.isEmpty(module.gameList)) {
            holder.listView.setVisibility(View.GONE);
            holder.emptyImage.setVisibility(View.VISIBLE);
            return;
        }
        holder.listView.setVisibility(View.VISIBLE);
        holder.emptyImage.setVisibility(View.GONE);
        // HomeChessRoomAdapter keeps only the first two games of this list.
        chessRoomAdapter.setItems(module.gameList);
    }

    /**
     * Called from the ChessRoomViewHolder constructor. Rooms are laid out vertically with a 15 dp
     * item decoration.
     */
    private void setupChessRoomList(RecyclerView listView) {
        chessRoomAdapter = new HomeChessRoomAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.addItemDecoration(new ChessRoomItemDecoration(DimensionUtils.dpToPx(App.getAppContext(), 15F)));
        listView.setAdapter(chessRoomAdapter);
        listView.setLayoutManager(layoutManager);
    }

    /**
     * Replaces any earlier listener; playground clicks made before a listener is set are dropped.
     */
    public void setClickListener(LiveClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Holder for type -1 rows, wrapping a blank View so unknown entries take no layout.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView entranceImage;
        private DiscoveryAutoScrollBanner autoScrollBanner;

        BannerViewHolder(View itemView) {
            super(itemView);
            entranceImage = itemView.findViewById(R.id.iv_banner_entrance);
            autoScrollBanner = itemView.findViewById(R.id.auto_banner);
            // The banner keeps scrolling under touch, has corners rounded by 10 dp and an interval
            // of 5000, and has its ratio setting disabled.
            autoScrollBanner.setStopScrollWhenTouch(false);
            autoScrollBanner.setBannerRadius(DimensionUtils.dpToPx(App.getAppContext(), 10F));
            autoScrollBanner.setInterval(5000);
            autoScrollBanner.setRatioEnabled(false);
            // Width is the display width minus 20 dp on each side, and height is width /
            // 3.72222222. For example, a 1080 px display with 20 dp as 60 px gives a width of 960
            // and a height of 257 (257.9 truncated).
            int banner_width = DimensionUtils.getDisplayWidth(App.getAppContext()) - DimensionUtils.dpToPx(App.getAppContext(), 20F) * 2;

            // The cast requires the banner's parent in the row layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) autoScrollBanner.getLayoutParams();
            layoutParams.width = banner_width;
            layoutParams.height = (int) (banner_width / 3.72222222F);
            autoScrollBanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Constructing this holder also builds its horizontal list and replaces liveAdapter.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        TextView entranceText;
        RecyclerView listView;
        ImageView emptyImage;
        View openLiveButton;

        LiveViewHolder(View itemView) {
            super(itemView);
            entranceText = itemView.findViewById(R.id.tv_all_live_entrance);
            listView = itemView.findViewById(R.id.rv_home_live_list);
            emptyImage = itemView.findViewById(R.id.iv_no_live);
            openLiveButton = itemView.findViewById(R.id.iv_open_live);
            setupLiveList(listView);
        }
    }

    /**
     * Constructing this holder also builds its two-column grid and replaces playgroundAdapter.
     */
    class PlaygroundViewHolder extends RecyclerView.ViewHolder {
        TextView entranceText;
        RecyclerView listView;
        ImageView emptyImage;

        PlaygroundViewHolder(View itemView) {
            super(itemView);
            entranceText = itemView.findViewById(R.id.tv_play_ground_entrance);
            listView = itemView.findViewById(R.id.rv_play_ground);
            emptyImage = itemView.findViewById(R.id.iv_no_playground);
            setupPlaygroundList(listView);
        }
    }

    /**
     * Constructing this holder also builds its vertical list and replaces chessRoomAdapter.
     */
    class ChessRoomViewHolder extends RecyclerView.ViewHolder {
        TextView entranceText;
        RecyclerView listView;
        ImageView emptyImage;

        ChessRoomViewHolder(View itemView) {
            super(itemView);
            entranceText = itemView.findViewById(R.id.tv_chess_room_entrance);
            listView = itemView.findViewById(R.id.rv_chess_room_list);
            emptyImage = itemView.findViewById(R.id.iv_no_chess_room);
            setupChessRoomList(listView);
        }
    }

    /**
     * Receives the GameEntity of a tapped playground game, forwarded from HomePlaygroundAdapter
     * through setupPlaygroundList.
     */
    public interface LiveClickListener {
        void onItemClick(GameEntity entity);
    }


}
