/*
 * Hosts the moments screen: a three-page ViewPager for the followed, hots and newest lists, with
 * custom-styled tabs, a publish button, a gift panel and a status bar that reacts to gift-effect
 * events. initViews finds the views, and initListeners then builds the titles, pager adapter, tabs
 * and gift panel from them, so it needs initViews to have run first; loadData wires the publish
 * click. The field position holds the selected page index, while currentPage holds the host's tab
 * index from setCurrentTab. EventBus registration in initData and unregistration in onDestroy
 * bracket the event handlers, which reach the page fragments through pagerAdapter.
 */
package com.za.youth.ui.moments;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.MomentHiddenChangedEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.event.SyncGiftCountEvent;
import com.za.youth.event.UnreadFollowMomentEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftBannerManager;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.moments.adapter.MomentMainViewPagerAdapter;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentBaseBean;
import com.za.youth.ui.moments.helper.MomentGiftPanel;
import com.za.youth.widget.indicator.TabIndicatorUtils;
import com.za.youth.widget.tab_indicator.TabLayout;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 朋友圈主页面
 */

public class MomentFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Package-private, like position and tabHolder, so classes in this package can read and change
     * it directly.
     */
    ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<String> tabTitles;
    /**
     * Holds only the holder built for the last tab in setupTabs; each loop pass replaces it.
     */
    TabViewHolder tabHolder;
    private MomentMainViewPagerAdapter pagerAdapter;
    //上次选中的tab位置
    int position = 1;
    //当前所处页面
    private int currentPage = 0;
    /**
     * giftLayout and giftEffectLayout are handed to MomentGiftPanel in initListeners and are not
     * used directly elsewhere here.
     */
    private GiftLayout giftLayout;
    private GreatGiftEffectLayout giftEffectLayout;
    private MomentGiftPanel giftEffectHelper;
    private View viewShadow;
    private View publishView;

    public MomentFragment() {
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        // 如果有新的朋友圈，第一次默认显示关注Tab
        int lastFollowedMomentCount = SpUtils.getInt(App.getAppContext(), "new_follow_moment_count", 0);
        // Any nonzero stored count, including a negative one, forces the followed page, overriding
        // the default of 1 and any argument value read just above.
        if (lastFollowedMomentCount != 0 ) {
            position = 0;
        }
    }

    /**
     * Tells the page at the stored position to stop its media when this fragment is hidden; the
     * false argument is passed on unchanged. Each branch checks both the index and the fragment
     * type, so a position outside 0 to 2 or an unexpected page type does nothing.
     */
    private void refreshCurrentFragment(){
        //关注页面
        if(position==0&&pagerAdapter.getItem(position) != null&&pagerAdapter.getItem(position) instanceof FollowedFragment){
            ((FollowedFragment) pagerAdapter.getItem(position)).refreshVisibleHolders(false);
        }else if(position == 1&&pagerAdapter.getItem(position) != null&&pagerAdapter.getItem(position) instanceof RecommendFragment) {
            //热门页面
            ((RecommendFragment) pagerAdapter.getItem(position)).stopPlayingMoments(false);
        }else if(position == 2&&pagerAdapter.getItem(position) != null&&pagerAdapter.getItem(position) instanceof NewestFragment) {
            //最新
            ((NewestFragment) pagerAdapter.getItem(position)).pauseMomentVideos(false);
        }
    }

    /**
     * Only acts when the stored position is the followed page; onNewFollowMoment calls it when new
     * followed moments arrive while that page is already shown.
     */
    private void refreshFollowedFragment(){
        //关注页面
        if(position==0&&pagerAdapter.getItem(position) != null&&pagerAdapter.getItem(position) instanceof FollowedFragment) {
            //向上滚动
            ((FollowedFragment) pagerAdapter.getItem(position)).scrollToTop();
        }
    }

    public static MomentFragment newInstance() {
        return new MomentFragment();
    }


    /**
     * Gives every tab the layout_tab custom view with its title and styles and selects the tab at
     * the given index. A missing tab or custom view ends the method at once, leaving later tabs
     * unstyled and the tab-selected listener never added.
     */
    private void setupTabs(int position) {
        // tab_layout_newest_and_hots配置tab 自定义tab的布局
        for (int index = 0; index < tabTitles.size(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab == null) {
                return;
            }
            tab.setCustomView(R.layout.layout_tab);
            if (tab.getCustomView() == null) {
                return;
            }
            tabHolder = new TabViewHolder(tab.getCustomView());
            tabHolder.titleView.setText(tabTitles.get(index));

            if (index == position) {
                // 对应页面被选中的样式
                updateTabStyle(tabHolder, true);
                // Selecting the tab here, after setupWithViewPager, also moves the pager to that
                // page, so the starting page follows the stored position.
                tab.select();
            } else {
                updateTabStyle(tabHolder, false);
            }
        }
        tabLayout.addOnTabSelectedListener(new MomentTabSelectedListener(this));
    }

    /**
     * Applies the status bar only while MainActivity reports this fragment as current. pro is the
     * bar alpha: 0 gives a dark-font transparent bar and hides the shadow view, and any other
     * value, for example 0.5, gives a white bar at half opacity with the shadow shown.
     */
    private void updateStatusBar(float pro) {
        if (activity instanceof MainActivity) {
            Fragment currentFragment = ((MainActivity) activity).getCurrentFragment();
            if (currentFragment instanceof MomentFragment) {
                ImmersionBar immersionBar = getImmersionBar();
                immersionBar.reset();
                immersionBar.keyboardEnable(false);
                immersionBar.statusBarAlpha(pro);
                immersionBar.statusBarColor(R.color.white);
                if (pro == 0f) {
                    immersionBar.statusBarDarkFont(true);
                    immersionBar.init();
                    if (viewShadow.getVisibility() == View.VISIBLE) {
                        viewShadow.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(viewShadow, View.GONE);
                    }
                    // A second ImmersionBar pass replaces the white color set above with a
                    // transparent one and turns keyboard handling back on; the first init has
                    // already applied the dark font.
                    ImmersionBar immersionBar2 = getImmersionBar();
                    immersionBar2.statusBarColor(R.color.transparent);
                    immersionBar2.statusBarDarkFont(true, 0.2f);
                    immersionBar2.keyboardEnable(true);
                    immersionBar2.init();
                } else {
                    immersionBar.init();
                    // The visibility checks mean the view and VdsAgent are only touched when the
                    // shadow actually changes state.
                    if (viewShadow.getVisibility() == View.GONE) {
                        viewShadow.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(viewShadow, View.VISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void initViews() {
        viewPager = findView(R.id.view_pager_newest_and_hots);
        tabLayout = findView(R.id.tab_layout_newest_and_hots);
        viewShadow = findView(R.id.view_shadow);
        giftLayout = findView(R.id.gift_layout);
        giftEffectLayout = findView(R.id.layout_live_video_gift_effect);
        publishView = findView(R.id.publish_view);
    }

    @Override
    public void initData() {
        // Registering through registerIfAbsent keeps repeated initData calls from subscribing
        // twice; onDestroy undoes it.
        setTabVisible(false);
        EventBusUtil.registerIfAbsent(this);
        if (getArguments() != null){
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void initListeners() {
        // The title order fixes the page indices used throughout: 0 followed, 1 hots, 2 newest.
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.followed));//关注
        tabTitles.add(getResources().getString(R.string.hots));//热门
        tabTitles.add(getResources().getString(R.string.newest));//最新
        pagerAdapter = new MomentMainViewPagerAdapter(getChildFragmentManager(), tabTitles, 0, "MomentHomePage");
        // With three pages, a limit of 2 keeps every page alive, so syncGiftCount and
        // refreshFragment can reach pages that are not on screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);
        TabIndicatorUtils.setupIndicator(tabLayout, 2);
        //配置tab
        setupTabs(position);
        // Built last because it needs the layouts found in initViews; until this runs,
        // onMomentChanged does nothing.
        giftEffectHelper = new MomentGiftPanel((BaseActivity) getActivity(), giftLayout, giftEffectLayout);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment;
    }


    /**
     * Returns the selected page index, 0 to 2 in normal use.
     */
    public int initTitleBar() {
        return position;
    }

    protected ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEffect(GiftEffectEvent event) {
        if (event == null) {
            return;
        }
        // The event's alpha is passed straight to updateStatusBar as its level.
        updateStatusBar(event.alpha);
    }

    @Override
    public void setCurrentTab(int pos) {
        super.setCurrentTab(pos);
        this.currentPage = pos;
    }

    static class TabViewHolder {

        TextView titleView;

        public TabViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tab_item_textview);
        }
    }

    /**
     * Acts on the index passed in, not on the stored position. Before initListeners creates the
     * adapter the call is ignored; the followed and newest pages scroll to the top, and the hots
     * page also reloads.
     */
    public void refreshFragment(int position) {
        if(pagerAdapter == null||pagerAdapter.getItem(position) ==null){
            return;
        }
        switch (position) {
            case 0://关注
                if (pagerAdapter.getItem(position) instanceof FollowedFragment){
                    ((FollowedFragment) pagerAdapter.getItem(position)).scrollToTop();
                }
                break;
            case 1://热门
                if (pagerAdapter.getItem(position) instanceof RecommendFragment){
                    ((RecommendFragment) pagerAdapter.getItem(position)).scrollToTopAndRefresh();
                }
                break;
            case 2://最新
                if (pagerAdapter.getItem(position) instanceof NewestFragment){
                    ((NewestFragment) pagerAdapter.getItem(position)).scrollToTop();
                }
                break;
        }
    }

    /**
     * 根据页面常量切换当前页
     */
    public void setCurrentPosition(int position) {
        // Before initViews finds the pager the call is ignored and the stored position stays
        // unchanged.
        if(viewPager == null){
            return;
        }
        // position stores the page index 0 to 2 that the pager receives for 20001 to 20003; any
        // other value is stored as given but switches no page.
        this.position = position;
        switch (position) {
            case 20001:
                this.position = 0;
                viewPager.setCurrentItem(0);
                break;
            case 20002:
                this.position = 1;
                viewPager.setCurrentItem(1);
                break;
            case 20003:
                this.position = 2;
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        // Only the publish view is handled: it opens the publish screen by route and sends an
        // access-point event for the button.
        if (R.id.publish_view==viewId) {
            //跳转
            ZARouter.getInstance().getARouter("/moment/PublishActivity").navigation(getActivity());
            //埋点
            AccessPointEvent.newInstance()
                    .setResourceKey("SFMomentList")
                    .setAccessPoint(6)
                    .setAccessPointDesc("瞬间列表发布瞬间按钮点击")
                    .send();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The gift board is dismissed before the panel is released, so release never sees an open
        // board.
        if (giftEffectHelper != null) {
            giftEffectHelper.dismissGiftBoard();
            giftEffectHelper.release();
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
        // Unregistering last keeps event delivery going until the gift panel and pages are torn
        // down.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The new hidden state is posted every time, both on hiding and on showing, so other
        // subscribers can follow this screen's visibility.
        EventBusUtil.post(new MomentHiddenChangedEvent(hidden));
        if (hidden) {
            if (getContext() instanceof MainActivity) {
                GiftBannerManager.getInstance().dismissPopup(MomentFragment.this, true);
            }
            //隐藏时通知当前页面
            refreshCurrentFragment();
        }
    }

    /**
     * Registered without a thread mode, so it runs on the posting thread. Example: currentPage 0,
     * position 1 and unreadCount 3 fail the first test and pass the second, so the pager moves to
     * page 0. A negative count matches neither switch. When currentPage is 2, no page switch
     * happens at all; the followed page only scrolls up if it is already selected.
     */
    @Subscribe
    public void onNewFollowMoment(UnreadFollowMomentEvent event) {
        //根据未读关注瞬间数切换页面
        if (currentPage != 2 && position != 1 && event.unreadCount == 0) {
            setCurrentPosition(20002);
        } else if (currentPage != 2 && position != 0 && event.unreadCount > 0) {
            setCurrentPosition(20001);
        }
        //已在关注页时滚动到顶部
        if( currentPage == 2&& position == 0 &&event.unreadCount >0){
            refreshFollowedFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Like onHiddenChanged, this clears any gift banner popup shown for this fragment when the
        // host is MainActivity.
        if (getContext() instanceof MainActivity) {
            GiftBannerManager.getInstance().dismissPopup(MomentFragment.this, true);
        }
    }

    /**
     * Adds the gifts from one send to the matching moment in every live page. Example: gifts with
     * counts 2 and 3 give count 5; a moment at list index 4 gets giftCount raised by 5 and adapter
     * row 5 redrawn. A null or empty gift list still redraws the matching row with the count
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncGiftCount(SyncGiftCountEvent event) {
        if (event == null) {
            return;
        }

        long timeStamp = event.getMomentId();
        List<GiftSendEntity> giftSendEntities = event.getGifts();
        int count = 0;
        if (!CollectionUtils.isEmpty(giftSendEntities)) {
            for (int i = 0; i < giftSendEntities.size(); i++) {
                count += giftSendEntities.get(i).count;
            }
        }
        // Before any fragments exist the event is dropped, and no count is kept for later.
        if (pagerAdapter.getFragments() == null){
            return;
        }
        for (int k = 0; k < pagerAdapter.getFragments().size(); k++) {
            if (pagerAdapter.getFragments().get(k) instanceof FollowedFragment) {
                FollowedFragment fragment = (FollowedFragment) pagerAdapter.getFragments().get(k);
                RecyclerView.Adapter adapter = fragment.getMomentAdapter();
                ArrayList<Moment> momentList = fragment.getMomentList();
                if (adapter == null || CollectionUtils.isEmpty(momentList)) {
                    // This continue skips only this page, so pages after this one in the fragment
                    // list are still updated.
                    continue;
                }
                for (int i = 0; i < momentList.size(); i++) {
                    // The event's momentId is matched against momentID, and the break means only
                    // the first matching moment in each page is updated.
                    if (timeStamp == momentList.get(i).momentID) {
                        momentList.get(i).giftCount += count;
                        // Adapter rows are shifted by one from list indices, so list item i is
                        // drawn at row i + 1.
                        adapter.notifyItemChanged(1 + i);
                        break;
                    }
                }
            } else if (pagerAdapter.getFragments().get(k) instanceof RecommendFragment) {
                RecommendFragment recommendFragment = (RecommendFragment) pagerAdapter.getFragments().get(k);
                RecyclerView.Adapter adapter = recommendFragment.getAdapter();
                ArrayList<MomentBaseBean> list = recommendFragment.getMomentList();
                if (adapter == null || CollectionUtils.isEmpty(list)) {
                    continue;
                }
                for (int i = 0; i < list.size(); i++) {
                    // The hots list mixes moments with other MomentBaseBean entries; the others
                    // are skipped but still counted in i, which keeps the row offset aligned.
                    if (list.get(i) instanceof Moment) {
                        Moment moment = (Moment) list.get(i);
                        if (timeStamp == moment.momentID) {
                            moment.giftCount += count;
                            adapter.notifyItemChanged(1 + i);
                            break;
                        }
                    }
                }
            } else if (pagerAdapter.getFragments().get(k) instanceof NewestFragment) {
                NewestFragment newestFragment = (NewestFragment) pagerAdapter.getFragments().get(k);
                RecyclerView.Adapter adapter = newestFragment.getAdapter();
                ArrayList<Moment> list = newestFragment.getMomentList();
                if (adapter == null || CollectionUtils.isEmpty(list)) {
                    continue;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (timeStamp == list.get(i).momentID) {
                        list.get(i).giftCount += count;
                        adapter.notifyItemChanged(1 + i);
                        break;
                    }
                }
            }

        }

    }

    @Override
    public void loadData() {
        // Must run after initViews, which finds publishView.
        ViewUtils.setOnClickListener(publishView,this);
    }

    /**
     * Opens the gift board for the given moment; does nothing if initListeners has not created the
     * panel yet.
     */
    public void onMomentChanged(Moment moment) {
        if(giftEffectHelper != null){
            giftEffectHelper.showGiftBoard(moment);
        }
    }

    /**
     * 更新tab样式（选中与非选中的样式不一样）
     */
    final void updateTabStyle(TabViewHolder tabHolder, boolean isSelected) {
        // The selected style uses the selected color, 22sp and fake bold text; the unselected
        // style resets all three, so calling either one fully replaces the other.
        if (isSelected){
            tabHolder.titleView.setSelected(true);
            tabHolder.titleView.setTextColor(getResources().getColor(R.color.main_tab_layout_item_selected));
            // 22sp
            tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tabHolder.titleView.getPaint().setFakeBoldText(true);
        }else{
            tabHolder.titleView.setSelected(false);
            tabHolder.titleView.setTextColor(getResources().getColor(R.color.main_tab_layout_item_unselected));
            // 17sp
            tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tabHolder.titleView.getPaint().setFakeBoldText(false);
        }
    }

}
