/*
 * Runs the live-video home tab: a paged, pull-to-refresh list of live rooms and banners with a
 * horizontal label strip above it, filled by LiveMainPresenter through the LiveMainListener
 * callbacks implemented here. The setup steps depend on each other: initData finds the views,
 * initViews creates the presenter, starts the first load and registers on the event bus,
 * initListeners needs those views to build the adapters, and loadData needs both adapters to
 * attach click, load and scroll listeners. Events from the bus reload the list, remove a room,
 * update link-mic badges or replace the analytics source string. Starting a live passes through a
 * click debounce, an optional config fetch, a permission check and a busy flag, then routes to an
 * identity, tag or start page.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.GoToVoicePageEvent;
import com.za.youth.event.CloseDialogEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntPairHolder3;
import com.za.youth.event.LiveRoomLinkMicEvent;
import com.za.youth.event.LiveMainSourceEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.business.live_main.RecommendMainFragment;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVideoAdapter;
import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainListener;
import com.za.youth.ui.live_video.business.live_main.model.AudioSettings;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.model.LiveTimeConfig;
import com.za.youth.ui.live_video.business.live_main.old.b.LiveMainPresenter;
import com.za.youth.ui.live_video.business.live_main.widget.MainItemDecoration;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_video.dialog.UploadAvatarDialog;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.view.ActivityResultView;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播
 *
 */
