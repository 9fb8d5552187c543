/*
 * Runs the profile page for one user, named by the "user_id" extra, and closes at once when that
 * id is missing or not positive. Setup finds the views, reads the intent extras, binds the header
 * and a single-page ViewPager, and wires click, app-bar, drag and IM listeners. After setup the
 * page is driven by EventBus events, most of which act only when they name this page's user or the
 * logged-in member. Several profile pages can be open at once, so the page posts events carrying
 * its own hashCode and ignores those that carry it. onDestroy undoes the registrations and pending
 * posts that setup and the guide and tip scheduling made.
 */
package com.za.youth.ui.profile;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.CastleUpgradeEvent;
import com.za.youth.event.CleanEndEvent;
import com.za.youth.event.CleanSuccessEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.event.ProfileGameExitEvent;
import com.za.youth.event.GiftRefreshEvent;
import com.za.youth.event.GoBackCastleEvent;
import com.za.youth.event.ShowProfileGuideEvent;
import com.za.youth.event.IntPairHolder;
import com.za.youth.event.ReceiveGiftEvent;
import com.za.youth.event.NewMessageEvent;
import com.za.youth.event.ProfileActivityFinishEvent;
import com.za.youth.event.ReInitFarmEvent;
import com.za.youth.event.HallGiftClickEvent;
import com.za.youth.event.UpgradeCastleSkinEvent;
import com.za.youth.util2.ProfileLikeHelper;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.business.gift.widget.ProfileStarAnimLayout;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentGiftInfo;
import com.za.youth.ui.moments.entity.MomentLiker;
import com.za.youth.ui.moments.helper.MomentGiftPanel;
import com.za.youth.ui.profile.adapter.ProfileFragmentAdapter;
import com.za.youth.ui.profile.fragment.UserInfoFragment;
import com.za.youth.ui.profile.gift.GiftController;
import com.za.youth.ui.profile.model.CastleMessageMap;
import com.za.youth.ui.profile.model.SeedGrowingInfo;
import com.za.youth.ui.profile.model.UserProfile;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.profile.view.ProfileGuideView;
import com.za.youth.ui.profile.widget.ProfileCleanAnimLayout;
import com.za.youth.ui.profile.widget.ProfileHeaderView;
import com.za.youth.ui.profile.widget.ProfileToolBar;
import com.za.youth.ui.profile.manger.GameManager;
import com.za.youth.ui.profile.manger.GuideViewHelper;
import com.za.youth.ui.show.FashionDialog;
import com.za.youth.ui.show.ShowUtils;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity behind the profile page; it also serves as the header's ProfileGuideView, whose
 * showFollow callback fills the collapsed toolbar's nickname.
 */
public class ProfileActivity extends BaseFragmentActivity implements View.OnClickListener, ProfileGuideView {

    private TextView backView;
    private ImageView likeOrChatBtn;
    public ImageView likeTipsView;
    public View likeOrChatLayout;
    /**
     * Set only by updateLikeButton; onClick and showLikeTips read it to choose between the chat
     * and like behaviour of the shared button.
     */
    boolean chatMode;
    public TextView loadMoreBtn;
    public long userId;
    /**
     * When true, handleBack skips returning the header to its home scene and finishes at once, and
     * updateBackText always shows the plain label.
     */
    public boolean exitDirect; //是否直接退出界面
    private String avatarUrl;
    private String nickName;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private View shadowView;//阴影
    private GiftLayout giftLayout;
    private GreatGiftEffectLayout greatGiftEffectLayout;
    private GiftController giftAnimManager;
    private MomentGiftPanel momentsGiftManager;
    private UserInfoFragment userInfoFragment;
    private List<Fragment> fragments;
    ProfileHeaderView headerView;
    View toolBarLayout;//悬浮式头部布局
    private TextView toolBarNickname;
    private ImageView toolBarWorkIv;
    private ImageView toolBarClothesIv;
    Toolbar toolbar;
    GuideViewHelper manager;
    ViewGroup decorView;
    ProfileToolBar toolBar;
    /**
     * Computed once per process from the app context. On a screen with density 3, 100 dp becomes
     * 300 px, which bindListener turns into a step of 1/300.
     */
    static int scrollDistance = DimensionUtils.dpToPx(App.getAppContext(), 100.0F);
    private ProfileStarAnimLayout starAnimLayout;
    private ProfileCleanAnimLayout cleanAnimLayout;

