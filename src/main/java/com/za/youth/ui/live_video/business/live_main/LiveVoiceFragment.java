/*
 * Shows a pageable list of recommended voice live rooms with a horizontal label strip above it,
 * and loads pages through LiveListModel, which reports back through the LiveBannerListener
 * callbacks. A list-data callback replaces or extends the adapter's items, another replaces them
 * with a single time-config item, and a failure callback shows the fail layout. The setup hooks
 * depend on their call order: initData finds the views, initViews creates the presenter and
 * adapter and loads page 1, initListeners builds the label adapter, and loadData attaches
 * listeners to all of them. Hiding or pausing stamps a time, and showing or resuming reloads page
 * 1 once five minutes have passed.
 */
package com.za.youth.ui.live_video.business.live_main;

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
import com.za.youth.ui.live_video.business.live_main.contract.LiveBannerListener;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVoiceAdapter;
import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.business.live_main.model.LiveTimeConfig;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model2.LiveListModel;
import com.za.youth.ui.live_video.business.live_main.widget.MainItemDecoration;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐页面里面的语音直播列表
 */
public class LiveVoiceFragment extends BaseTabFragment implements LiveBannerListener, LoadMoreListener, View.OnClickListener {
    private RecyclerView labelList;
    private View failLayout5;
    private Button retryButton;
    /**
     * Starts as "Login" and is overwritten by setCurrentTab and by each branch of
     * onBannerStartPrompt.
     */
    String source = "Login";
    /**
     * Ensures the list exposure event is flushed at most once per fragment instance, on the first
     * non-empty first page.
     */
    private boolean exposed = false;
    DragRecyclerView voiceList; //语音直播列表
    /**
     * One-based page counter: loadFirstPage resets it to 1 and onLoadMore increments it before
     * each request.
     */
    private int page = 1;
    /**
     * Sent with every list request and room entry from this fragment; it starts empty.
     */
    String filterTag = "";
    LiveVoiceAdapter adapter;
    LiveListModel presenter;
    MainLabelAdapter labelAdapter;
    /**
     * True from onPause until the next onResume.
     */
    public boolean paused = false;
    /**
     * Time in milliseconds when the fragment was last hidden or paused; refreshIfStale measures
     * staleness from it.
     */
    private long lastActiveTime;
    /**
     * Set from first-page data even when null, but from onBannerRecommend only when non-empty.
     */
    public String rankUrl;

    /**
     * Reloads page 1 and scrolls to the top only when at least 300000 ms have elapsed: hidden at
     * t=0 and shown at t=301000 reloads, while showing at t=200000 keeps the current list.
     */
    private void refreshIfStale() {
        if (System.currentTimeMillis() - this.lastActiveTime >= 300000) {
            loadFirstPage();
            if (voiceList != null && voiceList.getRecyclerView() != null) {
                voiceList.getRecyclerView().scrollToPosition(0);
            }
        }
    }

    final void requestLivePermission() {
        // The callback receives this fragment so that it can act on the result.
        LivePermissionHelper.request(getActivity(), new LiveVoiceHostCallback(this));
    }

    @Override
    protected void retry() {
        super.retry();
        // After the base retry, tells the list that any pending load-more has finished, so its
        // footer leaves the loading state.
        if (voiceList != null) voiceList.loadMoreComplete();
    }

