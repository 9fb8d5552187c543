/*
 * Hosts the five bottom-tab fragments of the main screen and ties them to routing, IM
 * notifications, guides, red points and upgrade checks. findViews loads the fragment list and
 * views, and init handles the launch intent and creates the presenters that bindListener and
 * initViewData then use. Deferred startup work runs once the main queue goes idle. Tab changes
 * flow from BottomTabWidget through onTabChanged, selectTab and switchTab, which keep currentTab
 * in step with the visible fragment. EventBus subscribers and small Runnable tasks feed guide
 * steps, red points and logouts back into this activity, and onDestroy releases what onCreate,
 * init and initViewData set up.
 */
package com.za.youth.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.BackPressedEvent;
import com.za.youth.event.ClickGoBackCastleEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ShowGuideEvent;
import com.za.youth.event.ShowGoHallGuideEvent;
import com.za.youth.event.UnreadFollowMomentEvent;
import com.za.youth.event.LatestVersionEvent;
import com.za.youth.event.SwitchToPlanetEvent;
import com.za.youth.event.TabRedPointEvent;
import com.za.youth.event.AccountFrozenEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.framework.push.PushRouteHelper;
import com.za.youth.policy.dialog.PolicyDialog;
import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.home.HomeFragment;
import com.za.youth.ui.html.OnePixelWebView;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftBannerManager;
import com.za.youth.ui.live_video.business.live_main.RecommendMainFragment;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.LiveResourceManager;
import com.za.youth.ui.main.view.MainPageView;
import com.za.youth.ui.main.model.TabStatusInfo;
import com.za.youth.ui.main.request.MainRequester;
import com.za.youth.ui.message.MessageFragment;
import com.za.youth.ui.message.controller.MessagePresenter;
import com.za.youth.ui.mine.MineMainFragment;
import com.za.youth.ui.moments.MomentFragment;
import com.za.youth.ui.profile.manger.CastleGuideManager;
import com.za.youth.ui.profile.manger.GuideViewHelper;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.profile.widget.ProfileHeaderView;
import com.za.youth.ui.short_video.autoplay.VideoPlayerManager;
import com.za.youth.ui.splash.contract.SplashView;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.ui.swipe_recommend.SwipeRecommendFragment;
import com.za.youth.user.UserInfoManager;
import com.za.youth.upgrade.UpgradePresenter;
import com.za.youth.util2.AppStartupManager;
import com.za.youth.util2.DictionaryPreloader;
import com.za.youth.util2.LocationManager;
import com.za.youth.util2.SessionStore;
import com.za.youth.widget.BottomTabWidget;
import com.za.youth.widget.address.DictionaryHelper;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.permission.lib.ZAPermission;
import com.talreren.zartc.rtc_impl.ZARtcWorker;