    /**
     * Read from the intent in init and passed only to the header in initViewData; it defaults to
     * 0.
     */
    private int orchardResourceId;
    /**
     * Defaults to 0. The value 3 stops initViewData from posting ProfileGameExitEvent, so pages
     * that are already open keep their game running.
     */
    public int profileScene = 0;
    private int profileSource = -1;

    /**
     * Returns 0 because the only fragment is hosted by the ViewPager adapter, not by a container
     * view.
     */
    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    // 1 -> 0; 2 -> 1 or 2 depending on the great hall layout; otherwise -1
    private int getProfileSceneState() {
        if (headerView.getProfileScene() == 1)
            return 0;
        else if (headerView.getProfileScene() == 2) {
            // In scene 2 a null greatHallLayout gives -1, the same as an unknown scene.
            // showCleanAnim passes the result to cleanAnimLayout.setData.
            if (headerView.greatHallLayout == null) {
                return -1;
            }
            return headerView.greatHallLayout.isInLobby() ? 1 : 2;
        }
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void findViews() {
        headerView = findViewById(R.id.base_profile_view);
        toolBar = find(R.id.profile_top_toolbar);
        // The header gets the top toolbar here, before any binding in initViewData uses it.
        headerView.setProfileToolbar(toolBar);
        appBarLayout = findViewById(R.id.profile_appbar_layout);
        viewPager = find(R.id.view_pager);
        shadowView = find(R.id.view_shadow);
        giftLayout = find(R.id.gift_layout);
        greatGiftEffectLayout = find(R.id.layout_live_video_gift_effect);
        loadMoreBtn = find(R.id.load_more_btn);
        toolBarLayout = find(R.id.tool_bar_layout);
        toolBarNickname = find(R.id.tool_bar_nickname);
        toolBarWorkIv = find(R.id.tool_bar_work_iv);
        toolBarClothesIv = find(R.id.tool_bar_clothes_iv);
        toolbar = find(R.id.profile_toolbar);
        // handleBack asks this helper whether the guide is still on screen, and while it is, back
        // does nothing.
        manager = new GuideViewHelper(getContext());
        decorView = (ViewGroup) getWindow().getDecorView();
        starAnimLayout = findViewById(R.id.fetch_star_anim);
        cleanAnimLayout = findViewById(R.id.clean_anim);
        backView = find(R.id.iv_back);
        likeOrChatLayout = find(R.id.like_or_chat_layout);
        likeOrChatBtn = find(R.id.like_or_chat_btn);
        likeTipsView = find(R.id.like_tips_tv);
    }

    @Override
    public void init() {
        setTitleBarVisible(false);
        // Defaults apply for absent extras: user id -1, orchard resource 0, scene 0, source -1,
        // exitDirect false.
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("user_id", -1L);
            avatarUrl = getIntent().getStringExtra("avatar_url");
            nickName = getIntent().getStringExtra("nickName");
            orchardResourceId = getIntent().getIntExtra("orchard_resource_id", 0);
            profileScene = getIntent().getIntExtra("profile_scene", 0);
            profileSource = getIntent().getIntExtra("profile_source", -1);
            exitDirect = getIntent().getBooleanExtra("exit_direct", false);
        }
        // A non-positive id finishes the page before EventBus registration, so none of the
        // subscriber methods run for it.
        if (userId <= 0) {
            finish();
            return;
        }
        ActivityStack.getInstance().finishByClassKeeping(ProfileActivity.class, 5);
        // From here every @Subscribe method below receives events. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViewData() {
        headerView.bindProfileInfo(userId, avatarUrl, nickName, profileScene, profileSource, orchardResourceId);
        // The fragment learns the user through its arguments under "user_id", the same key the
        // intent used.
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        // The list is kept in a field so onDestroy can clear it. userInfoFragment is its only
        // element.
        fragments = new ArrayList<>();
        userInfoFragment = new UserInfoFragment();
        userInfoFragment.setArguments(bundle);
        fragments.add(userInfoFragment);
        ProfileFragmentAdapter pagerAdapter = new ProfileFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Both gift managers draw into the same giftLayout and greatGiftEffectLayout.
        // giftAnimManager serves the hall gift board and received gifts, and momentsGiftManager
        // serves gifts on moments.
        giftAnimManager = new GiftController((BaseActivity) getActivity(), giftLayout, greatGiftEffectLayout);
        momentsGiftManager = new MomentGiftPanel((BaseActivity) getActivity(), giftLayout, greatGiftEffectLayout);
        headerView.setModuleView(this);
        // The workshop entry stays visible only on the member's own profile.
        if (!isSelfProfile()) {
            toolBarWorkIv.setVisibility(View.GONE);
        }
        // The source and anchor id are read straight from the intent here, and anchor_id defaults
        // to 0.
        headerView.setSourceInfo(getIntent().getStringExtra("source"),
                getIntent().getLongExtra("anchor_id", 0L));
        // The header is added as a lifecycle observer and so receives this activity's lifecycle
        // callbacks.
        getLifecycle().addObserver(headerView);
        // Other ProfileActivity instances get this event in onGameExitEvent and call
        // GameManager.exitGame. This page ignores it because the sender hash is its own.
        if (profileScene != 3)
            EventBusUtil.post(new ProfileGameExitEvent(hashCode()));
    }

