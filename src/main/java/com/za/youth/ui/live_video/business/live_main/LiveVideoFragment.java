/*
 * Shows a paged list of recommended live rooms with pull-to-refresh and load-more, a horizontal
 * label strip, and a start-live entry that is reached through tab clicks. refreshList and
 * onLoadMore send requests to the LiveConfigModel presenter, which answers through the
 * LiveMainEventListener callbacks: onRecommendItemChanged fills or extends the adapter,
 * onRecommendChanged sets the header, and onRefreshComplete shows the failure layout. EventBus
 * handlers patch the link-mic state of a room, remove a room, or reload the list, and the handlers
 * are registered in initViews and unregistered in onDestroy. The page counter, lastPauseTime,
 * statPage and isStartingLive are shared by these paths. The adapters are created in
 * initListeners, and loadData dereferences them, so loadData needs initListeners to have run
 * first.
 */
package com.za.youth.ui.live_video.business.live_main;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.BooleanHolder;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntPairHolder;
import com.za.youth.event.LiveRoomLinkMicEvent;
import com.za.youth.event.LiveMainSourceEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainEventListener;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVideoAdapter;
import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.model.LiveTimeConfig;
import com.za.youth.ui.live_video.business.live_main.model2.LiveConfigModel;
import com.za.youth.ui.live_video.business.live_main.widget.MainItemDecoration;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 直播视频fragment
 */