public class OldLiveVideoFragment extends BaseTabFragment implements LiveMainListener,
        LoadMoreListener, ActivityResultView, View.OnClickListener {
    /**
     * Horizontal label strip; initLabelRecycler sets its layout manager, adapter and spacing.
     */
    RecyclerView labelRecycler;
    /**
     * Main pull-to-refresh list, found in initData; most callbacks below use it without a null
     * check, so initData must run before they can fire.
     */
    DragRecyclerView refreshRecycler;
    Button retryButton;
    /**
     * Error view shown by onRefreshComplete and hidden again when data arrives; loadData makes a
     * click on it call retry.
     */
    View failLayout;
    /**
     * Created in initLabelRecycler; loadData calls setListener on it, so loadData must run after
     * initListeners.
     */
    MainLabelAdapter labelAdapter;
    /**
     * One-based page counter: reloadList resets it to 1, onLoadMore raises it before each request,
     * and showRecommendItem reads pageNo > 1 to treat an empty page as the end of the list.
     */
    private int pageNo = 1;
    //资源位置
    String currentPageSource = "Login";
    //开始直播按钮被点击，此时不允许继续点
    private boolean isStartingLive = false;
    /**
     * Set true in onPause and cleared at the end of onResume.
     */
    public boolean isPaused = false;
    /**
     * Time of the last accepted start-live tap, used by the 1500 ms debounce in setTabIndex.
     */
    private long lastClickTime;
    //是否已经发过直播首页的曝光埋点
    private boolean hasShownExposure = false;
    /**
     * When the tab was last hidden or paused; refreshIfStale measures the gap from here. initViews
     * sets it so a resume right after the first load does not reload again.
     */
    private long lastHiddenTime;
    /**
     * Passed unchanged to every recommend-list request.
     */
    String liveTag = "";
    /**
     * Created in initViews; reloadList does nothing while it is null.
     */
    LiveMainPresenter presenter;
    /**
     * Avatar prompt kept in a field so a CloseDialogEvent can dismiss it later.
     */
    private UploadAvatarDialog profileDialog;
    LiveVideoAdapter liveAdapter;
    /**
     * Single forwarding target for activity results; setting a new one replaces the old.
     */
    private ActivityResultView.OnActivityResultListener activityResultListener;
    /**
     * Updated by showRecommendItem on a refresh and by showRecommend when the new value is
     * non-empty.
     */
    public String rankUrl;
    /**
     * Mirrors the last onHiddenChanged call; it stays false until the tab is first unhidden, so
     * onResume sends no view events before that.
     */
    private boolean isShownToUser;

    public OldLiveVideoFragment() {
    }

    public static OldLiveVideoFragment newInstance() {
        return new OldLiveVideoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_main_layout;
    }

    @Override
    public void initData() {
        refreshRecycler = (DragRecyclerView) findView(R.id.live_recycler_view);
        refreshRecycler.setRefreshEnable(true);
        refreshRecycler.setEnabled(true);
        failLayout = findView(R.id.fail_layout_root);
        retryButton = (Button) findView(R.id.btn);
        labelRecycler = (RecyclerView) findView(R.id.rv_label);
        final View v = findView(R.id.layout_search);
        // New params replace whatever the layout XML gave the search bar: full width, centred
        // horizontally, 20 dp below the top of its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DimensionUtils.dpToPx(getContext(), 20);
        v.setLayoutParams(params);
    }

    @Override
    public void initViews() {
        // Stamped before the first load so refreshIfStale sees a fresh list.
        lastHiddenTime = System.currentTimeMillis();
        setTabVisible(false);
        presenter = new LiveMainPresenter(this);
        // The first load starts before the bus registration below, so events posted in between are
        // not received.
        reloadList();
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initListeners() {
        // Built here rather than in initData because loadData and showRecommendItem use this
        // adapter; registering it as a lifecycle observer lets it react to the fragment's
        // lifecycle.
        liveAdapter = new LiveVideoAdapter(getContext());
        refreshRecycler.setAdapter(liveAdapter);
        checkProfilePhotoDialog();
        initLabelRecycler();
        getLifecycle().addObserver(liveAdapter);
    }

    @Override
    protected void retry() {
        // After the base retry, closes any pending load-more footer so paging can start again.
        super.retry();
        if (refreshRecycler != null) {
            refreshRecycler.loadMoreComplete();
        }
    }

    /**
     * Ends any pending load-more and jumps the list back to its first row.
     */
    public void initTitleBar() {
        if (refreshRecycler != null) {
            refreshRecycler.loadMoreComplete();
            refreshRecycler.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void hideLiveHeader() {
        // Clears the parent's secret-chat info with zero counts, only when the parent is a
        // RecommendMainFragment.
        if (getParentFragment() != null && getParentFragment() instanceof RecommendMainFragment) {
            ((RecommendMainFragment) getParentFragment()).setSecretChatInfo(false, 0, 0);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Failure path: stops the refresh spinner, turns off paging and shows the error view,
        // which retries when clicked.
        refreshRecycler.refreshComplete();
        refreshRecycler.setLoadMoreEnable(false);
        failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showJoinPrompt() {
        // Makes the same parent call as hideLiveHeader, clearing the secret-chat info.
        if (getParentFragment() != null && getParentFragment() instanceof RecommendMainFragment) {
            ((RecommendMainFragment) getParentFragment()).setSecretChatInfo(false, 0, 0);
        }
    }

    @Override
    public void setTabIndex(int tabIndex) {
        // Only tab index 1 starts a live. Debounce example: a tap at 10000 ms is accepted, one at
        // 11000 is ignored (1000 ≤ 1500), and one at 11600 is accepted. With no stored app id it
        // asks the presenter for config; showLiveItem stores the id and, when its startLive flag
        // is set, continues to startLiveIfLoggedIn.
        if (tabIndex == 1 && System.currentTimeMillis() - lastClickTime > 1500) {
            lastClickTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) {
                presenter.loadConfig(true);
            } else {
                startLiveIfLoggedIn();
            }

            // Sent for every accepted tap, whichever branch ran.
            PageEvent.createClickEvent()
                    .setPageName("MomentHomePage")
                    .setElementName("LiveStartBtnClick")
                    .send();
        }
    }

    @Override
    public void setCurrentTab(int count) {
        // Maps tab counts 2, 3 and 4 to source names; any other count leaves currentPageSource
        // unchanged.
        if (count == 3) {
            currentPageSource = "MessagePage";
        } else if (count == 4) {
            currentPageSource = "MyPage";
        } else if (count == 2) {
            currentPageSource = "MomentPage";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result after the base class has handled it, and only when a listener is
        // set.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The retry button, the error view and the search bar all trigger retry.
        switch (v.getId()) {
            case R.id.btn:
            case R.id.fail_layout_root:
            case R.id.layout_search:
                retry();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initViews.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDialogEvent event) {
        // Dismisses only while the hosting activity is not finishing and the dialog is actually
        // showing.
        if (!getActivity().isFinishing() && profileDialog != null && profileDialog.isShowing()) {
            profileDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stamps the time; showing again may reload a stale list and sends the page-view
        // events. isShownToUser is updated last and gates tracking in onResume.
        if (hidden) {
            lastHiddenTime = System.currentTimeMillis();
        } else {
            refreshIfStale();
            trackLiveHomeView();
        }
        isShownToUser = !hidden;
    }

    @Override
    public void onLoadMore() {
        // Raises the page first, then collects the anchor IDs of every LiveRoom already loaded
        // (banners and other models are skipped) and sends them with the new page number and tag.
        pageNo++;
        MemberList<Integer> itemList = new MemberList<>();
        if (liveAdapter != null && CollectionUtils.isNotEmpty(liveAdapter.getItems())) {
            for (int i = 0; i < liveAdapter.getItems().size(); i++) {
                if (liveAdapter.getItems().get(i) instanceof LiveRoom) {
                    itemList.add(((LiveRoom) liveAdapter.getItems().get(i)).anchorID);
                }
            }
        }
        presenter.loadRecommendList(itemList, pageNo, liveTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stamping here makes time spent paused count towards the five-minute staleness check.
        lastHiddenTime = System.currentTimeMillis();
        isPaused = true;

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1.
        reloadList();
    }

    @Subscribe
    public void onRefreshEvent(IntPairHolder3 event) {
        if (event != null) {
            // first == 2 removes the room whose anchor is in second; if it was removed, banners
            // are moved back to the top, otherwise the whole list reloads. Example: (2, 0) reloads
            // because the anchor id is not positive. first == 3 reloads and switches the parent to
            // page 1; any other value just reloads.
            if (event.first == 2) {
                int anchorId = event.second;
                if (anchorId > 0 && removeAnchorItem(anchorId)) {
                    liveAdapter.moveBannersToTop();
                } else {
                    reloadList();
                }
                return;
            }
            if (event.first == 3) {
                reloadList();
                switchParentTab();
            } else {
                reloadList();
            }
        }
    }

    @Subscribe
    public void onRefreshLiveMainSource(LiveMainSourceEvent event) {
        // An empty source is ignored so the last known source is kept.
        if (event != null && !TextUtils.isEmpty(event.source)) {
            currentPageSource = event.source;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stale check runs on every resume, but view events are sent only if the tab is
        // currently shown.
        refreshIfStale();
        if (isShownToUser) {
            trackLiveHomeView();
        }
        isPaused = false;
    }

    @Override
    public void setOnActivityResultListener(ActivityResultView.OnActivityResultListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        activityResultListener = listener;
    }

    /**
     * Applies a link-mic change to the room whose anchorID equals anchorId. Here linkMicState carries
     * the mode rather than a page size: 0 means no link, 1 means a single link, and above 1 means
     * a multi-person link. Only the first matching room is touched. The list is redrawn only when
     * the state actually changes.
     */
    @Subscribe
    public void updateLiveRoomList(LiveRoomLinkMicEvent event) {
        if (event != null && liveAdapter != null && !CollectionUtils.isEmpty(liveAdapter.getItems())) {
            for (int i = 0; i < liveAdapter.getItems().size(); i++) {
                // Banners and null slots are skipped; only LiveRoom items carry anchor and
                // link-mic fields.
                if (liveAdapter.getItems().get(i) == null || !(liveAdapter.getItems().get(i) instanceof LiveRoom)) {
                    continue;
                }
                if (((LiveRoom) liveAdapter.getItems().get(i)).anchorID == event.anchorId) {
                    Log.e("updateRoom", liveAdapter.getItems().get(i).toString());
                    // These three early returns skip a redraw when the room already shows the
                    // requested mode: single link with state 1, multi link with state 2, or no
                    // link with state 0.
                    if (((LiveRoom) liveAdapter.getItems().get(i)).isInLinkMic && event.linkMicState == 1) {
                        return;
                    }
                    if (((LiveRoom) liveAdapter.getItems().get(i)).isOnThreeLinkMic && event.linkMicState == 2) {
                        return;
                    }
                    if (!((LiveRoom) liveAdapter.getItems().get(i)).isOnThreeLinkMic
                            && !((LiveRoom) liveAdapter.getItems().get(i)).isInLinkMic
                            && event.linkMicState == 0) {
                        return;
                    }
                    // State 0 clears both flags and all avatars; state 1 sets the single-link flag
                    // and takes the first avatar, so avatars must hold at least one entry; any
                    // state above 1 sets the multi-link flag and appends the avatars to the room's
                    // existing list when that list exists.
                    if (event.linkMicState == 0) {
                        ((LiveRoom) liveAdapter.getItems().get(i)).isInLinkMic = false;
                        ((LiveRoom) liveAdapter.getItems().get(i)).isOnThreeLinkMic = false;
                        ((LiveRoom) liveAdapter.getItems().get(i)).linkMicAvatarURL = "";
                        if (((LiveRoom) liveAdapter.getItems().get(i)).linkMicAvatarURLList != null) {
                            ((LiveRoom) liveAdapter.getItems().get(i)).linkMicAvatarURLList.clear();
                        }
                    } else if (event.linkMicState == 1) {
                        ((LiveRoom) liveAdapter.getItems().get(i)).isInLinkMic = true;
                        ((LiveRoom) liveAdapter.getItems().get(i)).linkMicAvatarURL = event.avatars.get(0);
                    } else if (event.linkMicState > 1) {
                        ((LiveRoom) liveAdapter.getItems().get(i)).isOnThreeLinkMic = true;
                        if (((LiveRoom) liveAdapter.getItems().get(i)).linkMicAvatarURLList != null) {
                            ((LiveRoom) liveAdapter.getItems().get(i)).linkMicAvatarURLList.addAll(event.avatars);
                        }
                    }
                    // Redraws the whole list and returns, so a second room with the same anchor is
                    // left untouched.
                    liveAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Needs the views from initData and both adapters from initListeners; each listener object
        // keeps a reference to this fragment.
        ViewUtils.setOnClickListener(failLayout, this);
        ViewUtils.setOnClickListener(retryButton, this);
        refreshRecycler.setOnLoadListener(this);
        liveAdapter.setListener(new LiveVideoItemClickListener(this));
        refreshRecycler.addOnScrollListener(new ExposureReportListener(this));
        labelAdapter.setListener(new LabelSelectListener(this));
    }

    void enterLiveRoom(LiveRoom liveRoom, String source) {
        // Enters the room by anchor ID with the given source, a fixed 0 argument and a callback
        // that holds this fragment.
        LiveRoomEntry.enterLiveRoom(getActivity(), liveRoom.anchorID, source,
                0, new LiveHouseCallback(this));
    }

    private void trackLiveHomeView() {
        // Two view events per display; only the page-view one carries currentPageSource.
        PageEvent.createViewEvent()
                .setPageName("LiveHomePage")
                .setElementName("PageView")
                .setSource(currentPageSource)
                .send();
        PageEvent.createViewEvent()
                .setPageName("LiveHomePage")
                .setElementName("LiveStartBtnView")
                .send();
    }

    private void reloadList() {
        // Any call before initViews has created the presenter is dropped.
        if (presenter == null) {
            return;
        }
        // Page 1 is requested with no anchor list, the audio index is loaded alongside, and
        // load-more is turned back on because onRefreshComplete and showRecommend turn it off.
        pageNo = 1;
        presenter.loadRecommendList(null, 1, liveTag);
        presenter.loadAudioIndex();
        if (refreshRecycler != null) {
            refreshRecycler.setLoadMoreEnable(true);
        }
    }

    /**
     * Does nothing while isStartingLive is true. showLoading sets that flag and hideLoading clears
     * it.
     */
    final void startLiveIfLoggedIn() {
        if (isStartingLive) {
            return;
        }
        // The permission check receives a callback holding this fragment to continue the flow.
        LivePermissionHelper.checkCameraAndAudioPermission(getActivity(), new OldLiveVideoCallback(this));
    }

    @Override
    public void showLoading() {
        // Marks a start-live request as in progress; hideLoading clears the mark.
        isStartingLive = true;
    }

    @Override
    public void showStartPrompt(com.za.youth.ui.live_video.business.live_start.model.LiveConfig liveConfig) {
        // Type 2 in interceptList sets interceptAll and type 1 sets showTagPage; other values are
        // ignored. Identity wins over tags: a list of [1, 2] opens the identity page with
        // showTagPage true so the tag step can follow it.
        boolean showTagPage = false;
        boolean interceptAll = false;
        if (liveConfig.interceptList != null && liveConfig.interceptList.size() > 0) {
            for (Integer type : liveConfig.interceptList) {
                if (type == 2) {
                    interceptAll = true;
                } else if (type == 1) {
                    showTagPage = true;
                }
            }
        }
        if (interceptAll) {
            //实名拦截
            com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance()
                    .getARouter("/identification/identityCertificationActivity");

            // The identity page receives the full intercept list, the skip-button flag and the
            // fixed source name; currentPageSource then records where the user was sent.
            postcard.withBoolean("showTagPage", showTagPage);
            postcard.withIntegerArrayList("extra_intercept_list", liveConfig.interceptList);
            postcard.withBoolean("extra_identify_show_skip", liveConfig.skipCreditButton);
            postcard.withString("source", "LiveStartPage");
            postcard.navigation(getActivity());
            currentPageSource = "IdentityPage";
        } else if (showTagPage) {
            //标签拦截页
            String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_TO_LIVE);

            com.alibaba.android.arouter.facade.Postcard postcard1 = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/html/TagInterceptHtmlActivity");
            postcard1.withIntegerArrayList("extra_intercept_list", liveConfig.interceptList);
            postcard1.withString("url", url);
            postcard1.withBoolean("shouldGotoLiveStart", true);
            postcard1.withString("source", "LiveStartPage");
            postcard1.withString("title", App.getAppContext().getString(R.string.personal_tag));
            postcard1.navigation();
            currentPageSource = "NatureTipSelectPage";
        } else {
            // With no intercepts, the live start page opens with the live type, time and
            // video-mode flags and a slide transition.
            com.alibaba.android.arouter.facade.Postcard postcard2 = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/live/liveStartActivity");
            postcard2.withInt("liveType", liveConfig.liveType);
            postcard2.withBoolean("isLiveInTime", liveConfig.isLiveInTime);
            postcard2.withBoolean("isNightLive", liveConfig.isVideoLiveMode());
            postcard2.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            postcard2.navigation(getActivity());
            currentPageSource = "LiveStartPage";
        }
    }

    @Override
    public void hideLoading() {
        // Clears the in-progress mark, so startLiveIfLoggedIn works again.
        isStartingLive = false;
    }

    @Override
    public void showLiveItem(com.za.youth.ui.live_video.business.live_main.model.LiveConfig liveConfig,
                             boolean startLive) {
        // Storing the app id lets later taps in setTabIndex skip the config fetch; the config is
        // also saved through LiveConfigStore.
        LiveConfig.getInstance().setAppId(liveConfig.appID);
        LiveConfigStore.saveLiveConfig(liveConfig);
        if (startLive) {
            startLiveIfLoggedIn();
        }
    }

    @Override
    public void showRecommendItem(LiveHomeData data, boolean startRefresh) {
        // startRefresh separates a page-1 result from a load-more result.
        if (failLayout.getVisibility() == View.VISIBLE) {
            failLayout.setVisibility(View.GONE);
        }
        if (startRefresh) {
            rankUrl = data.rankUrl;
        }
        refreshRecycler.setVisibility(View.VISIBLE);
        refreshRecycler.refreshComplete();
        // An empty page after the first ends paging and returns before banners; for example, an
        // empty result with pageNo 3 shows no-more.
        if (CollectionUtils.isEmpty(data.list) && pageNo > 1) {
            refreshRecycler.setNoMore(true);
            return;
        }
        if (CollectionUtils.isNotEmpty(data.list)) {
            if (startRefresh) {
                liveAdapter.setLiveItems(data.list);
                liveAdapter.setHeaderVisible(true);
                // The list exposure event is sent once per fragment instance, on the first
                // non-empty refresh.
                if (!hasShownExposure) {
                    trackLiveListExposure();
                    hasShownExposure = true;
                }
            } else {
                liveAdapter.appendLiveItems(data.list);
                liveAdapter.setHeaderVisible(false);
            }
        } else {
            //刷新请求，但返回数据为空，清空列表
            if (startRefresh) {
                ArrayList<LiveRoom> liveRooms = new ArrayList<>();
                liveAdapter.setLiveItems(liveRooms);
            }
        }

        // Banners are inserted only on a refresh, after the new rooms are set.
        if (CollectionUtils.isNotEmpty(data.bannerList) && startRefresh) {
            liveAdapter.insertBanners(data.bannerList);
        }
    }

    @Override
    public void showLiveHeader(AudioSettings settings) {
        // A null settings object is ignored; otherwise the min and max audio counts go to the
        // parent with the info shown.
        if (settings == null) {
            return;
        }

        if (getParentFragment() != null && getParentFragment() instanceof RecommendMainFragment) {
            ((RecommendMainFragment) getParentFragment()).setSecretChatInfo(true, settings.minAudioCount, settings.maxAudioCount);
        }
    }

    @Override
    public void showRecommend(LiveHomeData data) {
        // Other render path: it updates the header time data, stops paging and posts
        // GoToVoicePageEvent(false). Unlike showRecommendItem, it keeps the old rankUrl when the
        // new one is empty.
        failLayout.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(data.rankUrl)) {
            rankUrl = data.rankUrl;
        }
        //维护列表头部的开播时间
        LiveTimeConfig timeConfig = new LiveTimeConfig();
        timeConfig.liveStartHour = data.liveStartHour;
        timeConfig.liveEndHour = data.liveEndHour;
        timeConfig.needCharmValue = data.needCharmValue;
        liveAdapter.setHeaderInfo(timeConfig);
        refreshRecycler.refreshComplete();
        refreshRecycler.setLoadMoreEnable(false);
        refreshRecycler.setRefreshEnable(true);
        EventBusUtil.post(new GoToVoicePageEvent(false));
    }

    /**
     * Finds the first LiveRoom with the anchor ID. Returns false when there is none (pos -1) or
     * when the match sits at index 0, which makes onRefreshEvent reload instead. Example: [banner,
     * room 7, room 9] with anchor 9 removes index 2 and returns true. The item is removed from the
     * adapter's own list, followed by a full redraw; an exception also yields false.
     */
    private boolean removeAnchorItem(int anchorId) {
        if (liveAdapter != null) {
            List<BaseLiveModel> items = liveAdapter.getItems();
            if (CollectionUtils.isEmpty(items)) {
                return false;
            }
            int pos = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof LiveRoom && ((LiveRoom) items.get(i)).anchorID == anchorId) {
                    pos = i;
                    break;
                }
            }
            if (pos <= 0) {
                return false;
            }
            try {
                if (liveAdapter.getItems().size() <= 0) {
                    return false;
                }
                liveAdapter.getItems().remove(pos);
                liveAdapter.notifyDataSetChanged();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 刷新列表
     */
    private void refreshIfStale() {
        // Threshold is 5 × 60 × 1000 = 300000 ms. Example: hidden at 100000 and shown at 400000
        // gives exactly 300000, so the list reloads and scrolls to the top; shown at 399999
        // changes nothing.
        long hiddenTime = System.currentTimeMillis() - lastHiddenTime;
        if (hiddenTime >= 5 * 60 * 1000) {
            reloadList();
            if (refreshRecycler != null && refreshRecycler.getRecyclerView() != null) {
                refreshRecycler.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    /**
     * Asks a RecommendMainFragment parent to select page 1; other parents are ignored.
     */
    private void switchParentTab() {
        if (getParentFragment() != null && getParentFragment() instanceof RecommendMainFragment) {
            ((RecommendMainFragment) getParentFragment()).selectPage(1);
        }
    }

    private void trackLiveListExposure() {
        // Access point 3 records the first time the live list is shown.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveList")
                .setAccessPoint(3)
                .setAccessPointDesc("视频直播列表曝光")
                .send();
    }

    /**
     * Returns false when no user is loaded, so no avatar prompt appears then; true only for a
     * loaded user with an empty avatar URL.
     */
    private boolean hasNoProfilePhoto() {
        if (UserInfoManager.getInstance().getUser() == null) {
            return false;
        }
        return TextUtils.isEmpty(UserInfoManager.getInstance().getAvatarUrl());
    }

    private void initLabelRecycler() {
        // Horizontal, non-reversed layout with the overscroll glow off and dp spacing converted to
        // pixels for the decoration.
        labelRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new MainLabelAdapter(getContext());
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MainItemDecoration decoration = new MainItemDecoration(0, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 12),
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 10),
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 12));
        labelRecycler.addItemDecoration(decoration);
    }

    private void checkProfilePhotoDialog() {
        if (!hasNoProfilePhoto()) {
            return;
        }

        // Shows the avatar prompt at most once per calendar day, comparing yyyy-MM-dd strings in
        // the default time zone. A missing timestamp defaults to 0, whose date differs from
        // today's, so the first check shows it. Example: shown at 23:59, then again at 00:01 the
        // next day, because the day strings differ.
        long lastDialogTime = SpUtils.getLong(getActivity(), "lastDialogTime", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime > lastDialogTime) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String lastName = format.format(lastDialogTime);
            String currentName = format.format(currentTime);
            if (!TextUtils.equals(currentName, lastName)) {
                profileDialog = new UploadAvatarDialog(getContext());
                profileDialog.setListener(new NoProfilePhotoListener(this));
                profileDialog.show();
                // Saves the time the prompt was shown and sends access point 1 for its exposure.
                SpUtils.put(getActivity(), "lastDialogTime", System.currentTimeMillis());

                AccessPointEvent.newInstance()
                        .setResourceKey("SFNoProfilePhoto")
                        .setAccessPoint(1)
                        .setAccessPointDesc("弹窗曝光")
                        .send();
            }
        } else {
            // A clock earlier than the stored time shows a toast asking the user to check the
            // system time, and no dialog.
            ToastUtils.show(getActivity(), R.string.check_system_time);
        }
    }
}