    @Override
    public void bindListener() {
        ViewUtils.setClickListener(loadMoreBtn, this);
        // This is paired with ImFacade.removeChatListener in onDestroy. Incoming chat messages
        // reach handleImMessage through ProfileImMessageListener.
        ImFacade.addChatListener(imListener);
        ViewUtils.setClickListener(toolBarWorkIv, this);
        ViewUtils.setClickListener(toolBarClothesIv, this);
        ViewUtils.setClickListener(backView, this);
        ViewUtils.setClickListener(likeOrChatBtn, this);
        // The step is the fraction per pixel of app-bar offset. With scrollDistance 300 it is
        // about 0.0033, so 300 px of scrolling adds up to 1.
        final float step = (float) 1 / (float) scrollDistance;
        appBarLayout.addOnOffsetChangedListener(new ProfileAppBarOffsetListener(this, step));
        // This cast assumes the app bar sits in a CoordinatorLayout. With no behavior attached
        // yet, no drag callback is installed.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null)
            behavior.setDragCallback(new ProfileDragCallback(this));
    }

    /**
     * True switches the button to chat mode. The icon changes and an exposure event is sent:
     * access point 27 for chat or 25 for like, ExtInt1 3 for another user's page or 2 for one's
     * own, plus the user id and castle grade.
     */
    public void updateLikeButton(boolean hasRevCasCrushLine) {
        chatMode = hasRevCasCrushLine;
        if (chatMode) {
            likeOrChatBtn.setImageResource(R.drawable.profile_chat_btn);
            AccessPointEvent.newInstance()
                    .setResourceKey("SFCastleMainScene")
                    .setAccessPoint(27)
                    .setAccessPointDesc("聊天按钮曝光")
                    .setExtInt1(!isSelfProfile() ? 3 : 2)
                    .setExtString1(String.valueOf(userId))
                    .setExtString2(String.valueOf(headerView.castleGrade))
                    .send();
        } else {
            likeOrChatBtn.setImageResource(R.drawable.profile_like_btn);
            AccessPointEvent.newInstance()
                    .setResourceKey("SFCastleMainScene")
                    .setAccessPoint(25)
                    .setAccessPointDesc("喜欢按钮曝光")
                    .setExtInt1(!isSelfProfile() ? 3 : 2)
                    .setExtString1(String.valueOf(userId))
                    .setExtString2(String.valueOf(headerView.castleGrade))
                    .send();
        }
    }

