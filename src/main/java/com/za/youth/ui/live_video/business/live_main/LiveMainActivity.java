/*
 * Hosts a two-page ViewPager, with the video fragment at index 0 and the voice fragment at index
 * 1, under a tab strip whose tabs use a custom title view. init creates both fragments, reads the
 * starting page from the "position" intent extra, registers for EventBus events and starts a
 * config load. initViewData depends on those values and on the views from findViews, and builds
 * the adapter and the styled tabs. Clicks close the screen, open the rank page, start a live
 * stream or open the follow list. Two bus events either move to page 0 or show the follow red dot.
 */
package com.za.youth.ui.live_video.business.live_main;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.GoToVoicePageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.FollowEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.discovery.tracking.DiscoveryTracker;
import com.za.youth.ui.live_video.adapter.TitleFragmentPagerAdapter;
import com.za.youth.ui.live_video.business.live_main.model2.LiveConfigFetcher;
import com.za.youth.ui.live_video.business.live_main.popup.FollowPopup;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.widget.indicator.TabIndicatorUtils;
import com.za.youth.widget.red_dot.RedDotView;
import com.za.youth.widget.tab_indicator.TabLayout;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class LiveMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Caches the title TextView of one custom tab view; setTabView builds a fresh holder for each
     * tab.
     */
    static class TabHolder {
        TextView titleView;

        TabHolder(View customView) {
            titleView = customView.findViewById(R.id.tab_item_textview);
        }
    }

    ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView rankIcon;
    private TextView followView;
    private View centerView;
    private RedDotView followRedDot;
    private View startView;

    /**
     * Page index from the intent extra "position", default 0; go2VoicePage also reads it to decide
     * whether to switch pages.
     */
    int initialPosition = 0;
    /**
     * Filled in initViewData; index 0 is the video title and index 1 the voice title, matching the
     * adapter's page order.
     */
    private ArrayList<String> titles = new ArrayList<>();

    private LiveVideoFragment videoFragment;
    private LiveVoiceFragment voiceFragment;
    private View closeView;

    /**
     * After setTabView finishes, this holds only the last tab's holder.
     */
    TabHolder tabHolder;
    /**
     * Created in init; onResume reuses it to retry the config load.
     */
    private LiveConfigFetcher presenter;

    /**
     * 在中间视图的位置弹出提示
     */
    final void showGuidePopup() {
        // Bails out when the activity is gone or closing, so the popup window is never attached to
        // a window that is being torn down.
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        FollowPopup followPopup = new FollowPopup(activity);
        // The popup is shown at the origin first; its vertical offset is then set from
        // centerView's on-screen position, where locationArray[1] is the y coordinate.
        followPopup.showAtLocation(centerView, Gravity.NO_GRAVITY, 0, 0);
        int[] locationArray = new int[2];
        centerView.getLocationOnScreen(locationArray);
        followPopup.setYOffset(locationArray[1]);
    }

    /**
     * Gives each tab the layout_tab view, its title and a style; only the tab at currentItem is
     * styled as selected and selected. For example, with currentItem 1, tab 0 gets 17sp unselected
     * text and tab 1 gets 22sp selected text. The loop stops at the first missing tab or custom
     * view, leaving later tabs unchanged.
     */
    private void setTabView(int currentItem) {
        for (int j = 0; j < titles.size(); j++) {
            TabLayout.Tab tab = tabLayout.getTabAt(j);
            if (tab == null) {
                return;
            }
            tab.setCustomView(R.layout.layout_tab);
            if (tab.getCustomView() == null) {
                return;
            }
            tabHolder = new TabHolder(tab.getCustomView());
            tabHolder.titleView.setText(titles.get(j));
            if (j == currentItem) {
                updateTabStyle(tabHolder, true);
                tab.select();
            } else {
                updateTabStyle(tabHolder, false);
            }
        }
    }

    @Override
    protected int getFragmentContainerId() {
        // No single fragment container is used; the fragments are handed to the ViewPager adapter
        // in initViewData.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_main;
    }

    @Override
    public void bindListener() {
        ViewUtils.setClickListener(rankIcon, this);
        ViewUtils.setClickListener(followView, this);
        ViewUtils.setClickListener(startView, this);
        ViewUtils.setClickListener(closeView, this);
        tabLayout.addOnTabSelectedListener(new LiveMainTabListener(this));
    }

    @Override
    public void findViews() {
        viewPager = find(R.id.view_pager);
        tabLayout = find(R.id.tab_layout_indicator);
        rankIcon = find(R.id.iv_rank);
        followView = find(R.id.tv_follow);
        centerView = find(R.id.view_center);
        followRedDot = find(R.id.follow_red_dot);
        startView = find(R.id.video_live_start_view);
        closeView = find(R.id.rl_close);

    }

    @Subscribe
    public void go2VoicePage(GoToVoicePageEvent event) {
        if (event == null)
            return;

        if (initialPosition == 0)
            selectPage(0);
        if (event.refreshVideoList && getVideoFragment() != null)
            getVideoFragment().onRefresh();
    }

    @Override
    public void init() {
        setTitleBarVisible(false);

        // registerIfAbsent keeps a repeated init from registering this subscriber twice.
        EventBusUtil.registerIfAbsent(this);

        videoFragment = LiveVideoFragment.newInstance();
        voiceFragment = LiveVoiceFragment.newInstance();
        initialPosition = getIntent().getIntExtra("position", 0);
        presenter = new LiveConfigFetcher();
        // The config load starts here; onResume repeats it while the app id is still empty.
        presenter.loadLiveConfig();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar mImmersionBar = getImmersionBar();
        mImmersionBar.statusBarColor(R.color.transparent);
        mImmersionBar.statusBarDarkFont(true, 0.2F);
        mImmersionBar.keyboardEnable(isKeyboardEnable());
        mImmersionBar.init();
    }

    @Override
    public void initViewData() {
        titles.add(getString(R.string.fragment_video));
        titles.add(getString(R.string.fragment_voice));
        TitleFragmentPagerAdapter titleFragmentPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        titleFragmentPagerAdapter.addPage(videoFragment, titles.get(0));
        titleFragmentPagerAdapter.addPage(voiceFragment, titles.get(1));
        viewPager.setAdapter(titleFragmentPagerAdapter);
        // The pager is moved to the start page before the tab layout is linked to it.
        viewPager.setCurrentItem(initialPosition);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);
        // With only two pages, a limit of 2 keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        TabIndicatorUtils.setupIndicator(tabLayout, 2);
        // Runs last so the custom tab views are applied to the tabs that now exist for the pager.
        setTabView(initialPosition);
    }

    @Subscribe
    public void newFollowOpenLIve(FollowEvent event) {
        if (followRedDot.getVisibility() == View.GONE || followRedDot.getVisibility() == View.INVISIBLE) {
            followRedDot.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(followRedDot, View.VISIBLE);
        }
    }

    /**
     * 选中
     */
    public void selectPage(int pageId) {
        if (viewPager == null)
            return;

        switch (pageId) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.video_live_start_view:
                // Asks the video fragment to switch to its tab index 1 and logs the start click;
                // this is skipped once onDestroy has cleared the fragment.
                if (getVideoFragment() != null) {
                    getVideoFragment().setTabIndex(1);
                    DiscoveryTracker.trackLiveListStartClick();
                }
                break;
            case R.id.iv_rank:
                // Opens the HTML route with the video fragment's rankUrl, and logs access point
                // 11, only when that URL is non-empty.
                if (videoFragment != null && !StringUtils2.isEmpty(videoFragment.rankUrl)) {
                    Postcard p = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                    p.withString("url", videoFragment.rankUrl);
                    p.navigation(getContext());
                    AccessPointEvent.newInstance().setResourceKey("SFLiveList").setAccessPoint(11)
                            .setAccessPointDesc("偶遇页榜单点击")
                            .report();
                }
                break;
            case R.id.tv_follow:
                // Posting runs LiveMainRunTask on the main handler after this click returns; the
                // dot becomes INVISIBLE, so it keeps its layout space, and access point 10 is
                // logged.
                App.mainHandler.post(new LiveMainRunTask(this));
                followRedDot.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(followRedDot, View.INVISIBLE);
                AccessPointEvent.newInstance().setResourceKey("SFLiveList").setAccessPoint(10)
                        .setAccessPointDesc("偶遇页关注点击")
                        .report();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
        videoFragment = null;
        voiceFragment = null;
    }

    public LiveVideoFragment getVideoFragment() {
        return videoFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && TextUtils.isEmpty(LiveConfig.getInstance().getAppId()))
            presenter.loadLiveConfig();
        DiscoveryTracker.trackLiveListExposure();
    }

    /**
     * Selected tabs get the selected colour at 22sp in fake bold; unselected tabs get the
     * unselected colour at 17sp without bold.
     */
    final void updateTabStyle(TabHolder holder, boolean selected) {
        holder.titleView.getPaint().setFakeBoldText(true);
        if (selected) {
            holder.titleView.setSelected(true);
            holder.titleView.setTextColor(getResources().getColor(R.color.main_tab_layout_item_selected));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            holder.titleView.getPaint().setFakeBoldText(true);
        } else {
            holder.titleView.setSelected(false);
            holder.titleView.setTextColor(getResources().getColor(R.color.main_tab_layout_item_unselected));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            holder.titleView.getPaint().setFakeBoldText(false);
        }
    }
}
