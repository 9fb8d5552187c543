/*
 * Runs the discovery tab: DiscoveryPresenter fills a DragRecyclerView's DiscoveryAdapter module by
 * module (banners, live list, playground games, chess rooms), and a second title bar appears and
 * fades in as the list scrolls. Lifecycle and visibility callbacks stamp lastActiveTime and
 * lastShownTime, and refreshIfStale scrolls to the top and reloads after five idle minutes or when
 * needRefresh is set. EventBus events and game clicks pass permission helpers before reaching the
 * presenter, whose results route to the playground, identity, tag or live start screens. Showing
 * the tab may also offer an avatar upload dialog, at most once per calendar day.
 */
package com.za.youth.ui.discovery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.CloseDialogEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.HomeRefreshEvent;
import com.za.youth.event.StartMatchGameEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.framework.upload.AvatarUploader;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.discovery.adapter.DiscoveryAdapter;
import com.za.youth.ui.discovery.contract.DiscoveryView;
import com.za.youth.ui.discovery.entity.ChessRoomListResponse;
import com.za.youth.ui.discovery.entity.DiscoveryBannerResponse;
import com.za.youth.ui.discovery.entity.LiveListResponse;
import com.za.youth.ui.discovery.entity.PlayGroundInfoResponse;
import com.za.youth.ui.discovery.item_decoration.DiscoveryDecoration;
import com.za.youth.ui.discovery.presenter.DiscoveryPresenter;
import com.za.youth.ui.discovery.tracking.DiscoveryTracker;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftBannerManager;
import com.za.youth.ui.live_video.business.live_main.model.BannerItem;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.live_video.business.live_main.model2.LiveConfigFetcher;
import com.za.youth.ui.live_video.dialog.UploadAvatarDialog;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.view.ActivityResultView;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.widget.BaseTitleBar;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryFragment extends BaseTabFragment implements DiscoveryView
        , LoadMoreListener
        , ActivityResultView {
    /**
     * Scroll distance in pixels (70dp, converted with the app context when the class loads) below
     * which the second title bar stays fully transparent.
     */
    static final int alphaStartOffset = DimensionUtils.dpToPx(App.getAppContext(), 70);
    BaseTitleBar titleBar2;
    private DragRecyclerView recyclerView;
    /**
     * Stamped at creation, on pause, on hide and after each stale refresh; refreshIfStale measures
     * idle time from it.
     */
    private long lastActiveTime;
    private DiscoveryAdapter adapter;
    /**
     * Time the tab was last shown through onHiddenChanged(false); 0 means never, which keeps
     * needRefresh false on the first hide.
     */
    private long lastShownTime = 0L;
    /**
     * Set on hide when the tab had stayed visible for five minutes or more; consumed and cleared
     * by refreshIfStale.
     */
    private boolean needRefresh = false;
    /**
     * True from onLoadFailed until onRefreshComplete; while true, checkLiveRoom does nothing.
     */
    private boolean blocked = false;
    DiscoveryPresenter presenter;
    LinearLayoutManager layoutManager;
    /**
     * Last playground response handed to showPlaygroundModule; onStartMatchGame starts the first
     * game in its list.
     */
    PlayGroundInfoResponse matchGames;
    /**
     * Running sum of vertical scroll deltas since the first item was last fully visible; it drives
     * the second title bar's visibility and alpha.
     */
    int scrollOffset = 0;
    /**
     * Kept in a field so a CloseDialogEvent can dismiss the avatar dialog opened by
     * showNoProfilePhotoDialog.
     */
    private UploadAvatarDialog dialog;
    private OnActivityResultListener onActivityResultListener;

    // 超过5分钟未活跃或需要刷新时，回到顶部刷新
    private void refreshIfStale() {
        if (System.currentTimeMillis() - lastActiveTime >= 300_000 || needRefresh) {
            scrollToTopAndRefresh();
            // Stamping the time and clearing needRefresh after the reload keep a quick second
            // resume from reloading again.
            lastActiveTime = System.currentTimeMillis();
            needRefresh = false;
        }
    }

    private void checkLiveRoom() {
        // After a failed load this skips both the permission check and the live pre-start until
        // the next refresh completes.
        if (blocked) return;
        // The presenter call runs only from the helper's onReady callback, after its camera and
        // audio permission check.
        LivePermissionHelper.checkCameraAndAudioPermission(getActivity(), new LivePermissionHelper.PermissionCallback() {
            @Override
            public void onReady(Context activity) {
                presenter.startLivePreStart();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    private void requestData() {
        // Does nothing until initViews has created the presenter.
        if (presenter == null) return;
        presenter.loadHomeData();
    }

    @Override
    public void initData() {
        // titleBar2 and recyclerView are looked up here; initListeners and the scroll listener use
        // both, so this must run first.
        titleBar2 = findView(R.id.discovery_title_bar);
        recyclerView = findView(R.id.rv_discover);
    }

    @Override
    public void initViews() {
        setTitleBarVisible(false);
        // Creates the presenter and adapter that initListeners and loadData attach, registers with
        // EventBus only if not yet registered (onDestroy undoes it) and starts a live config
        // fetch.
        presenter = new DiscoveryPresenter(this);
        adapter = new DiscoveryAdapter(getContext());
        EventBusUtil.registerIfAbsent(this);
        new LiveConfigFetcher().loadLiveConfig();
        lastActiveTime = System.currentTimeMillis();
        // The adapter becomes a lifecycle observer of this fragment, so it receives the fragment's
        // lifecycle events.
        getLifecycle().addObserver(adapter);
    }

    @Override
    public void initListeners() {
        titleBar2.setTitleText(getString(R.string.discovery));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRecyclerView().addItemDecoration(new DiscoveryDecoration(DimensionUtils.dpToPx(App.getAppContext(), 40)));
        recyclerView.setAdapter(adapter);
        // Load-more stays off, matching the empty onLoadMore; reloading happens through
        // pull-to-refresh (onRefresh) and requestData.
        recyclerView.setLoadMoreEnable(false);
        // The first data request runs here, once the layout manager, decoration and adapter are
        // attached.
        requestData();
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            // This jumps to the first item, ends any load-more state and requests fresh data.
            recyclerView.getRecyclerView().scrollToPosition(0);
            recyclerView.loadMoreComplete();
            requestData();
        }
    }

    // 插入一个固定 bannerID 的占位 banner
    private void addBannerItem() {
        // Builds one module at position 1 with recommendType 1 holding a single item that has only
        // its bannerID set, and replaces the adapter's banner module with it.
        DiscoveryBannerResponse banner = new DiscoveryBannerResponse();
        BannerListResult module = new BannerListResult();
        List<BannerListResult> modules = new ArrayList<>();
        List<BannerItem> list = new ArrayList<>();
        BannerItem item = new BannerItem();
        item.bannerID = 99999;
        list.add(item);
        module.list = list;
        module.recommendType = 1;
        module.position = 1;
        modules.add(module);
        banner.bannerList = modules;
        adapter.setBannerModule(banner);
    }

    @Override
    public void showLoading() {
        // These view callbacks end the pull-to-refresh animation and also set one adapter module
        // to an empty response: chess rooms here, playground in hideLoading, live list in
        // showContent.
        recyclerView.refreshComplete();
        adapter.setChessRoomModule(new ChessRoomListResponse());
    }

    @Override
    public void hideLoading() {
        this.recyclerView.refreshComplete();
        adapter.setPlaygroundModule(new PlayGroundInfoResponse());
    }

    @Override
    public void onRefreshComplete() {
        blocked = false;
    }

    @Override
    public void onLoadFailed() {
        blocked = true;
    }

    @Override
    public void showContent() {
        recyclerView.refreshComplete();
        adapter.setLiveModule(new LiveListResponse());
    }

    @Override
    public void showEmptyView() {
        // An empty result still leaves a banner module in the list, built by addBannerItem.
        addBannerItem();
        recyclerView.refreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go on to whichever listener setOnActivityResultListener last stored; with none
        // set they stop here.
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerIfAbsent in initViews so EventBus drops its reference to this
        // fragment.
        EventBusUtil.unregisterIfPresent(this);
    }

    /**
     * Delivered on the main thread because it touches the dialog; ignored when the host activity
     * is gone or finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDialogEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding counts as activity: the gift popup closes, lastActiveTime is stamped, and
            // needRefresh records whether the tab stayed visible five minutes or more. Example:
            // shown at minute 0, hidden at minute 6, shown at minute 7 reloads though hidden only
            // one minute.
            GiftBannerManager.getInstance().dismissPopup(this, true);
            lastActiveTime = System.currentTimeMillis();
            needRefresh = lastShownTime > 0 && System.currentTimeMillis() - lastShownTime >= 300_000;
        } else {
            // lastShownTime is stamped before the staleness check, then the avatar dialog may be
            // offered.
            lastShownTime = System.currentTimeMillis();
            refreshIfStale();
            showNoProfilePhotoDialog();
        }
    }

    /**
     * Uses EventBus's default POSTING mode, so it runs on the posting thread. Without a live appId
     * the config is fetched first; showBannerList stores an appId and, when its flag is true,
     * continues to checkLiveRoom.
     */
    @Subscribe
    public void onOpenLiveClickEvent(HomeRefreshEvent event) {
        if (TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) {
            presenter.loadLiveConfig(true);
        } else {
            checkLiveRoom();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stamps lastActiveTime, so the check in onResume measures idle time from the
        // pause.
        lastActiveTime = System.currentTimeMillis();
        GiftBannerManager.getInstance().dismissPopup(this, true);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfStale();
    }

    @Subscribe
    public void onStartMatchGame(StartMatchGameEvent event) {
        // Needs a non-empty game list from an earlier showPlaygroundModule; otherwise the event is
        // ignored.
        if (event != null && matchGames != null && !CollectionUtils.isEmpty(matchGames.gameList)) {
            // Runs 500 ms later on the main handler and reads matchGames at that moment.
            App.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAndStartGame(matchGames.gameList.get(0));
                }
            }, 500);
        }
    }

    private void showNoProfilePhotoDialog() {
        if (UserInfoManager.getInstance().getUser() == null || getActivity() == null) {
            return;
        }
        String avatar = UserInfoManager.getInstance().getUser().getDisplayAvatar();
        // Only users without a display avatar are offered the dialog.
        if (TextUtils.isEmpty(avatar)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // lastDialogTime defaults to 0, so the first check passes both the clock test and the
            // same-day test.
            long lastShowTime = SpUtils.get(getActivity(), "lastDialogTime", 0L);
            long currentShowTime = System.currentTimeMillis();
            // A clock at or before the stored show time means device time went back; a toast asks
            // to check it and no dialog is shown.
            if (currentShowTime <= lastShowTime) {
                ToastUtils.show(getActivity(), R.string.check_system_time);
                return;
            }
            String lastDate = simpleDateFormat.format(lastShowTime);
            String currentDate = simpleDateFormat.format(currentShowTime);
            // Compares calendar days in the default time zone; e.g. after a show this morning, an
            // evening check gets equal strings and returns.
            if (TextUtils.equals(currentDate, lastDate)) {
                return;
            }
            if (getContext() == null) {
                return;
            }
            dialog = new UploadAvatarDialog(getContext());
            dialog.setListener(new CommonDialog.DialogCallback() {
                @Override
                public void onCancel() {
                    // The cancel callback is the one that opens avatar upload, and it reports
                    // accessPoint 2. The exposure report below uses 1.
                    new AvatarUploader(DiscoveryFragment.this).showAvatarDialog(true);
                    AccessPointEvent.newInstance()
                            .setResourceKey("SFNoProfilePhoto")
                            .setAccessPoint(2)
                            .setAccessPointDesc("立即上传点击")
                            .report();
                }

                @Override
                public void onConfirm() {
                    // do nothing
                }
            });
            dialog.show();
            
            // The time is saved only after the dialog is shown, so early returns above never
            // postpone the next attempt; this value feeds the clock and same-day checks.
            SpUtils.put(getActivity(), "lastDialogTime", System.currentTimeMillis());
            AccessPointEvent.newInstance()
                    .setResourceKey("SFNoProfilePhoto")
                    .setAccessPoint(1)
                    .setAccessPointDesc("弹窗曝光")
                    .report();
        }
    }

    @Override
    public void showBannerList(com.za.youth.ui.live_video.business.live_main.model.LiveConfig liveConfig, boolean useMatchGame) {
        // Stores the appId in the LiveConfig singleton, which onOpenLiveClickEvent checks, and
        // persists the config through LiveConfigStore before the optional live room check.
        LiveConfig.getInstance().setAppId(liveConfig.appID);
        LiveConfigStore.saveLiveConfig(liveConfig);
        if (useMatchGame) {
            DiscoveryFragment.this.checkLiveRoom();
        }
    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void loadData() {
        // Registers this fragment for the list's refresh and load-more callbacks; onRefresh then
        // reloads through requestData.
        recyclerView.setOnLoadListener(this);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns 0 only when the first item is fully shown, and that resets the running
                // offset so summed deltas cannot drift.
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                scrollOffset += dy;
                if (firstVisibleItemPosition == 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset <= 0) {
                    setTitleBarVisible2(false);
                } else {
                    setTitleBarVisible2(true);
                    // Alpha rises 0.05 per pixel past alphaStartOffset. Example at density 3
                    // (start 210px): offset 100 gives 0, 215 gives 0.25, 230 gives 1.0, and larger
                    // offsets give values above 1.
                    float alpha = scrollOffset < alphaStartOffset ? 0 : (0.05f * (scrollOffset - alphaStartOffset));
                    titleBar2.setAlpha(alpha);
                }
            }
        });
        // Adapter game clicks take the same permission path as onStartMatchGame.
        adapter.setClickListener((GameEntity game) -> {
            checkAndStartGame(game);
        });
    }

    final void startMatchGame(GameEntity game) {
        // Sends the game's id and entity to the presenter and records the click by game title.
        presenter.matchGame(game.gameID, game);
        DiscoveryTracker.trackGameClick(game.title);
    }

    private void checkAndStartGame(GameEntity game) {
        // The context is cast to BaseActivity, so the fragment must be hosted by one; any other
        // host throws ClassCastException.
        LiveRoomEntry.requestPermissions(((BaseActivity) getContext()), new LiveRoomEntry.PermissionResultHandler() {
            @Override
            public void onGranted(Context context) {
                startMatchGame(game);
            }

            @Override
            public void showSettingsDialog(Context context, boolean denied) {
                AppCommonDialog dlg = AppCommonDialog.create(context);
                dlg.setContentText(context.getString(R.string.goto_setting_secret_chat));
                dlg.setTitleText(context.getString(R.string.warn_tips));
                dlg.setListener(new AppCommonDialog.OnDialogClickListener() {
                    @Override
                    public void onCancelBtnClick() {
                        startMatchGame(game);
                    }

                    @Override
                    public void onSureBtnClick() {
                        if (getContext() == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getContext().getPackageName());
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    }
                });
                dlg.show();
            }
        }, true);
    }

    @Override
    public void showBannerModule(DiscoveryBannerResponse banner) {
        adapter.setBannerModule(banner);
    }

    @Override
    public void showLiveModule(LiveListResponse live) {
        recyclerView.refreshComplete();
        adapter.setLiveModule(live);
    }

    @Override
    public void showPlaygroundModule(PlayGroundInfoResponse games) {
        this.matchGames = games;
        recyclerView.refreshComplete();
        adapter.setPlaygroundModule(games);
    }

    @Override
    public void showChessRoomModule(ChessRoomListResponse response) {
        recyclerView.refreshComplete();
        adapter.setChessRoomModule(response);
    }

    @Override
    public void showLiveRoom(long gameId, GameEntity game) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectGame", game);
        com.alibaba.android.arouter.facade.Postcard card = ZARouter.getInstance().getARouter("/playground/PlaygroundActivity");
        // source is 4 when PlaygroundManager reports a match already, otherwise 5; the selected
        // game travels in a nested Bundle under selectGame.
        card.withInt("source", PlaygroundManager.getInstance().isMatched() ? 4 : 5);
        card.withBundle("bundle", bundle);
        card.withBoolean("shouldRequestPermission", false);
        card.withLong("matchGameId", gameId);
        card.navigation(getContext());
    }

    @Override
    public void startLive(com.za.youth.ui.live_video.business.live_start.model.LiveConfig liveConfig) {
        boolean isAuth = false;
        boolean isTag = false;
        // Scans interceptList: any 2 sets isAuth, any 1 sets isTag, and other values are ignored;
        // when CollectionUtils.isNotEmpty is false both stay false.
        if (CollectionUtils.isNotEmpty(liveConfig.interceptList)) {
            for (Integer type : liveConfig.interceptList) {
                if (type == 2) {
                    isAuth = true;
                    continue;
                }
                if (type == 1) {
                    isTag = true;
                }
            }
        }

        // isAuth wins over isTag. Example: [1, 2] sets both, so the identity route opens with
        // showTagPage true and the full intercept list.
        if (isAuth) {
            com.alibaba.android.arouter.facade.Postcard identificationRouter = ZARouter.getInstance()
                    .getARouter("/identification/identityCertificationActivity");
            identificationRouter.withBoolean("showTagPage", isTag);
            identificationRouter.withIntegerArrayList("extra_intercept_list", liveConfig.interceptList);
            identificationRouter.withBoolean("extra_identify_show_skip", liveConfig.skipCreditButton);
            identificationRouter.withString("source", "LiveStartPage");
            identificationRouter.navigation(getActivity());
        } else if (isTag) {
            String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_TO_LIVE);
            com.alibaba.android.arouter.facade.Postcard aRouter = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/html/TagInterceptHtmlActivity");
            aRouter.withIntegerArrayList("extra_intercept_list", liveConfig.interceptList);
            aRouter.withString("url", url);
            aRouter.withBoolean("shouldGotoLiveStart", true);
            aRouter.withString("source", "LiveStartPage");
            aRouter.withString("title", App.getAppContext().getString(R.string.personal_tag));
            aRouter.navigation();
        } else {
            com.alibaba.android.arouter.facade.Postcard identificationRouter = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/live/liveStartActivity");
            identificationRouter.withInt("liveType", liveConfig.liveType);
            identificationRouter.withBoolean("isLiveInTime", liveConfig.isLiveInTime);
            identificationRouter.withBoolean("isNightLive", liveConfig.isVideoLiveMode());
            identificationRouter.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            identificationRouter.navigation(getActivity());
        }
    }

    /**
     * Each visibility change is passed to VdsAgent.onSetViewVisibility with the same value, so
     * keep the two calls together.
     */
    final void setTitleBarVisible2(boolean isVisible) {
        if (isVisible) {
            titleBar2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleBar2, View.VISIBLE);
        } else {
            titleBar2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleBar2, View.GONE);
        }
    }
}