    /**
     * This compares the page's user with the logged-in member id from UserInfoManager.
     */
    private boolean isSelfProfile() {
        return userId == UserInfoManager.getInstance().getMemberId();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.load_more_btn:
                // After onDestroy nulls the fragment, this tap does nothing and the button stays
                // as it is.
                if (userInfoFragment != null) {
                    userInfoFragment.setExpanded(false);
                    loadMoreBtn.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(loadMoreBtn, View.GONE);
                }
                break;
            case R.id.like_or_chat_btn:
                // In chat mode the tap opens the mail chat and reports click point 28. Otherwise
                // it likes the user through ProfileLikeHelper with scene 3 and reports click point
                // 26. Both paths then hide the tip bubble.
                if (chatMode) {
                    openEmailChat();
                    CastleEventReporter.reportDisabledSceneClick(3, userId, headerView.castleGrade);
                    AccessPointEvent.newInstance()
                            .setResourceKey("SFCastleMainScene")
                            .setAccessPoint(28)
                            .setAccessPointDesc("聊天按钮点击")
                            .setExtInt1(!isSelfProfile() ? 3 : 2)
                            .setExtString1(String.valueOf(userId))
                            .setExtString2(String.valueOf(headerView.castleGrade))
                            .send();
                } else {
                    ProfileLikeHelper.likeUser(userId, 3, this, new ProfileRefreshListener(this));
                    AccessPointEvent.newInstance()
                            .setResourceKey("SFCastleMainScene")
                            .setAccessPoint(26)
                            .setAccessPointDesc("喜欢按钮点击")
                            .setExtInt1(!isSelfProfile() ? 3 : 2)
                            .setExtString1(String.valueOf(userId))
                            .setExtString2(String.valueOf(headerView.castleGrade))
                            .send();
                }
                likeTipsView.setVisibility(View.GONE);
                break;
            case R.id.tool_bar_work_iv:
                ZARouter.getInstance().getARouter("/profile/WorkshopActivity").navigation();
                break;
            case R.id.tool_bar_clothes_iv:
                // The clothes dialog loads the DRAG_CLOTH H5 page with isClickable=false appended,
                // for this user id.
                if (userId > 0) {
                    String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.DRAG_CLOTH);
                    url = ShowUtils.appendQuery(url, "isClickable", String.valueOf(false));
                    FashionDialog dialog = new FashionDialog(getContext(), url, String.valueOf(userId));
                    dialog.show();
                }
                break;
            case R.id.iv_back:
                handleBack();
                break;
            default:
                break;
        }
    }

    /**
     * Every exit path goes through this override, including handleBack and the early exit in init,
     * so leaving the page also calls GameManager.exitGame.
     */
    @Override
    public void finish() {
        super.finish();
        GameManager.getInstance().exitGame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReInitFarmEvent(ReInitFarmEvent event) {
        headerView.refreshFarmGame();
    }

    /**
     * An alpha of 0 hides the shadow overlay, and any other value shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEffect(GiftEffectEvent event) {
        if (event == null) {
            return;
        }

        if (event.alpha == 0) {
            shadowView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(shadowView, View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shadowView, View.VISIBLE);
        }
    }

    /**
     * Set true in onResume and false in onPause. onSendGift ignores hall gift clicks while it is
     * false.
     */
    private boolean resumed;//主页是否已显示到前台

    /**
     * Holds the last tip runnable posted by showLikeTips so it can be removed later. It is posted
     * without the page token.
     */
    private Runnable likeTipRunnable;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGift(ReceiveGiftEvent event) {
        // Received-gift effects appear only on the member's own profile, and only when the event
        // carries a gift.
        if (event == null || event.gift == null || !isSelfProfile())
            return;
        showGiftEffect(event.gift);
    }

    private void showStarAnim(int count) {
        // A count of zero or less leaves the star layout hidden.
        if (count <= 0)
            return;
        starAnimLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(starAnimLayout, View.VISIBLE);
        starAnimLayout.setStarCount(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGuideEvent(ShowProfileGuideEvent event) {
        if (event == null) {
            return;
        }
        scheduleTip(event.index, event.userId);
    }

    /**
     * With no threadMode given, EventBus uses POSTING and calls this on the poster's thread. It
     * acts only on the member's own profile, where it reloads the profile data.
     */
    @Subscribe
    public void onUpgradeCastleSkinEvent(UpgradeCastleSkinEvent event) {
        if (event == null || headerView == null || headerView.presenter == null)
            return;
        if (userId != UserInfoManager.getInstance().getMemberId())
            return;
        headerView.presenter.loadProfileInfo(UserInfoManager.getInstance().getMemberId());
    }

    @Subscribe
    public void onUpgradeCastleEvent(CastleUpgradeEvent event) {
        if (event == null || headerView == null || headerView.presenter == null)
            return;
        if (userId != UserInfoManager.getInstance().getMemberId())
            return;
        // The order is: apply the new skin index, reload the profile, reload the great-hall info,
        // then re-request the moments list.
        headerView.updateSkinIndex(event.value);
        headerView.presenter.loadProfileInfo(userId);
        refreshHeaderInfo();
        if (userInfoFragment != null)
            userInfoFragment.requestMoments();
    }

    /**
     * This runs on the poster's thread, like the other subscribers without a threadMode. On one's
     * own profile it reloads the profile and the moments.
     */
    @Subscribe
    public void onUpdateMyProfileEvent(GiftRefreshEvent event) {
        if (event == null || headerView == null || headerView.presenter == null)
            return;
        if (userId != UserInfoManager.getInstance().getMemberId())
            return;
        headerView.presenter.loadProfileInfo(userId);
        if (userInfoFragment != null)
            userInfoFragment.requestMoments();
    }

    /**
     * onDestroy posts this event with the dying page's hash. Every other open profile page
     * refreshes its farm game, and the sender ignores its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProifleActivityFinishEvent(ProfileActivityFinishEvent holder) {
        if (holder == null || headerView == null)
            return;
        if (holder.value != hashCode())
            headerView.refreshFarmGame();
    }

    /**
     * This is the receiving side of the event posted in initViewData. Only pages other than the
     * sender exit the game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameExitEvent(ProfileGameExitEvent event) {
        if (event == null)
            return;
        if (event.senderHash != hashCode())
            GameManager.getInstance().exitGame();
    }

    private DataListener imListener = new ProfileImMessageListener(this);

    // Lets the IM listener reach the private message handler
    static void dispatchImMessage(ProfileActivity activity, MessageEnvelope messageEnvelope) {
        activity.handleImMessage(messageEnvelope);
    }

    /**
     * CASTLE_NEW_MSG content is parsed into a CastleMessageMap and shown as a header tip.
     * CASTLE_ORCHARD_NEW_MSG is parsed into SeedGrowingInfo. Content that fails to parse, and any
     * other code, is dropped.
     */
    void handleImMessage(MessageEnvelope messageEnvelope) {
        switch (messageEnvelope.code) {
            case ILiveMsgType.CASTLE_NEW_MSG:
                CastleMessageMap castleMessageMap = messageEnvelope.getContentEntity(CastleMessageMap.class);
                if (castleMessageMap == null)
                    return;
                headerView.showTip(castleMessageMap);
                break;
            case ILiveMsgType.CASTLE_ORCHARD_NEW_MSG:
                SeedGrowingInfo seedGrowingInfo = messageEnvelope.getContentEntity(SeedGrowingInfo.class);
                if (seedGrowingInfo != null && headerView != null)
                    headerView.setSeedGrowingInfo(seedGrowingInfo);
                break;
        }
    }

    /**
     * The label shows "返回城堡" at 12sp only when the crash animation plays and exitDirect is false.
     * Otherwise it shows "返回" at 15sp.
     */
    public void updateBackText(boolean isPlayCrashAnim) {
        if (isPlayCrashAnim && !exitDirect) {
            backView.setTextSize(12.0F);
            backView.setText("返回城堡");
        } else {
            backView.setTextSize(15.0F);
            backView.setText("返回");
        }
    }

    public ProfileHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Each time one's own profile comes to the front, the castle messages are reloaded.
        if (isSelfProfile() && headerView != null && headerView.presenter != null)
            headerView.presenter.loadCastleMsg();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * The back key and the back icon both land here. While the guide is showing, back is ignored.
     */
    public void handleBack() {
        if (manager != null && !manager.isGuideDismissed()) {
            return;
        }
        // If exitDirect is false and the header is in a scene other than 0, back returns the
        // header home and keeps the page open. For example, in scene 2 the first back goes home,
        // and a later back finishes once the header reports scene 0.
        if (headerView != null && !exitDirect) {
            headerView.dismissPopups();
            if (headerView.getProfileScene() != 0) {
                headerView.backToHome();
                // The behavior keeps the app bar's offset apart from the view's scroll, so both
                // are reset to 0 to show the bar fully at the top.
                appBarLayout.scrollTo(0, 0);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                if (behavior != null)
                    behavior.setTopAndBottomOffset(0);
                return;
            }
        }
        finish();
    }

    private void scheduleTip(int index, long memberId) {
        // 1 comes with the bedroom's data (the CP guide), 2 with the hall's (the join guide).
        switch (index) {
            case 2:
                // Guides are scheduled only on another user's page and only when the event names
                // that page's user. Both are posted 200 ms ahead with this page as the token, so
                // onDestroy's token removal cancels them. Other index values are ignored.
                if (!isSelfProfile()) {
                    if (memberId == userId)
                        App.mainHandler.postAtTime(new ProfileGuideRunnable(this, index), this, SystemClock.uptimeMillis() + 200L);
                }
                break;
            case 1:
                if (!isSelfProfile()) {
                    if (memberId == userId)
                        App.mainHandler.postAtTime(new CastleGuideRunnable(this, index), this, SystemClock.uptimeMillis() + 200L);
                }
                break;
        }
    }

    public boolean isLoadMoreShown() {
        return loadMoreBtn.getVisibility() == View.VISIBLE;
    }

    public long getProfileUserId() {
        return userId;
    }

    /**
     * This reloads the great-hall info. It does nothing until the header has its presenter.
     */
    public void refreshHeaderInfo() {
        if (headerView != null && headerView.presenter != null)
            headerView.presenter.loadGreatHallInfo(userId);
    }

    public void handleMomentGift(Moment item) {
        // Opens the moments gift board for the given moment. Once onDestroy has released the
        // manager the field is still set, so this check does not stop the call.
        if (momentsGiftManager != null)
            momentsGiftManager.showGiftBoard(item);
    }

    public void setLoadMoreVisible(boolean visible) {
        // The GrowingIO agent is told about each visibility change along with the view itself.
        int visibility = visible ? View.VISIBLE : View.GONE;
        loadMoreBtn.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(loadMoreBtn, visibility);
    }

    public void setUserInfoVisible(boolean visible) {
        // This toggles the fragment's bottom spacer. It does nothing once onDestroy has nulled the
        // fragment.
        if (userInfoFragment != null)
            userInfoFragment.setBottomSpaceVisible(visible);
    }

    private void showCleanAnim(CleanSuccessEvent event) {
        if (headerView == null)
            return;
        // The clean animation receives the event along with the scene state of -1, 0, 1 or 2 from
        // getProfileSceneState.
        cleanAnimLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cleanAnimLayout, View.VISIBLE);
        cleanAnimLayout.setData(event, getProfileSceneState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanSuccess(CleanSuccessEvent event) {
        // Only type 1 events for this page's user are used, and only while the header is in scene
        // 1 or 2.
        if (userId != event.memberId || event.type != 1)
            return;
        if (headerView.getProfileScene() == 2 || headerView.getProfileScene() == 1)
            showCleanAnim(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanEndEvent(CleanEndEvent event) {
        // This uses the same filter as cleanSuccess. The event's starCount drives the star
        // animation, and a count of 0 or less shows nothing.
        if (userId != event.memberId || event.type != 1)
            return;
        if (headerView.getProfileScene() == 2 || headerView.getProfileScene() == 1)
            showStarAnim(event.starCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAwardEvent(IntPairHolder event) {
        // On one's own profile, a second value of 1 marks the first value as a star count to
        // animate. Other second values are ignored.
        if (event == null || !isSelfProfile())
            return;
        if (event.second == 1)
            showStarAnim(event.first);
    }

    public void showGiftEffect(MomentGiftInfo info) {
        // Gifts without a sender nickname or a gift name are skipped. The receiver is always the
        // logged-in member, and effectSecond and effect fill the rank and slot.
        if (info == null || StringUtils.isEmpty(info.senderNickname) || StringUtils.isEmpty(info.giftName))
            return;
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.setIconUrl(info.iconURL);
        giftInfo.setSenderName(info.senderNickname);
        giftInfo.setReceiverName(info.receiverNickname);
        giftInfo.setReceiverId(UserInfoManager.getInstance().getMemberId());
        giftInfo.setGiftName(info.giftName);
        giftInfo.setRank(info.effectSecond);
        giftInfo.setSlot(info.effect);
        giftInfo.setSenderAvatarUrl(info.senderAvatar);
        giftAnimManager.getGiftPanel().addGift(giftInfo, false);
        // The banner is always added. The effect manager gets an entry only when a resourceID is
        // present, keyed by that id and the gift id.
        if (!TextUtils.isEmpty(info.resourceID)) {
            giftAnimManager.getEffectManager().add(info.giftID, "", info.effect, null,
                    info.senderNickname, UserInfoManager.getInstance().getUser().nickname, userId + "",
                    UserInfoManager.getInstance().getMemberId() + "", true, true, false,
                    false, System.nanoTime(), null, null, "", info.resourceID);
        }
    }

    @Subscribe
    public void onSendGift(HallGiftClickEvent event) {
        // The board opens only for an event naming this page's positive user id while the page is
        // in the foreground. This runs on the poster's thread.
        if (event == null || userId <= 0 || userId != event.userId || !resumed)
            return;
        // The gift target is built from the header's nickname and avatar, not from the intent
        // extras.
        MomentLiker liker = new MomentLiker();
        liker.objectID = userId;
        liker.nickname = headerView.nickName;
        liker.avatarURL = headerView.avatarUrl;
        giftAnimManager.setTargetUser(liker);
        giftAnimManager.showGiftBoard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImFacade.removeChatListener(imListener);
        // Drops only this page's pending callbacks on App.mainHandler. This cancels the
        // delayed guide runnables and the like-tip runnable before the views go away.
        App.mainHandler.removeCallbacksAndMessages(this);
        // This runnable was posted with postDelayed and no token, so
        // removeCallbacksAndMessages(this) does not reach it and it is removed here on its own.
        if (likeTipRunnable != null)
            App.mainHandler.removeCallbacks(likeTipRunnable);
        if (giftAnimManager != null) {
            giftAnimManager.dismissBoard();
            giftAnimManager.release();
        }
        if (momentsGiftManager != null) {
            momentsGiftManager.dismissGiftBoard();
            momentsGiftManager.release();
        }
        // After this, handlers that check userInfoFragment for null stop forwarding to the
        // fragment.
        if (fragments != null)
            fragments.clear();
        userInfoFragment = null;
        // Posting this last tells the other open profile pages, through
        // onProifleActivityFinishEvent, to refresh their farm game.
        EventBusUtil.post(new ProfileActivityFinishEvent(hashCode()));
    }

    @Override
    public void showFollow(UserProfile userProfile) {
        // A null profile leaves the toolbar nickname unchanged.
        if (userProfile != null)
            toolBarNickname.setText(userProfile.nickname);
    }

    /**
     * The like/chat button takes taps only while enabled; the header disables it on the owner's
     * own profile.
     */
    public void setLikeLayoutEnabled(boolean enabled) {
        likeOrChatLayout.setEnabled(enabled);
        likeOrChatBtn.setEnabled(enabled);
    }

    public void showLikeTips() {
        // The tip is shown at most once per account, because the preference key ends with the
        // member id. It is skipped in chat mode and while the like layout is hidden.
        if (!SpUtils.getBoolean(getContext(), "profile_like_tips" + UserInfoManager.getInstance().getMemberId(), false) && !chatMode  && likeOrChatLayout.getVisibility() == View.VISIBLE) {
            // Removes this page's earlier tip runnable before posting, so repeated calls leave a single
            // tip runnable, due 2000 ms later.
            if (likeTipRunnable != null)
                App.mainHandler.removeCallbacks(likeTipRunnable);
            likeTipRunnable = new ProfileLikeTipRunnable(this);
            // The tip appears 2000 ms after the last call.
            App.mainHandler.postDelayed(likeTipRunnable, 2000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickNewMsg(NewMessageEvent holder) {
        if (holder == null || headerView == null)
            return;
        // This forwards the event's value to the header as its new-message count or state.
        headerView.showNewMsg(holder.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGoBackCastleEvent(GoBackCastleEvent holder) {
        // Only the types are checked: the sender context and the top activity must both be
        // ProfileActivity. So each registered profile page that passes the check leaves its scene
        // and goes home.
        if (holder == null || holder.context == null
                || !(holder.context instanceof ProfileActivity)
                || !(ActivityStack.getInstance().getTop() instanceof ProfileActivity))
            return;
        headerView.leaveCurrentScene();
        headerView.backToHome();
    }

    private void openEmailChat() {
        // No chat opens for a non-positive user id.
        if (userId <= 0) return;
        com.alibaba.android.arouter.facade.Postcard aRouter = ZARouter.getInstance().getARouter("/email_chat/emailChatActivity");
        aRouter.withLong("memberId", userId);
        // The intent values are used first. When the intent gave no nickname or avatar, the
        // header's copies loaded from the profile are used instead.
        aRouter.withString("nickName", nickName == null ? headerView.nickName : nickName);
        aRouter.withString("source", "UserInfPage");
        aRouter.withString("avatar_url", avatarUrl == null ? headerView.avatarUrl : avatarUrl);
        aRouter.navigation(this);
    }
}