import io.agora.content.RtcWorker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity implements BottomTabWidget.TabClickListener, MainPageView, SplashView {

    /**
     * A tab's index is its position in this list, as filled by loadTabFragments: 0 swipe
     * recommend, 1 recommend main, 2 moments, 3 messages, 4 mine. The index lookups throughout
     * this class and ImMessageListener assume this order.
     */
    List<BaseTabFragment> fragments = new ArrayList<>();
    BottomTabWidget bottomTabWidget;
    /**
     * Holds the index of the visible tab, assigned only in switchTab.
     */
    private int currentTab;
    private MessagePresenter messagePresenter;
    private MainRequester mainPresenter;

    GuideViewHelper guideViewHelper;
    public TabStatusInfo mineRedPoint;
    ViewGroup mainLayout;
    private UpgradePresenter upgradeManager;
    GiftBannerManager giftAnnunciation;
    /**
     * Records the time of the last accepted repeat click on the current tab, for the 1.5 s check
     * in onTabChanged. It starts at 0, so the first repeat click is always accepted.
     */
    private long lastTabClickTime;
    /**
     * Set in onPause and cleared in onResume. ImMessageListener drops gift banners while it is
     * true.
     */
    boolean paused;

    /**
     * Added to ImFacade in onCreate and removed in onDestroy.
     */
    private DataListener imListener = new ImMessageListener(this);

    private void loadTabFragments() {
        fragments.add(SwipeRecommendFragment.newInstance());
        fragments.add(RecommendMainFragment.newInstance(UserInfoManager.getInstance().isAnchor() ? 0 : 1));//偶遇页
        fragments.add(MomentFragment.newInstance());//动态页
        fragments.add(MessageFragment.newInstance());//消息页
        fragments.add(MineMainFragment.newInstance());//我的页
        // All five fragments are added here once, and switchTab later only hides and shows them.
        for (BaseTabFragment fragment : fragments) {
            addFragment(fragment, false, false, false);
        }
    }


    @Override
    protected int getFragmentContainerId() {
        return R.id.main_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void bindListener() {
        bottomTabWidget.setOnTabClickListener(this);
        // messagePresenter is created in init, so this needs init to have run first.
        messagePresenter.setUnreadListener(new UnreadCountListener(this));
    }

    /**
     * Filled by the ARouter injector and again by handleIntent from the same router_entity extra.
     * handleIntent sets it back to null once routed.
     */
    RouterEntity routerEntity;

    private void handleIntent() {
        // Acts on at most one source, in priority order: a router entity, then pending push info,
        // then a tab position. For example, an intent with both router_entity and
        // show_tab_position only routes.
        int showTabPosition = getIntent().getIntExtra("show_tab_position", -1);
        //路由实体类
        routerEntity = new Gson().fromJson(getIntent().getStringExtra("router_entity"), RouterEntity.class);
        if (routerEntity != null) {
            ZARouter.getInstance().gotoActivity(routerEntity);
            routerEntity = null;
        } else if (UserInfoManager.getInstance().getPushInfo() != null) {
            //跳转系统推送消息数据
            PushRouteHelper.forwardToRouter(UserInfoManager.getInstance().getPushInfo());
            // Cleared after forwarding so the same push info is not routed again by the next
            // handleIntent call.
            UserInfoManager.getInstance().setPushInfo(null);
        } else if (showTabPosition >= 0 && showTabPosition <= 4 && bottomTabWidget != null) {
            // The widget and the fragments are switched separately. The default -1 or any value
            // above 4 skips this branch, and the null check covers bottomTabWidget not yet being
            // found.
            bottomTabWidget.selectTab(showTabPosition);
            switchTab(showTabPosition);
            int showSubTabPosition = getIntent().getIntExtra("show_sub_tab_position", -1);
            // Sub-tab positions are honoured only for tab 0 while it holds a HomeFragment, and only
            // the two codes checked below do anything.
            if (showSubTabPosition >= 0 && showTabPosition == 0 && fragments.get(0) instanceof HomeFragment) {
                // Exceptions from either call are caught and printed, so a failed sub-tab switch
                // still leaves the main tab selected.
                try {
                    HomeFragment fragment = (HomeFragment) fragments.get(0);
                    if (showSubTabPosition == 2123) {
                        fragment.switch2Planet(new SwitchToPlanetEvent());
                    }
                    else if (showSubTabPosition == 2125) {
                        fragment.setProfileSceneAndRefresh(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestPermissions() {
        // Results go to PermissionGrantedAction or PermissionDeniedAction. Each of these checks
        // storage and location status directly rather than reading the returned list.
        ZAPermission.with(this).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE").onGranted(new PermissionGrantedAction(this)).onDenied(new PermissionDeniedAction(this)).start();
    }

    @Override
    public void findViews() {
        //底部tab
        loadTabFragments();
        bottomTabWidget = find(R.id.bottom_tab_widget);
        guideViewHelper = new GuideViewHelper(getContext());
        // guideViewHelper and mainLayout are what CastleGuideTask passes to
        // CastleGuideManager.showStep.
        mainLayout = findViewById(R.id.main_layout);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void init() {
        ActivityHelper.initActivity(this);
        ZARouter.inject(this);
        EventBusUtil.registerIfAbsent(this);
        //路由跳转处理
        handleIntent();
        // These are still null while handleIntent runs above. bindListener and initViewData depend
        // on them being set here.
        messagePresenter = new MessagePresenter(this);
        mainPresenter = new MainRequester(this);
        mainPresenter.fetchSensitiveWords();
        upgradeManager = new UpgradePresenter(this);
        giftAnnunciation = GiftBannerManager.getInstance();
        // The weak reference lets the shared banner manager point at this activity without keeping
        // it alive. ImMessageListener refreshes it on each broadcast.
        giftAnnunciation.setActivityRef(new WeakReference<Activity>(this));
    }

    @Override
    public void initViewData() {
        //首页默认被选定
        bottomTabWidget.selectTab(0);
        messagePresenter.register();
        upgradeManager.registerEvents(true);
        // Defers the startup work in IdleInitializer until the main thread's message queue has
        // nothing pending.
        Looper.myQueue().addIdleHandler(new IdleInitializer());
        OnePixelWebView.clearInstance();
        getWindow().setBackgroundDrawable(null);
        //商城红点
        refreshMallRedPoint();
    }


    /**
     * Returns false, so the queue removes this handler after one run and its work happens once per
     * initViewData call.
     */
    class IdleInitializer implements MessageQueue.IdleHandler {
        @Override
        public boolean queueIdle() {
            // The stored dictionary version falls back to "0" when none is saved, and the activity
            // is passed weakly.
            DictionaryHelper.loadDictionary(SpUtils.getString(getContext(), "dic_data_version", "0"), new WeakReference<MainPageView>(MainActivity.this));
            LiveResourceManager.getInstance().refresh();
            AppStartupManager.getInstance().start();
            DictionaryPreloader.preload();
            new MessageTaskManager().loadTasks();
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MainActivity.this);
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            // extInt1 is 2 when notifications are enabled for the app and 1 when they are not.
            AccessPointEvent.newInstance().setResourceKey("SFIsPushOn").setAccessPoint(1).setAccessPointDesc("推送通知状态").setExtInt1(areNotificationsEnabled ? 2 : 1).send();
            return false;
        }
    }

    /**
     * The event's frozenReason is passed to the logout flow as the frozen reason.
     */
    @Subscribe
    public void logout(AccountFrozenEvent event) {
        // Subscribed without a thread mode, so it runs on whichever thread posts the event.
        if (event == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("frozenReason", event.frozenReason);
        SessionStore.logoutWithExtras(this, bundle);
    }

    @Override
    public void onTabReselected(int tabPage) {
        // Only the moments tab reacts to reselection, and index 2 must hold a MomentFragment or
        // the cast throws.
        if (tabPage == 2) {
            MomentFragment momentFragment = (MomentFragment) fragments.get(2);
            momentFragment.refreshFragment(momentFragment.initTitleBar());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Finishes every activity tracked by ActivityStack before the base onCreate runs.
        ActivityStack.getInstance().finishAll();
        super.onCreate(savedInstanceState);
        //请求所需权限
        requestPermissions();
        // Paired with removeChatListener in onDestroy.
        ImFacade.addChatListener(imListener);
        setTitleBarVisible(false);
        PolicyDialog.showIfNotAccepted(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and releases the presenters created in init and registered in initViewData.
        messagePresenter.unregister();
        upgradeManager.release();
        // After this, index lookups such as fragments.get(4) throw, and getCurrentFragment returns
        // null.
        fragments.clear();
        EventBusUtil.unregisterIfPresent(this);
        LiveConfig.getInstance().reset();
        // Each RTC worker is de-initialised only if an instance exists.
        if (RtcWorker.getInstance() != null) {
            RtcWorker.getInstance().deInitWorkerThread();
        }
        if (ZARtcWorker.getInstance() != null) {
            ZARtcWorker.getInstance().deInitWorkerThread();
        }
        VideoPlayerManager.getInstance().release();
        ImFacade.removeChatListener(imListener);
        CastleGuideManager.getInstance().reset();
    }


    @Nullable
    public Fragment getCurrentFragment() {
        // Returns null for any out-of-range currentTab, e.g. 0 once onDestroy has cleared the
        // list.
        if (fragments != null && fragments.size() > currentTab && currentTab >= 0) {
            return fragments.get(currentTab);
        } else {
            return null;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing this activity, and
        // returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            EventBusUtil.post(new BackPressedEvent());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent must come before handleIntent so getIntent returns the new extras. Otherwise
        // the old intent would be handled again.
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowClickGoHallGuideEvent(ShowGoHallGuideEvent event) {
        if (event == null) {
            return;
        }
        //显示视频大厅引导点击
        App.mainHandler.postDelayed(new GreatHallGuideTask(this, event), 200);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(LatestVersionEvent latestVersionEvent) {
        //检查新版本
        if (latestVersionEvent != null && upgradeManager != null) {
            upgradeManager.checkUpgrade(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabMineRedPointEvent(TabRedPointEvent event) {
        if (event == null) {
            return;
        }
        // The latest status is stored even when the red point below ignores it.
        mineRedPoint = event.tabStatus;
        // Until the mall has been clicked, the mine tab always shows a red point. Afterwards it
        // shows one only if any of the three flags is set; for example, castleNew alone gives 1,
        // while all false or a null status gives 0.
        if (SpUtils.getBoolean(App.getAppContext(), "sf_mall_has_clicked", false)) {
            //mine红点：城堡 || 限时发售 || mall有新商品
            int mineTabRedPoint = 0;
            TabStatusInfo tabStatusInfo = event.tabStatus;
            if (tabStatusInfo != null && (tabStatusInfo.hasNewFashion || tabStatusInfo.hasNewGoods || tabStatusInfo.castleNew)) {
                mineTabRedPoint = 1;
            }
            bottomTabWidget.setRedPoint(4, mineTabRedPoint);
        } else {
            bottomTabWidget.setRedPoint(4, 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGuideEvent(ShowGuideEvent event) {
        if (event == null) {
            return;
        }
        showGuideDelayed(event.position, event.showClique, event.showInvite);
    }

    @Subscribe
    public void showClickGoBackCastleGuideEvent(ClickGoBackCastleEvent event) {
        // Runs on the posting thread and defers the castle guide by 200 ms through
        // App.mainHandler.
        App.mainHandler.postDelayed(new CastleGuideTask(this), 200);
    }

    @Subscribe
    public void unreadMoment(UnreadFollowMomentEvent event) {
        if (event != null && bottomTabWidget != null) {
            // The unread count is passed straight through as the moments tab's red point value.
            bottomTabWidget.setRedPoint(2, event.unreadCount);
        }
    }

    @Override
    public void onSplashConfigLoaded(SplashConfig config) {

    }

    public void refreshMallRedPoint() {
        // Yields 1 while sf_mall_has_clicked is unset or false and 0 once it is true. This
        // overwrites whatever onTabMineRedPointEvent last set for tab 4.
        int tab = !SpUtils.getBoolean(this, "sf_mall_has_clicked", false) ? 1 : 0;
        bottomTabWidget.setRedPoint(4, tab);
    }

    /**
     * The page name comes from the tab being left and the element name from the tab being entered.
     * Tab 0 maps to neither, so those clicks send a null name. onTabChanged calls this after
     * switching, so currentTab already equals tabPosition.
     */
    private void trackTabClick(int lastTabPosition, int tabPosition) {
        String pageName = null;
        if (lastTabPosition == 3) {
            pageName = "MessagePage";
        } else if (lastTabPosition == 1) {
            pageName = "LiveHomePage";
        } else if (lastTabPosition == 4) {
            pageName = "MyPage";
        } else if (lastTabPosition == 2) {
            pageName = "MomentHomePage";
        }
        String element_name = null;
        if (tabPosition == 3) {
            AccessPointEvent.newInstance().setResourceKey("SFTabClick").setAccessPoint(6).setAccessPointDesc("消息Tab按钮点击").send();
            element_name = "MsgTabBtnClick";
        } else if (tabPosition == 0) {
            // Because currentTab already equals tabPosition here, this reads the tab 0 fragment.
            BaseTabFragment fragment = fragments.get(currentTab);
            if (fragment instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                ProfileHeaderView profileHeaderView = homeFragment.headerView;
                if (profileHeaderView != null) {
                    int profileScene = profileHeaderView.getProfileScene();
                    // Scene 2 reports a hall exposure with the header's total. Any other scene
                    // reports a scene exposure with a count of 1.
                    if (profileScene == 2) {
                        // 大厅
                        CastleEventReporter.reportHallExposure(2, profileHeaderView.getTotalNum(), UserInfoManager.getInstance().getMemberId(), profileHeaderView.getSource());
                    } else {
                        // 普通场景
                        CastleEventReporter.reportSceneExposure(profileScene, 1, UserInfoManager.getInstance().getMemberId(), profileHeaderView.getSource());
                    }
                }
            }
        } else if (tabPosition == 1) {
            AccessPointEvent.newInstance().setResourceKey("SFTabClick").setAccessPoint(1).setAccessPointDesc("偶遇Tab按钮点击").send();
            element_name = "LiveTabBtnClick";
        } else if (tabPosition == 4) {
            AccessPointEvent.newInstance().setResourceKey("SFTabClick").setAccessPoint(7).setAccessPointDesc("我Tab按钮点击").send();
            element_name = "MyTabBtnClick";
        } else if (tabPosition == 2) {
            AccessPointEvent.newInstance().setResourceKey("SFTabClick").setAccessPoint(2).setAccessPointDesc("瞬间Tab按钮点击").send();
            element_name = "MomentTabBtnClick";
        }
        // Sent on every call, even when pageName or element_name stayed null.
        PageEvent.createClickEvent().setPageName(pageName).setElementName(element_name).send();
    }

    public void switchTabWithSub(int tabPosition, int subTabPosition) {
        // Does nothing when the list is empty, e.g. after onDestroy.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        switchTab(tabPosition);
        // Only tab 1 takes a sub-tab, and only when it holds a RecommendMainFragment. For other
        // tabs subTabPosition is ignored.
        if (tabPosition == 1) {
            //偶遇切tab
            BaseTabFragment fragment = fragments.get(tabPosition);
            if (fragment instanceof RecommendMainFragment) {
                RecommendMainFragment recommendMainFragment = (RecommendMainFragment) fragment;
                recommendMainFragment.selectPage(subTabPosition);
            }
        }
    }

    public MessagePresenter getMessagePresenter() {
        return messagePresenter;
    }

    public void refreshMainPresenter() {
        mainPresenter.fetchTabStatus();
    }

    @Override
    public void onNavigateNext() {
    }

    @Override
    public void onAuthError(String errorMessage) {
    }

    @Override
    public void refreshView() {
        // Starts location only while has_report_location is unset or false.
        if (!SpUtils.getBoolean(App.getAppContext(), "has_report_location", false)) {
            LocationManager.getInstance().startLocation();
        }
    }

    @Override
    public void onTabChanged(int lastTabPosition, int currentTabPosition, boolean isFromUser) {
        // For a switch to the messages tab that did not come from the user, the fragment is marked
        // visible before the switch.
        if (!isFromUser && currentTabPosition == 3) {
            fragments.get(currentTabPosition).setTabVisible(true);
        }
        // 同一Tab重复点击时，1.5秒内只处理一次
        if (currentTab == currentTabPosition && System.currentTimeMillis() - lastTabClickTime >= 1500) {
            selectTab(currentTabPosition);
            lastTabClickTime = System.currentTimeMillis();
        } else if (currentTab != currentTabPosition) {
            // A switch to a different tab is always handled and leaves lastTabClickTime unchanged.
            // For example, a repeat click 800 ms after the last accepted one reaches neither
            // branch, yet is still tracked below.
            selectTab(currentTabPosition);
        }
        // Runs even when the repeat-click check skipped the switch.
        trackTabClick(lastTabPosition, currentTabPosition);
        // initTitleBar runs on every change that lands on tab 3, repeats included.
        if (currentTabPosition == 3 && fragments.get(currentTabPosition) instanceof MessageFragment) {
            MessageFragment messageFragment = (MessageFragment) fragments.get(currentTabPosition);
            messageFragment.initTitleBar();
        }
    }

    /**
     * Switches tabs and, for every tab except messages (3), refreshes tab status through
     * MainRequester.
     */
    private void selectTab(int tab) {
        switchTab(tab);
        if (tab != 3) {
            refreshMainPresenter();
        }
    }

    /**
     * The argument must be a valid index, or fragments.get throws. Every non-null fragment is told
     * the new index, and all but the target are hidden before the target is shown.
     */
    private void switchTab(int currentTab) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                // 切换Tab时,设置当前Tab选中索引
                fragments.get(i).setCurrentTab(currentTab);
                if (i != currentTab) {
                    hideFragment(fragments.get(i));
                }
            }
        }
        showFragment(fragments.get(currentTab));
        this.currentTab = currentTab;
        // Entering the moments tab clears its red point.
        if (this.currentTab == 2 && bottomTabWidget != null) {
            bottomTabWidget.setRedPoint(2, 0);
        }
    }

    /**
     * True only when tab 0 is showing a HomeFragment whose castle is visible and whose header
     * reports the given scene. Each failed check returns false rather than throwing.
     */
    final boolean isHomeProfileScene(int profileScene) {
        if (currentTab != 0 || CollectionUtils.isEmpty(fragments)) {
            return false;
        }
        if (!(fragments.get(currentTab) instanceof HomeFragment)) {
            return false;
        }
        HomeFragment fragment = (HomeFragment) fragments.get(currentTab);
        if (!fragment.isCastleVisible()) {
            return false;
        }
        ProfileHeaderView headerView = fragment.headerView;
        return headerView != null && headerView.getProfileScene() == profileScene;
    }

    /**
     * showClique takes precedence: when it is set, only the recommend guide is posted. Otherwise
     * positions 0, 1 and 2 each post their own guide task after 200 ms, and any other position
     * posts nothing.
     */
    private void showGuideDelayed(int position, boolean showClique, boolean showInvite) {
        if (showClique) {
            App.mainHandler.postDelayed(new RecommendGuideTask(this), 200);
            return;
        }
        if (position == 0) {
            App.mainHandler.postDelayed(new GoFarmGuideTask(this, position), 200);
        } else if (position == 1) {
            //卧室
            App.mainHandler.postDelayed(new BedroomGuideTask(this, position), 200);
        } else if (position == 2) {
            //大厅
            App.mainHandler.postDelayed(new LobbyGuideTask(this, position, showInvite), 200);
        }
    }
}
