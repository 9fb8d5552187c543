/*
 * Voice live-room list tab. It loads pages of recommended rooms through OldLiveMainPresenter into
 * a LiveVoiceAdapter, and a horizontal label list supplies the tag that filters each request.
 * initViews creates the presenter and adapter and requests page 1; initListeners attaches the
 * adapter and builds labelAdapter, which loadData needs when it wires the click, scroll and label
 * listeners. The presenter answers through showList on success, onRefreshComplete on failure and
 * startLive for going live. page and tag are shared by loadFirstPage and onLoadMore, and
 * lastPauseTime makes the list reload after at least five minutes away.
 */
package com.za.youth.ui.live_video.business.live_main.old;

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
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntPairHolder3;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVoiceAdapter;
import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.old.b.OldLiveMainPresenter;
import com.za.youth.ui.live_video.business.live_main.old.view.LiveMainView;
import com.za.youth.ui.live_video.business.live_main.widget.MainItemDecoration;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音交友直播间tab页面
 */
public class OldLiveVoiceFragment extends BaseTabFragment implements LiveMainView, LoadMoreListener,
        View.OnClickListener {

    /**
     * Package-private so the listener classes in this package can reach it.
     */
    DragRecyclerView dragRecyclerView;
    private View failLayoutRoot;
    private Button retryButton;
    private RecyclerView labelRecyclerView;
    /**
     * 1-based page number: loadFirstPage resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int page = 1;
    /**
     * Set when the tab is paused or hidden, and read by refreshIfExpired.
     */
    private long lastPauseTime;
    /**
     * Taken from refresh results only, and opened by LiveVoiceItemClickListener.onRecommendClick.
     */
    public String rankUrl;
    /**
     * Defaults to "Login". setCurrentTab and startLive overwrite it with the current or destination
     * page name.
     */
    String statisticsPage = "Login";
    /**
     * Null until initViews, which is why loadFirstPage checks it first.
     */
    OldLiveMainPresenter liveVoicePresenter;
    LiveVoiceAdapter voiceAdapter;
    MainLabelAdapter labelAdapter;
    public boolean paused = false;
    /**
     * 标签type，获取对应列表使用
     */
    String tag = "";


    public static OldLiveVoiceFragment newInstance() {
        return new OldLiveVoiceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_live_voice;
    }

    @Override
    public void initData() {
        dragRecyclerView = (DragRecyclerView) findView(R.id.rv_voice_list);
        failLayoutRoot = findView(R.id.fail_layout_root);
        retryButton = (Button) findView(R.id.btn);
        labelRecyclerView = (RecyclerView) findView(R.id.rv_label);
        // The operation button is laid out full-width with horizontal centering and a 20dp top
        // margin.
        View formOwnerAnchor = findView(R.id.classflty_operation_btn);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = DimensionUtils.dpToPx(getContext(), 20.0F);
        formOwnerAnchor.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews() {
        // Starting the clock here keeps the first refreshIfExpired from seeing a gap measured from
        // 0 and reloading right after the initial load.
        lastPauseTime = System.currentTimeMillis();
        setTabVisible(false);
        liveVoicePresenter = new OldLiveMainPresenter(this);
        voiceAdapter = new LiveVoiceAdapter(getContext());
        loadFirstPage();
        // Registers for IntPairHolder3 events handled by onRefreshEvent; onDestroy unregisters.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initListeners() {
        dragRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dragRecyclerView.setAdapter(voiceAdapter);
        initLabelList();
        // The adapter observes this fragment's lifecycle from here on.
        getLifecycle().addObserver(voiceAdapter);
    }

    @Override
    protected void retry() {
        super.retry();
        if (dragRecyclerView != null) {
            dragRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Ends load-more and jumps the list back to the top; it does nothing before initData has found
     * the view.
     */
    public void initTitleBar() {
        if (dragRecyclerView != null) {
            dragRecyclerView.loadMoreComplete();
            dragRecyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void onRefreshComplete() {
        dragRecyclerView.setLoadMoreEnable(false);
        failLayoutRoot.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(failLayoutRoot, View.VISIBLE);
    }

    @Override
    public void setCurrentTab(int tabCount) {
        if (tabCount == 3) {
            statisticsPage = "MessagePage";
        } else if (tabCount == 4) {
            statisticsPage = "MyPage";
        } else if (tabCount == 2) {
            statisticsPage = "MomentPage";
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The failure layout, the retry button and the operation button all retry.
        int id = v.getId();
        // The retry button and the whole failure layout both retry; the operation button also
        // retries, though loadData wires no click listener for it here.
        if (id == R.id.btn || id == R.id.fail_layout_root) {
            retry();
        } else if (id == R.id.classflty_operation_btn) {
            retry();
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
        if (hidden) {
            lastPauseTime = System.currentTimeMillis();
        } else {
            refreshIfExpired();
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        MemberList<Integer> anchorIds = new MemberList<>();
        if (voiceAdapter != null && CollectionUtils.isNotEmpty(voiceAdapter.getItems())) {
            for (int i = 0; i < voiceAdapter.getItems().size(); i++) {
                if (voiceAdapter.getItems().get(i) instanceof LiveRoom) {
                    anchorIds.add(((LiveRoom) voiceAdapter.getItems().get(i)).anchorID);
                }
            }
        }
        liveVoicePresenter.loadRecommendList(anchorIds, page, tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
        paused = true;
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Subscribe
    public void onRefreshEvent(IntPairHolder3 event) {
        if (event != null) {
            if (event.first == 2 && event.second > 0) {
                if (!removeAnchorFromList(event.second)) {
                    loadFirstPage();
                } else {
                    voiceAdapter.removeBanners();
                }
            } else {
                loadFirstPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfExpired();
        paused = false;
    }

    @Override
    public void loadData() {
        dragRecyclerView.setOnLoadListener(this);
        ViewUtils.setOnClick(failLayoutRoot, this);
        ViewUtils.setOnClick(retryButton, this);
        voiceAdapter.setListener(new LiveVoiceItemClickListener(this));
        dragRecyclerView.addOnScrollListener(new ExposureListener(this));
        labelAdapter.setListener(new VoiceLabelSelectListener(this));
    }

    @Override
    public void startLive(LiveConfig config) {
        boolean isTagInterrupt = false;
        boolean isTrueNameInterrupt = false;
        if (config.interceptList != null && config.interceptList.size() > 0) {
            for (Integer type : config.interceptList) {
                if (type == 2) {
                    isTrueNameInterrupt = true;
                } else if (type == 1) {
                    isTagInterrupt = true;
                }
            }
        }

        if (isTrueNameInterrupt) {
            com.alibaba.android.arouter.facade.Postcard postcard =
                    ZARouter.getInstance().getARouter("/identification/identityCertificationActivity");
            postcard.withBoolean("extra_identify_show_skip", config.skipCreditButton);
            postcard.withBoolean("showTagPage", isTagInterrupt); //是否需要填写个人标签
            postcard.withIntegerArrayList("extra_intercept_list", config.interceptList);
            postcard.withString("source", "LiveStartPage");
            postcard.navigation(getActivity());
            statisticsPage = "IdentityPage";
        } else if (isTagInterrupt) {   //只需要标签
            String tagUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_TO_LIVE);
            com.alibaba.android.arouter.facade.Postcard postcard =
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/html/TagInterceptHtmlActivity");
            postcard.withIntegerArrayList("extra_intercept_list", config.interceptList);
            postcard.withString("url", tagUrl);
            postcard.withBoolean("shouldGotoLiveStart", true);  //标识符。是否开播
            postcard.withString("source", "LiveStartPage");
            postcard.withString("title", App.getAppContext().getString(R.string.personal_tag));
            postcard.navigation();

            statisticsPage = "NatureTipSelectPage";
        } else {
            com.alibaba.android.arouter.facade.Postcard postcard =
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/live/liveStartActivity");
            postcard.withInt("liveType", config.liveType);
            postcard.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            postcard.navigation(getActivity());
            statisticsPage = "LiveStartPage";
        }
    }

    @Override
    public void showList(LiveHomeData liveData, boolean isRefresh) {
        dragRecyclerView.refreshComplete();

        // A success after a failure turns load-more back on and hides the failure layout.
        if (failLayoutRoot.getVisibility() == View.VISIBLE) {
            dragRecyclerView.setLoadMoreEnable(true);
            failLayoutRoot.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(failLayoutRoot, View.GONE);
        }
        if (isRefresh) {
            rankUrl = liveData.rankUrl;
        }
        // An empty result after page 1 marks the list as ended and returns before any banner
        // handling.
        if (CollectionUtils.isEmpty(liveData.list) && page > 1) {
            dragRecyclerView.setNoMore(true);
            return;
        }
        if (CollectionUtils.isNotEmpty(liveData.list)) {
            if (isRefresh) {
                voiceAdapter.setRecommendList(liveData.list);
                voiceAdapter.setShowRankLabel(true);
                // The list exposure is reported once per fragment instance, on the first refresh
                // that returns rooms.
                if (!hasReportedExposure) {
                    reportVoiceListExposure();
                    hasReportedExposure = true;
                }
            } else {
                voiceAdapter.addRecommendList(liveData.list);
                voiceAdapter.setShowRankLabel(false);
            }
        } else {
            if (isRefresh) {
                // An empty refresh clears the list instead of leaving old rooms on screen.
                ArrayList<LiveRoom> list = new ArrayList<>();
                voiceAdapter.setRecommendList(list);
            }
        }

        // Banners are inserted only on refresh, after setRecommendList has replaced the items, so
        // they are not wiped by the new list.
        if (CollectionUtils.isNotEmpty(liveData.bannerList) && isRefresh) {
            voiceAdapter.insertBannerItems(liveData.bannerList);
        }
    }

    /**
     * 离开页面超过5分钟后返回时刷新列表并回到顶部
     */
    private void refreshIfExpired() {
        // 300000 ms is 5 minutes. For example, a pause at time T followed by a resume at T +
        // 299999 does not reload.
        if (System.currentTimeMillis() - lastPauseTime >= 300000L) {
            loadFirstPage();
            if (dragRecyclerView != null && dragRecyclerView.getRecyclerView() != null) {
                dragRecyclerView.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    /**
     * Despite its name, it runs the camera and audio permission check and passes a ContextCallback
     * for this fragment.
     */
    final void requestLogin() {
        LivePermissionHelper.checkCameraAndAudioPermission(getActivity(),
                new ContextCallback(this));
    }

    private void loadFirstPage() {
        if (liveVoicePresenter == null) return;
        page = 1;
        // A null anchor list marks a fresh first-page request, while onLoadMore passes the loaded
        // IDs.
        liveVoicePresenter.loadRecommendList(null, page, tag);
    }

    /**
     * 语音直播间列表tab页面列表曝光埋点
     */
    private void reportVoiceListExposure() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveList")
                .setAccessPoint(4)
                .setAccessPointDesc("语音直播列表曝光")
                .flush();
    }

    void openLiveRoom(LiveRoom liveRoom, String pageSource) {
        // Entry results go to a PageSwitchListener for this fragment; the 1 is passed to
        // enterLiveRoom unchanged.
        LiveRoomEntry.enterLiveRoom(getActivity(), liveRoom.anchorID, pageSource, 1, new PageSwitchListener(this));
    }

    /**
     * 初始化直播标签列表
     */
    private void initLabelList() {
        // Labels scroll horizontally without overscroll glow; the decoration spacings are
        // converted from dp for this context.
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        labelAdapter = new MainLabelAdapter(getContext());
        labelRecyclerView.setAdapter(labelAdapter);
        labelRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MainItemDecoration itemDeco =
                new MainItemDecoration(0, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 12.0F), com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 10.0F), com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 12.0F));
        labelRecyclerView.addItemDecoration(itemDeco);
    }

    /**
     * Finds the first LiveRoom with a matching anchorID. Only a match at index above 0 is removed,
     * so a match at the head slot (index 0), or no match at all, returns false and the caller
     * reloads page 1. An exception during removal is printed and also yields false.
     */
    private boolean removeAnchorFromList(int anchorId) {
        if (voiceAdapter != null) {
            List<BaseLiveModel> liveList = voiceAdapter.getItems();
            if (CollectionUtils.isEmpty(liveList)) {
                return false;
            }
            int index = -1;
            for (int i = 0; i < liveList.size(); i++) {
                if (liveList.get(i) instanceof LiveRoom && ((LiveRoom) liveList.get(i)).anchorID == anchorId) {
                    index = i;
                    break;
                }
            }
            if (index > 0) {
                try {
                    if (voiceAdapter.getItems().size() > 0) {
                        voiceAdapter.getItems().remove(index);
                        voiceAdapter.notifyDataSetChanged();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Guards reportVoiceListExposure so that it fires only once for this fragment instance.
     */
    private boolean hasReportedExposure = false;
}