public class LiveVideoFragment extends BaseTabFragment implements LiveMainEventListener,
        LoadMoreListener, View.OnClickListener {
    DragRecyclerView dragRecyclerView;
    LiveVideoAdapter adapter;
    /**
     * Built with this fragment as its listener, so every load result comes back through the
     * callback methods below.
     */
    LiveConfigModel presenter;
    /**
     * Debounce stamp for setTabIndex. It starts at 0, so the first click always passes.
     */
    private long lastClickTime;
    private View failLayout;
    /**
     * Replaced on each refresh result by onRecommendItemChanged, even when the new value is null.
     * onRecommendChanged replaces it only with a non-empty value.
     */
    String rankUrl;
    /**
     * One-based page of the recommend list. refreshList resets it to 1 and onLoadMore increments
     * it. onRecommendItemChanged reads page > 1 to tell an exhausted list from an empty first
     * page.
     */
    private int page = 1;
    /**
     * Sent as the source of the page-view report. setCurrentTab, LiveMainSourceEvent and each
     * navigation in onStartPrompt overwrite it.
     */
    String statPage = "Login";
    /**
     * startLive returns at once while this is true. hideLoading sets it and showLoading clears it.
     */
    private boolean isStartingLive = false;

    public boolean isPaused = false;
    /**
     * Time of the last pause or hide. refreshIfStale measures the elapsed time from here.
     */
    private long lastPauseTime;
    /**
     * Holds the last value passed to onHiddenChanged. It starts false, so onResume reports no page
     * view until the fragment has been shown through onHiddenChanged(false).
     */
    private boolean wasVisible;
    /**
     * Makes the list exposure report fire only once for each fragment instance, on the first
     * non-empty refresh.
     */
    private boolean hasReportedShow = false;
    /**
     * Sent unchanged with every loadRecommendList call. It starts empty.
     */
    String filterKey = "";

    private Button retryButton;

    /**
     * 5 * 60 * 1000 = 300000 ms, the threshold that refreshIfStale compares against.
     */
    private final static int LIVE_OVER_TIME = 5 * 60 * 1000;  // 直播间超过5分钟进行自动刷新

    public static LiveVideoFragment newInstance() {
        return new LiveVideoFragment();
    }

    @Override
    public void initData() {
        dragRecyclerView = (DragRecyclerView) findView(R.id.live_recycler_view);
        dragRecyclerView.setRefreshEnable(true);
        dragRecyclerView.setEnabled(true);
        failLayout = findView(R.id.fail_layout_root);
        retryButton = (Button) findView(R.id.btn);
        labelRecyclerView = (RecyclerView) findView(R.id.rv_label);

        // 20 dp converted to pixels. It is used as the top margin of tv_to_live, not as a left
        // margin.
        int leftMargin = DimensionUtils.dpToPx(App.getAppContext(), 20.0F);
        View toLive = findView(R.id.tv_to_live);
        // Replaces the layout params of tv_to_live with full width, horizontal centering and the
        // 20 dp top margin. The rule takes effect only when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams imgLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgLayoutParams2.topMargin = leftMargin;
        toLive.setLayoutParams(imgLayoutParams2);
    }

    @Override
    public void initViews() {
        // Stamped here so that the first refreshIfStale check cannot fire within five minutes of
        // setup.
        lastPauseTime = System.currentTimeMillis();
        setTitleBarVisible(false);
        // Must come before refreshList, which returns at once while presenter is null.
        presenter = new LiveConfigModel(this);
        refreshList();
        // Enables the @Subscribe handlers below. onDestroy removes the registration.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initListeners() {
        // The adapter is created here. loadData, the load callbacks and the event handlers all
        // read it.
        adapter = new LiveVideoAdapter(getContext());
        dragRecyclerView.setAdapter(adapter);
        dragRecyclerView.setFooterView(new RefreshLoadMoreFooter(getContext()));
        dragRecyclerView.setShowFooter(true);
        initLabelList();
    }

    @Override
    protected void retry() {
        // Also ends the load-more state so that the footer stops its loading indicator.
        super.retry();
        if (dragRecyclerView != null) {
            dragRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Failure path of a load. It stops the refresh animation, disables load-more and shows the
        // fail layout, which onRecommendItemChanged and onRecommendChanged hide again.
        dragRecyclerView.refreshComplete();
        dragRecyclerView.setLoadMoreEnable(false);
        failLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(failLayout, View.VISIBLE);
    }

    @Override
    public void setTabIndex(int index) {
        // Only index 1 starts live, with a 1500 ms debounce. For example, a click at 10000 ms sets
        // the stamp, and a click at 11000 ms is ignored because 1000 is not greater than 1500.
        if (index == 1 && System.currentTimeMillis() - lastClickTime > 1500) {
            lastClickTime = System.currentTimeMillis();
            // With no appId yet, the config is loaded with true passed along. onLiveItemChanged
            // stores the appId and calls startLive when its start argument is true.
            if (TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) { // 没有或者还没获取到字段
                presenter.loadConfig(true);
            } else {
                startLive();
            }
            // The click is reported whichever branch ran, but only when the debounce lets it
            // through.
            PageEvent.createClickEvent().setPageName("MomentHomePage")
                .setElementName("LiveStartBtnClick")
                .report();
        }
    }

    @Override
    public void setCurrentTab(int count) {
        // Any count other than 2, 3 or 4 leaves statPage unchanged.
        if(count == 3) {
            statPage = "MessagePage";
        } else if (count == 4) {
            statPage = "MyPage";
        } else if(count == 2){
            statPage = "MomentPage";
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only these two ids lead to retry. failLayout also gets this listener in loadData, but
        // its id fail_layout_root matches no case, so a click on the layout itself does nothing
        // here.
        switch (v.getId()) {
            case R.id.btn:
            case R.id.tv_to_live:
                retry();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stamps the pause time. Showing checks staleness and then reports a page view.
        if (hidden) {
            lastPauseTime = System.currentTimeMillis();
        } else {
            refreshIfStale();
            reportPageView();
        }
        wasVisible = !hidden;
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request. The anchorIDs of the LiveRoom items already
        // shown are collected and other item types are skipped. For example, items [banner, room
        // 7, room 9] send [7, 9] with page 2 on the first load-more.
        page++;
        MemberList<Integer> list = new MemberList<>();
        if (adapter != null && CollectionUtils.isNotEmpty(adapter.getItems())) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i) instanceof LiveRoom) {
                    list.add(((LiveRoom) adapter.getItems().get(i)).anchorID);
                }
            }
        }
        presenter.loadRecommendList(list, page, filterKey);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume clears isPaused again.
        lastPauseTime = System.currentTimeMillis();
        isPaused = true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1.
        refreshList();
    }

    @Subscribe
    public void onRefreshEvent(IntPairHolder event) {
        if (event == null) return;
        // first == 2 with a positive second removes anchor second. first == 3 reloads and switches
        // the host to page 1. Any other pair, including first == 2 with second <= 0, only reloads.
        if (event.first == 2 && event.second > 0) {
            onRefreshEventDetails(event.second);
        } else if (event.first == 3) {
            refreshList();
            openMainTab();
        } else {
            refreshList();
        }
    }

    @Subscribe
    public void onRefreshLiveMainSource(LiveMainSourceEvent event) {
        // A null or empty source keeps the current statPage.
        if (event != null && !TextUtils.isEmpty(event.source)) {
            statPage = event.source;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The staleness check runs on every resume. The page view is reported only if the fragment
        // was last shown through onHiddenChanged.
        refreshIfStale();
        if (wasVisible) {
            reportPageView();
        }
        isPaused = false;
    }

    /**
     * anchorId is compared with anchorID, and linkMicState carries the link-mic count: 0 off, 1
     * single, above 1 three-way. Only the first matching room is updated, and the adapter is
     * notified once.
     */
    @Subscribe
    public void updateLiveRoomList(LiveRoomLinkMicEvent event) {
        if (event != null && adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i) != null && adapter.getItems().get(i) instanceof LiveRoom
                        && ((LiveRoom) adapter.getItems().get(i)).anchorID == event.anchorId) {
                    // 连麦状态：0 下麦，1 单人连麦，大于1 三方连麦
                    Log.e("updateRoom", adapter.getItems().get(i).toString());
                    // These returns leave the whole method without notifying the adapter when the
                    // room already has the requested state. The three-way check compares only
                    // state 2, so states above 2 always reach the update below.
                    if (((LiveRoom) adapter.getItems().get(i)).isInLinkMic && event.linkMicState == 1) {
                        return;
                    } else if (((LiveRoom) adapter.getItems().get(i)).isOnThreeLinkMic && event.linkMicState == 2) {
                        return;
                    } else if (!((LiveRoom) adapter.getItems().get(i)).isOnThreeLinkMic
                            && !((LiveRoom) adapter.getItems().get(i)).isInLinkMic
                            && event.linkMicState == 0) {
                        return;
                    }
                    // The linkMicState 1 branch reads avatars.get(0), so the event must carry at least
                    // one avatar. For counts above 1, avatars are appended to the existing list
                    // rather than replacing it.
                    if (event.linkMicState == 0) {
                        ((LiveRoom) adapter.getItems().get(i)).isInLinkMic = false;
                        ((LiveRoom) adapter.getItems().get(i)).isOnThreeLinkMic = false;
                        ((LiveRoom) adapter.getItems().get(i)).linkMicAvatarURL = "";
                        // A null avatar list is left as it is. The flags and the single avatar URL
                        // are still reset.
                        if (((LiveRoom) adapter.getItems().get(i)).linkMicAvatarURLList != null) {
                            ((LiveRoom) adapter.getItems().get(i)).linkMicAvatarURLList.clear();
                        }
                    } else if (event.linkMicState == 1) {
                        ((LiveRoom) adapter.getItems().get(i)).isInLinkMic = true;
                        ((LiveRoom) adapter.getItems().get(i)).linkMicAvatarURL = event.avatars.get(0);
                    } else if (event.linkMicState > 1) {
                        ((LiveRoom) adapter.getItems().get(i)).isOnThreeLinkMic = true;
                        // With a null list, the three-way flag is set but no avatars are recorded.
                        if (((LiveRoom) adapter.getItems().get(i)).linkMicAvatarURLList != null) {
                            ((LiveRoom) adapter.getItems().get(i)).linkMicAvatarURLList.addAll(event.avatars);
                        }
                    }
                    // The whole list is redrawn for the single changed room, and the loop stops at
                    // the first match.
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Click, load-more, item, scroll-exposure and label listeners are attached here. Each
        // helper listener receives this fragment.
        ViewUtils.setOnClickListener(failLayout, this);
        ViewUtils.setOnClickListener(retryButton, this);
        dragRecyclerView.setOnLoadListener(this);
        adapter.setListener(new LiveVideoItemListener(this));
        dragRecyclerView.addOnScrollListener(new LiveVideoExposureListener(this));
        labelAdapter.setListener(new LiveVideoLabelListener(this));
    }

    /**
     * Enters the room of liveRoom.anchorID and passes pos through. LiveVideoPageListener gets this
     * fragment to react to the entry.
     */
    void openLiveRoom(LiveRoom liveRoom, String pos) { // 进入直播间
        LiveRoomEntry.enterLiveRoom(getActivity(), liveRoom.anchorID, pos, 0, new LiveVideoPageListener(this));
    }

    @Override
    public void showLoading() {
        // Clears the guard, so that startLive can run again.
        isStartingLive = false;
    }

    @Override
    public void onStartPrompt(com.za.youth.ui.live_video.business.live_start.model.LiveConfig liveConfig) {
        // Code 2 in the intercept list marks identity verification and code 1 marks the tag page.
        // The identity page wins, and it carries showTagPage along. For example, [1, 2] opens
        // identity certification with showTagPage true, [1] opens the tag H5 page, and a null or
        // empty list opens the live start page.
        ArrayList<Integer> interceptList = liveConfig.interceptList;
        int identifyState = 0;
        boolean showTagPage = false;
        if (interceptList != null && interceptList.size() > 0) {
            for (Integer integer : liveConfig.interceptList) {
                if (integer == 2) {
                    identifyState = 1;
                } else if (integer == 1) {
                    showTagPage = true;
                }
            }
        }
        if (identifyState != 0) {
            // The identity activity is built through ZARouter, while the other two targets are
            // built directly through ARouter.
            com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/identification/identityCertificationActivity");
            postcard.withBoolean("showTagPage", showTagPage);
            postcard.withIntegerArrayList("extra_intercept_list", liveConfig.interceptList);
            postcard.withBoolean("extra_identify_show_skip", liveConfig.skipCreditButton);
            postcard.withString("source", "LiveStartPage");
            postcard.navigation(getActivity());
            // Each branch records the page it opened, so that the next page-view report uses it as
            // the source.
            statPage = "IdentityPage";
            return;
        }
        if (showTagPage) {
            // The tag page loads the URL kept under TAGS_TO_LIVE and is told through
            // shouldGotoLiveStart to continue to live start.
            String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_TO_LIVE);
            com.alibaba.android.arouter.facade.Postcard postcard1 = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/html/TagInterceptHtmlActivity");
            postcard1.withIntegerArrayList("extra_intercept_list", liveConfig.interceptList);
            postcard1.withString("url", url);
            postcard1.withBoolean("shouldGotoLiveStart", true);
            postcard1.withString("source", "LiveStartPage");
            postcard1.withString("title", App.getAppContext().getString(R.string.personal_tag));
            postcard1.navigation();
            statPage = "NatureTipSelectPage";
            return;
        }
        // Reached only when neither intercept code is present.
        com.alibaba.android.arouter.facade.Postcard liveStartPostcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/live/liveStartActivity");
        liveStartPostcard.withInt("liveType", liveConfig.liveType);
        liveStartPostcard.withBoolean("isLiveInTime", liveConfig.isLiveInTime);
        liveStartPostcard.withBoolean("isNightLive", liveConfig.isVideoLiveMode()); // 当前是否为夜场直播
        liveStartPostcard.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        liveStartPostcard.navigation(getActivity());
        statPage = "LiveStartPage";
    }

    @Override
    public void hideLoading() {
        // Sets the guard, so that startLive is ignored until showLoading runs.
        isStartingLive = true;
    }

    @Override
    public void onLiveItemChanged(com.za.youth.ui.live_video.business.live_main.model.LiveConfig result, boolean start) { // 更新成功，开始开播
        // Once the appId is stored in the LiveConfig singleton, later start-live tab clicks go
        // straight to startLive.
        LiveConfig.getInstance().setAppId(result.appID);
        LiveConfigStore.saveLiveConfig(result);
        if (start) {
            startLive();
        }
    }

    @Override
    public void onRecommendItemChanged(LiveHomeData homeData, boolean refresh) {
        // Any successful list result hides the fail layout and ends the refresh animation.
        if (failLayout.getVisibility() == View.VISIBLE) {
            failLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(failLayout, View.GONE);
        }
        if (refresh) {
            rankUrl = homeData.rankUrl;
        }
        dragRecyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(dragRecyclerView, View.VISIBLE);
        dragRecyclerView.refreshComplete();
        // An empty result on a page after the first ends paging. For example, page 3 returning no
        // rooms sets no-more and disables load-more.
        if (CollectionUtils.isEmpty(homeData.list) && page > 1) {
            dragRecyclerView.setNoMore(true);
            dragRecyclerView.setLoadMoreEnable(false);
        } else {
            if (CollectionUtils.isNotEmpty(homeData.list)) {
                // A refresh replaces the items and shows the header. Later pages are appended and
                // hide the header.
                if (refresh) {
                    adapter.setLiveItems(homeData.list);
                    adapter.setHeaderVisible(true);
                    if (!hasReportedShow) {
                        reportListExposure();
                        hasReportedShow = true;
                    }
                } else {
                    adapter.appendLiveItems(homeData.list);
                    adapter.setHeaderVisible(false);
                }
            } else if (refresh) {
                List<LiveRoom> beans = new ArrayList<>();
                beans.add(new LiveRoom());
                adapter.setLiveItems(beans);
            }

            // Banners are inserted only on refresh, after the items have been set.
            if (CollectionUtils.isNotEmpty(homeData.bannerList) && refresh) {
                adapter.insertBanners(homeData.bannerList);
            }
        }
    }

    /**
     * Sends the list exposure event. It is called once, guarded by hasReportedShow.
     */
    private void reportListExposure() {
        AccessPointEvent.newInstance()
            .setResourceKey("SFLiveList")
            .setAccessPoint(3)
            .setAccessPointDesc("视频直播列表曝光")
            .report();
    }

    @Override
    public void onRecommendChanged(LiveHomeData homeData) {
        // Updates only the header and the refresh state: the live hours and charm requirement go
        // into the header, load-more is disabled, and a BooleanHolder(false) is posted. The list
        // items are not touched.
        failLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(failLayout, View.GONE);
        if (!StringUtils.isEmpty(homeData.rankUrl)) {
            rankUrl = homeData.rankUrl;
        }
        LiveTimeConfig liveTimeConfig = new LiveTimeConfig();
        liveTimeConfig.liveStartHour = homeData.liveStartHour;
        liveTimeConfig.liveEndHour = homeData.liveEndHour;
        liveTimeConfig.needCharmValue = homeData.needCharmValue;
        adapter.setHeaderInfo(liveTimeConfig);
        dragRecyclerView.refreshComplete();
        dragRecyclerView.setLoadMoreEnable(false);
        dragRecyclerView.setRefreshEnable(true);
        EventBusUtil.post(new BooleanHolder(false));
    }

    /**
     * 切换到直播主页的第二页
     */
    private void openMainTab() {
        // Does nothing when the host activity is not a LiveMainActivity.
        if (getActivity() instanceof LiveMainActivity) {
            ((LiveMainActivity) getActivity()).selectPage(1);
        }
    }

    /**
     * 打开开播页面前置（先检查权限）
     */
    final void startLive() {
        // Live start runs only through the camera and audio permission check.
        // LiveVideoHostCallback receives this fragment.
        if (isStartingLive) return;
        LivePermissionHelper.checkCameraAndAudioPermission(getActivity(),
            new LiveVideoHostCallback(this));
    }

    /**
     * 刷新 Fragment 的 UI 和数据
     */
    private void refreshList() {
        // A no-op until initViews has created the presenter. A null anchor list is sent for page
        // 1, and load-more is enabled again after a failure or onRecommendChanged turned it off.
        if (presenter == null) return;
        page = 1;
        presenter.loadRecommendList(null, 1, filterKey);
        if (dragRecyclerView != null) {
            dragRecyclerView.setLoadMoreEnable(true);
        }
    }

    private void onRefreshEventDetails(int position) {
        // 如果没有找到对应的主播是否在列表中，重刷列表
        if (!removeLiveItem(position)) {
            refreshList();
        } else {
            adapter.moveBannersToTop();
        }
    }

    private void reportPageView() {
        // Reports two events: the page view carrying statPage as its source, and the start button
        // view.
        PageEvent.createViewEvent()
            .setPageName("LiveHomePage")
            .setElementName("PageView")
            .setSource(statPage)
            .report();

        PageEvent.createViewEvent()
            .setPageName("LiveHomePage")
            .setElementName("LiveStartBtnView")
            .report();
    }

    /**
     * 若从后台回到前台，超过5分钟，重刷列表
     */
    private void refreshIfStale() {
        // For example, with a pause at time t, a resume at t + 299999 ms does nothing, while one
        // at t + 300000 ms reloads page 1 and scrolls to the top.
        if (System.currentTimeMillis() - lastPauseTime >= LIVE_OVER_TIME) {
            refreshList();
            if (dragRecyclerView != null && dragRecyclerView.getRecyclerView() != null) {
                dragRecyclerView.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    private RecyclerView labelRecyclerView;
    MainLabelAdapter labelAdapter;

    private void initLabelList() {
        // A horizontal label strip with overscroll effects turned off.
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new MainLabelAdapter(getContext());
        labelRecyclerView.setAdapter(labelAdapter);
        labelRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MainItemDecoration decoration = new MainItemDecoration(
                0,
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 17.0F),
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 10.0F),
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 17.0F));
        labelRecyclerView.addItemDecoration(decoration);
    }

    // 从列表中移除指定主播的数据
    private boolean removeLiveItem(int position) {
        if (adapter != null) {
            List<BaseLiveModel> list = adapter.getItems();
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof LiveRoom) {
                    if (((LiveRoom) list.get(i)).anchorID == position) { // 判断删除的item的在列表中的位置
                        index = i;
                        break;
                    }
                }
            }
            // A match at index 0 is not removed, so the caller reloads the list instead.
            if (index <= 0 || adapter.getItems().size() <= 0) return false;
            // An exception during removal is printed and the method reports false, so the caller
            // falls back to a full reload.
            try {
                adapter.getItems().remove(index);
                adapter.notifyDataSetChanged();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the views looked up in initData.
        return R.layout.fragment_recommend_live_video;
    }
}