    @Override
    public void onBannerRefresh() {
        // Failure path: load-more stays off and the fail layout stays visible until
        // onBannerRecommendItem or onBannerRecommend hides it again.
        this.voiceList.setLoadMoreEnable(false);
        this.failLayout5.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this.failLayout5, View.VISIBLE);
    }

    @Override
    public void setCurrentTab(int count) {
        // Maps the host tab index to a source label; any index other than 2, 3 or 4 leaves source
        // unchanged.
        if (count == 3) {
            source = "MessagePage";

        } else if (count == 4) {
            source = "MyPage";

        } else if (count == 2) {
            source = "MomentPage";
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Tapping the failure layout, its icon or the retry button triggers a retry.
            case R.id.fail_layout_root:
            case R.id.iv_icon:
            case R.id.btn:
                this.retry();
                break;
            default:
                break;
        }
    }

    public static LiveVoiceFragment newInstance() {
        return new LiveVoiceFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerIfAbsent in initViews.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding records the time, and showing again compares against it.
        if (hidden) {
            this.lastActiveTime = System.currentTimeMillis();
        } else {
            this.refreshIfStale();
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request; a failed load does not roll it back
        // here.
        page += 1;
        // Collects the anchor IDs of every LiveRoom now shown, skipping banners and other models;
        // loadFirstPage sends null instead.
        MemberList<Integer> anchorIDs = new MemberList<>();
        if (adapter != null && CollectionUtils.isNotEmpty(adapter.getItems())) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i) instanceof LiveRoom) {
                    anchorIDs.add(((LiveRoom) adapter.getItems().get(i)).anchorID);
                }
            }
        }
        // presenter exists here because onLoadMore is only attached in loadData, which runs after
        // initViews creates it.
        presenter.loadRecommendList(anchorIDs, page, filterTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.lastActiveTime = System.currentTimeMillis();
        this.paused = true;
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Subscribe
    public void onRefreshEvent(IntPairHolder3 event) {
        if (event == null) {
            return;
        }
        if(event.first == 2 && event.second > 0) {
            boolean result = this.removeAnchor(event.second);
            if (!result) {
                this.loadFirstPage();

            } else {
                adapter.removeBanners();
            }

        } else {
            this.loadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshIfStale();
        this.paused = false;
    }

    @Override
    public void initData() {
        voiceList = findView(R.id.rv_voice_list);
        // The fail layout, the retry button and the icon below all route clicks to onClick, which
        // retries.
        failLayout5 = findView(R.id.fail_layout_root);
        retryButton = findView(R.id.btn);
        labelList = findView(R.id.rv_label);
        View mFailImage = findView(R.id.iv_icon);
        // The failure icon gets full width, horizontal centering and a 20 dp top margin, replacing
        // whatever layout params the layout file gave it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = DimensionUtils.dpToPx(App.getAppContext(), 20);
        mFailImage.setLayoutParams(lp);
    }

    @Override
    public void initViews() {
        // Seeding the timestamp stops the first onResume from treating the fragment as stale: with
        // 0 here, refreshIfStale would reload right after the initial load.
        lastActiveTime = System.currentTimeMillis();
        setTabVisible(false);
        // The presenter must exist before loadFirstPage, which returns silently when it is null.
        presenter = new LiveListModel(this);
        adapter = new LiveVoiceAdapter(getContext());
        loadFirstPage();
        // Registered after the first load is requested; onDestroy unregisters.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_live_voice;
    }

    @Override
    public void initListeners() {
        voiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        voiceList.setAdapter(adapter);
        voiceList.setFooterView(new RefreshLoadMoreFooter(getContext()));
        voiceList.setShowFooter(true);
        // labelAdapter is created only here, and loadData sets its listener, so initListeners must
        // run before loadData.
        initLabelList();
    }

    /**
     * Always restarts from page 1 with no anchor list, and re-enables load-more that the end of
     * the list or a failure may have disabled.
     */
    private void loadFirstPage() {
        if (presenter == null) return;
        page = 1;
        presenter.loadRecommendList(null, page, filterTag);
        if (voiceList != null) {
            voiceList.setLoadMoreEnable(true);
        }
    }

    @Override
    public void loadData() {
        voiceList.setOnLoadListener(this);
        ViewUtils.setOnClickListener(failLayout5,this);
        ViewUtils.setOnClickListener(retryButton,this);
        // The item, scroll, and label listeners each receive this fragment so they can call back
        // into it.
        adapter.setListener(new LiveVoiceItemListener(this));
        voiceList.addOnScrollListener(new LiveVoiceExposureListener(this));
        labelAdapter.setListener(new LiveVoiceLabelListener(this));
    }

    /**
     * 上报曝光
     */
    private void reportListExpose() {
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveList")
                .setAccessPoint(4)
                .setAccessPointDesc("语音直播列表曝光")
                .flush();
    }

    /**
     * 初始化标签列表
     */
    private void initLabelList() {
        // Horizontal strip with overscroll glow disabled; the decoration spacings are given in dp
        // and converted to pixels.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        labelList.setLayoutManager(layoutManager);
        labelAdapter = new MainLabelAdapter(getContext());
        labelList.setAdapter(labelAdapter);
        labelList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        RecyclerView.ItemDecoration itemDecoration = new MainItemDecoration(
                0,
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 17),
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 10),
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 17));
        labelList.addItemDecoration(itemDecoration);
    }

    void startAnchorAction(LiveRoom room,String filterTag) {

        // The room is entered with the current filter tag and the page listener holding this
        // fragment.
        LiveRoomEntry.enterLiveRoom(getActivity(), room.anchorID, filterTag, 1 , new LiveVoicePageListener(this));
    }

    @Override
    public void onBannerStartPrompt(LiveConfig liveConfig) {
        boolean showRealName = false;
        boolean showPersonalityTag = false;
        if (liveConfig.interceptList != null && liveConfig.interceptList.size() > 0) {
            for (Integer type : liveConfig.interceptList) {
                if (type == 2) {
                    showRealName = true;
                    continue;
                }
                if (type == 1) {
                    showPersonalityTag = true;
                }
            }
        }

        if (showRealName) { //显示实名认证
            com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/identification/identityCertificationActivity");
            // The list itself is also forwarded, so the identity page receives every intercept
            // type.
            postcard.withBoolean("extra_identify_show_skip",liveConfig.skipCreditButton);
            postcard.withBoolean("showTagPage",showPersonalityTag);
            postcard.withIntegerArrayList("extra_intercept_list",liveConfig.interceptList);
            postcard.withString("source","LiveStartPage");
            postcard.navigation(getActivity());
            source = "IdentityPage";
        } else if (showPersonalityTag) { //显示性格标签
            String tagsToLiveUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_TO_LIVE);
            com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/html/TagInterceptHtmlActivity");
            postcard.withIntegerArrayList("extra_intercept_list",liveConfig.interceptList);
            postcard.withString("url", tagsToLiveUrl);
            postcard.withBoolean("shouldGotoLiveStart", true);
            postcard.withString("source","LiveStartPage");
            postcard.withString("title",App.getAppContext().getString(R.string.personal_tag));
            postcard.navigation();
            source = "NatureTipSelectPage";
        } else { //进入开播页面
            com.alibaba.android.arouter.facade.Postcard postcard =  com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/live/liveStartActivity");
            postcard.withInt("liveType",liveConfig.liveType);
            postcard.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            postcard.navigation(getActivity());
            source = "LiveStartPage";
        }
    }

    @Override
    public void onBannerRecommendItem(LiveHomeData data, boolean firstPage) {
        voiceList.refreshComplete();
        if (failLayout5.getVisibility() == View.VISIBLE) {
            failLayout5.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(failLayout5, View.GONE);
        }
        if (firstPage) rankUrl = data.rankUrl;
        // This test uses the fragment's page counter rather than the firstPage argument, so the
        // two can disagree.
        if (CollectionUtils.isEmpty(data.list) && page > 1) {
            voiceList.setNoMore(true);
            voiceList.setLoadMoreEnable(false);
            return;
        }
        if (firstPage && CollectionUtils.isEmpty(data.list)) {
            ArrayList<LiveRoom> list = new ArrayList<>();
            adapter.setRecommendList(list);
        }else{
            if (CollectionUtils.isNotEmpty(data.list)) {
                if (firstPage) {
                    adapter.setRecommendList(data.list);
                    adapter.setShowRankLabel(true);
                    if (!exposed) {
                        //上报语音直播列表推荐位曝光
                        reportListExpose();
                        exposed = true;
                    }
                } else {
                    adapter.addRecommendList(data.list);
                    adapter.setShowRankLabel(false);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(data.bannerList) && firstPage) {
            adapter.insertBannerItems(data.bannerList);
        }
    }

    @Override
    public void onBannerRecommend(LiveHomeData data) {
        failLayout5.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(failLayout5, View.GONE);
        if (!StringUtils2.isEmpty(data.rankUrl)) {
            rankUrl = data.rankUrl;
        }
        LiveTimeConfig liveTimeConfig = new LiveTimeConfig();
        liveTimeConfig.liveStartHour = data.liveStartHour;
        liveTimeConfig.liveEndHour = data.liveEndHour;
        liveTimeConfig.needCharmValue = data.needCharmValue;
        adapter.setSingleItem(liveTimeConfig);
        voiceList.refreshComplete();
        voiceList.setLoadMoreEnable(false);
        voiceList.setRefreshEnable(true);
    }

    /**
     * 移除指定主播，返回是否移除成功
     */
    private boolean removeAnchor(int uid) {
        boolean removeFlag = false;
        if (adapter != null) {
            List<BaseLiveModel> list = adapter.getItems();
            if(CollectionUtils.isEmpty(list)){
                return false;
            }
            int i = -1;
            for (int k = 0; k < list.size(); k++) {
                if (list.get(k) instanceof LiveRoom
                    && ((LiveRoom) (list.get(k))).anchorID == uid) {
                    i = k;
                    break;
                }
            }
            if (i >= 0 && adapter.getItems().size() > 0) {
                try {
                    adapter.getItems().remove(i);
                    adapter.notifyDataSetChanged();
                    removeFlag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return removeFlag;
    }
}
