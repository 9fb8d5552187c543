/*
 * Hosts the video and voice live lists as two ViewPager pages under a custom-styled TabLayout,
 * plus a rank button, a follow shortcut with a red dot, and a secret-chat widget in the collapsing
 * app bar. The widget's alpha and animation track the app bar offset. The setup hooks run in
 * order: initData finds views, initViews creates the child fragments and fetches live config,
 * initListeners builds the pager and tabs from those fragments, and loadData attaches click, tab
 * and offset listeners. EventBus events switch to the voice page or show the follow red dot.
 */
package com.za.youth.ui.live_video.business.live_main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.GoToVoicePageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.FollowEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.adapter.TitleFragmentPagerAdapter;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftBannerManager;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainCallback;
import com.za.youth.ui.live_video.business.live_main.popup.FollowPopup;
import com.za.youth.ui.live_video.business.live_main.model2.LiveConfigFetcher;
import com.za.youth.ui.live_video.business.live_main.old.OldLiveVideoFragment;
import com.za.youth.ui.live_video.business.live_main.old.OldLiveVoiceFragment;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.widget.LiveMainSecretChatLayout;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.widget.indicator.TabIndicatorUtils;
import com.za.youth.widget.red_dot.RedDotView;
import com.za.youth.widget.tab_indicator.TabLayout;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐直播
 */
public class RecommendMainFragment extends BaseTabFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, LiveMainCallback {
    ViewPager viewPager;
    /**
     * Holds the view holder of the last tab built in setupTabs.
     */
    TabViewHolder tabViewHolder;
    private TabLayout tabLayout;
    private ImageView rankIcon; //排行榜
    private OldLiveVideoFragment videoFragment;
    private OldLiveVoiceFragment voiceFragment;
    private ArrayList<String> titles = new ArrayList<>();
    //存储最近两个Tab页item的值
    private LinkedList<Integer> recentTabs = new LinkedList<>();
    private FrameLayout secretChatContainer;
    private LiveMainSecretChatLayout secretChatLayout;
    private AppBarLayout appBarLayout;
    private LiveConfigFetcher presenter;
    private TextView followText;
    private View centerView;
    private RedDotView followRedDot;
    private View liveStartView;
    /**
     * Starts true so that the first onResume skips refetching the config that initViews already
     * requested.
     */
    private boolean wasPaused = true;
    private static int scrollRange = DimensionUtils.dpToPx(App.getAppContext(),50);//剩余可滑动距离小于该值时密友圈逐渐透明
    /**
     * Reciprocal of scrollRange, so alpha falls linearly from 1 to 0 over the last scrollRange
     * pixels of collapse.
     */
    private float scrollScale = 1f / scrollRange;
    /**
     * Page index read from the "position" argument; page 0 holds the video list and page 1 the
     * voice list.
     */
    int position = 0;

    void showCenterTip() {
        Activity activity = getActivity();
        // The popup is shown only while the activity is alive; its y offset is then set to
        // centerView's top on screen.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            FollowPopup popup = new FollowPopup(activity);
            popup.showAtLocation(centerView, Gravity.NO_GRAVITY, 0, 0);
            int[] location = new int[2];
            centerView.getLocationOnScreen(location);
            popup.setYOffset(location[1]);
        }
    }

    public RecommendMainFragment() {
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    public static RecommendMainFragment newInstance(int position) {
        RecommendMainFragment fragment = new RecommendMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 暂停或者开始动画
     *
     * @param paused 是否暂停
     */
    private void setSecretChatPaused(boolean paused) {
        // Does nothing before initListeners creates the layout.
        if (secretChatLayout != null) {
            if (paused) {
                secretChatLayout.stopLottieAnim();
            } else {
                secretChatLayout.startLottieAnim();
            }
        }
    }

    @Override
    public void initData() {
        secretChatContainer = findView(R.id.layout_secret_chat);
        viewPager = findView(R.id.view_pager);
        tabLayout = findView(R.id.tab_layout_indicator);
        rankIcon = findView(R.id.iv_rank);
        appBarLayout = findView(R.id.app_bar_layout);
        followText = findView(R.id.tv_follow);
        centerView = findView(R.id.view_center);
        followRedDot = findView(R.id.follow_red_dot);
        liveStartView = findView(R.id.video_live_start_view);
    }

    @Override
    public void initViews() {
        setTabVisible(false);
        EventBusUtil.registerIfAbsent(this);
        videoFragment = OldLiveVideoFragment.newInstance();
        voiceFragment = OldLiveVoiceFragment.newInstance();
        // Reads the argument again here, once newInstance has attached the bundle.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        presenter = new LiveConfigFetcher();
        // The config is fetched on creation; onResume fetches it again only when LiveConfig still
        // has no app id.
        presenter.loadLiveConfig();
    }

    @Override
    public void initListeners() {
        // Titles must be filled before setupTabs, which iterates over them to label each tab.
        titles.add(getString(R.string.fragment_video));
        titles.add(getString(R.string.fragment_voice));
        TitleFragmentPagerAdapter fragmentAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        fragmentAdapter.addPage(videoFragment, titles.get(0));
        fragmentAdapter.addPage(voiceFragment, titles.get(1));
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(position);

        // setupWithViewPager creates the tabs, and setupTabs later replaces each tab's view with
        // the custom layout.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);
        // A limit of 2 keeps both pages alive when switching between them.
        viewPager.setOffscreenPageLimit(2);
        TabIndicatorUtils.setupIndicator(tabLayout,2);
        secretChatLayout = LiveMainSecretChatLayout.create(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        secretChatLayout.setLayoutParams(layoutParams);
        secretChatContainer.addView(secretChatLayout);
        setupTabs(position);
    }

    public OldLiveVideoFragment getVideoFragment() {
        return videoFragment;
    }

    public OldLiveVoiceFragment getVoiceFragment() {
        return voiceFragment;
    }

    /**
     * 跳转到语音直播列表
     */
    @Subscribe
    public void go2VoicePage(GoToVoicePageEvent event) {
        // Switches to the voice page only when position is 0, and can also refresh the video list
        // at the event's request.
        if (event == null) return;
        if (position == 0) {
            selectPage(1);
        }
        //需要时刷新视频直播列表
        if (event.refreshVideoList && getVideoFragment() != null) {
            getVideoFragment().onRefresh();
        }
    }

    @Override
    public void setCurrentTab(int count) {
        super.setCurrentTab(count);
        // Records the host tab index in a queue of at most two. For the sequence 0, 1, 1 the queue
        // becomes [1, 1], so the fragment on the current position rebuilds its title bar; for 1, 0
        // nothing happens.
        recentTabs.offer(count);
        //只记录最近两次的页面id
        if (recentTabs.size() > 2) {
            recentTabs.poll();
        }
        if (recentTabs.size() == 2 && recentTabs.get(0) == 1
                && recentTabs.get(1) == 1) {
            if (position == 0 && getVideoFragment() != null) {
                getVideoFragment().initTitleBar();

            } else if (position == 1 && getVoiceFragment() != null) {
                getVoiceFragment().initTitleBar();
            }
        }
    }

    public void selectPage(int index) {
        // Only indexes 0 and 1 move the pager; anything else, or a call before initData, is
        // ignored.
        if (viewPager != null) {
            if (index == 0) {
                viewPager.setCurrentItem(0);
            } else if (index == 1) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Subscribe
    public void newFollowOpenLIve(FollowEvent event) {
        // Shows the red dot when it is gone or invisible; tapping the follow text sets it back to
        // invisible.
        if (followRedDot.getVisibility() == View.GONE || followRedDot.getVisibility() == View.INVISIBLE) {
            followRedDot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(followRedDot, View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_rank:
                // The rank button always uses the video fragment's rankUrl, whatever page is
                // showing, and does nothing when that URL is empty.
                if (videoFragment != null && !StringUtils2.isEmpty(videoFragment.rankUrl)) {
                    com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                    postcard.withString("url", videoFragment.rankUrl);
                    postcard.navigation(getContext());
                    //上报视频直播"榜单"点击
                    AccessPointEvent.newInstance()
                            .setResourceKey("SFLiveList")
                            .setAccessPoint(11)
                            .setAccessPointDesc("偶遇页榜单点击")
                            .upload();
                }
                break;
            case R.id.tv_follow:
                // post queues the task on the main handler, so it runs after this click handler
                // returns.
                App.mainHandler.post(new RecommendRunTask(this));
                followRedDot.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(followRedDot, View.INVISIBLE);

                //上报视频直播"关注"点击
                AccessPointEvent.newInstance()
                        .setResourceKey("SFLiveList")
                        .setAccessPoint(10)
                        .setAccessPointDesc("偶遇页关注点击")
                        .upload();
                break;
            case R.id.video_live_start_view:
                if (getVideoFragment() != null) {
                    getVideoFragment().setTabIndex(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
        // Clearing the references makes the getters return null after destroy, and their callers
        // check for null.
        videoFragment = null;
        voiceFragment = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The gift popup is dismissed only when this fragment sits inside MainActivity.
        if (hidden && getContext() instanceof MainActivity) {
            GiftBannerManager.getInstance().dismissPopup(this, true);
        }
        setSecretChatPaused(hidden);
    }

    /**
     * @param verticalOffset 到ToolBar 这个底部的下拉距离，值为负时是上滑
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Worked example with scrollRange at 150 px: totalScrollRange 400 and verticalOffset -300
        // leave 100 px, so alpha is 1 - (150 - 100) / 150 ≈ 0.67. Fully collapsed leaves 0, giving
        // alpha 0 with the animation stopped. Any remainder of 150 px or more keeps alpha at 1.
        int totalScrollRange = appBarLayout.getTotalScrollRange();//当前AppBarLayout, CollapsingToolbarLayout折叠所需的总高度
        boolean isCollapsed = totalScrollRange == -verticalOffset;
        if (secretChatLayout != null) {
            if (totalScrollRange + verticalOffset < scrollRange) {
                secretChatLayout.setAlpha(1 - (scrollRange - (totalScrollRange + verticalOffset)) * scrollScale);
            } else {
                secretChatLayout.setAlpha(1f);
            }
            secretChatLayout.setPlayLottieAnim(!isCollapsed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() instanceof MainActivity) {
            GiftBannerManager.getInstance().dismissPopup(this, true);
        }
        setSecretChatPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasPaused is cleared after the first resume, so only later resumes refetch, and only
        // while the app id is empty.
        if (!wasPaused && presenter != null && TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) {
            presenter.loadLiveConfig();
        }
        wasPaused = false;
        setSecretChatPaused(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_main;
    }

    @Override
    public void loadData() {
        ViewUtils.setOnClickListener(rankIcon,this);
        ViewUtils.setOnClickListener(followText,this);
        ViewUtils.setOnClickListener(liveStartView,this);
        tabLayout.addOnTabSelectedListener(new RecommendTabListener(this));
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Stops at the first tab that is missing or has no custom view. The tab at position is styled
     * as selected and selected, and the others are styled as unselected.
     */
    private void setupTabs(int position) {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab mTab = tabLayout.getTabAt(i);
            if (mTab == null) return;
            mTab.setCustomView(R.layout.layout_tab);
            if (mTab.getCustomView() == null) return;
            tabViewHolder = new TabViewHolder(mTab.getCustomView());
            tabViewHolder.titleText.setText(titles.get(i));
            if (i == position) {
                styleTab(tabViewHolder, true);
                mTab.select();
            } else {
                styleTab(tabViewHolder, false);
            }
        }
    }

    static class TabViewHolder {
        TextView titleText;

        public TabViewHolder(View itemView) {
            titleText = itemView.findViewById(R.id.tab_item_textview);
        }
    }

    /**
     * Does nothing before initListeners creates the secret-chat layout.
     */
    public void setSecretChatInfo(boolean isJoined, int messages, int members) {
        if (secretChatLayout != null) {
            secretChatLayout.setSecretState(isJoined, messages, members);
        }
    }

    /**
     * Selected tabs get the selected color, 22 sp and fake bold; unselected tabs get the
     * unselected color, 17 sp and no bold.
     */
    final void styleTab(TabViewHolder tabViewHolder, boolean isSelected) {
        if (isSelected) {
            tabViewHolder.titleText.setSelected(true);
            tabViewHolder.titleText.setTextColor(getResources().getColor(R.color.main_tab_layout_item_selected));
            tabViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22F);
            tabViewHolder.titleText.getPaint().setFakeBoldText(true);
        } else {
            tabViewHolder.titleText.setSelected(false);
            tabViewHolder.titleText.setTextColor(getResources().getColor(R.color.main_tab_layout_item_unselected));
            tabViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F);
            tabViewHolder.titleText.getPaint().setFakeBoldText(false);
        }
    }
}
