/*
 * Home tab with two scenes: a planet scene (a tag cloud of recommended users over a draggable
 * animated background) and a castle scene (the user's profile header). Each scene is inflated from
 * its ViewStub on first use. switchScene shows one scene, hides the other, and pauses the planet
 * animations whenever the planet is not shown. Most EventBus subscribers forward events to
 * headerView. The IM listener is added in loadData and removed in onDestroy, and routes codes 114
 * and 116 into the header. Gift-effect views come from a third stub, inflated when the first gift
 * for the current user's nickname arrives.
 */
package com.za.youth.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.CastleUpgradeEvent;
import com.za.youth.event.CleanEndEvent;
import com.za.youth.event.CleanSuccessEvent;
import com.za.youth.event.ClickGoFarmEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ShowGuideEvent;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.event.GiftRefreshEvent;
import com.za.youth.event.Go2HallEvent;
import com.za.youth.event.GoBackCastleEvent;
import com.za.youth.event.IntPairHolder;
import com.za.youth.event.InviteFriendEvent;
import com.za.youth.event.ReceiveGiftEvent;
import com.za.youth.event.NewMessageEvent;
import com.za.youth.event.ProfileActivityFinishEvent;
import com.za.youth.event.ReInitFarmEvent;
import com.za.youth.event.SwitchToPlanetEvent;
import com.za.youth.event.UpgradeCastleSkinEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.ui.home.adapter.TagCloudAdapter;
import com.za.youth.ui.home.entity.RecommendListData;
import com.za.youth.ui.home.presenter.RecommendPresenter;
import com.za.youth.ui.home.view.HomeListView;
import com.za.youth.ui.home.widget.DragBgView;
import com.za.youth.ui.live_game.GameJsonBuilder;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftBannerManager;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.business.gift.widget.ProfileStarAnimLayout;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.moments.entity.MomentGiftInfo;
import com.za.youth.ui.profile.gift.GiftController;
import com.za.youth.ui.profile.manger.GameManager;
import com.za.youth.ui.profile.model.CastleMessageMap;
import com.za.youth.ui.profile.model.SeedGrowingInfo;
import com.za.youth.ui.profile.presenter.ProfilePresenter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.profile.widget.ProfileCleanAnimLayout;
import com.za.youth.ui.profile.widget.ProfileGreatHallLayout;
import com.za.youth.ui.profile.widget.ProfileHeaderView;
import com.za.youth.ui.profile.widget.ProfileToolBar;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.tag_cloud.TagCloudView;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.StringUtil;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 Fragment
 */
public class HomeFragment extends BaseTabFragment implements HomeListView, View.OnClickListener {
    // 城堡视图
    private View castleView;
    // 个人信息顶部栏
    public ProfileHeaderView headerView;

    // 星星动画
    private ProfileStarAnimLayout starAnimLayout;
    // 清理动画
    private ProfileCleanAnimLayout cleanAnimLayout;

    // 标签集合视图
    TagCloudView tagCloudView;
    long lastClickTime;
    private TagCloudAdapter tagAdapter;
    /**
     * Backing list shared with TagCloudAdapter; onTagsLoaded refills it in place, so the adapter
     * keeps the same list instance.
     */
    List<RecommendListData.RecommendUser> tagList = new ArrayList<>();


    private RecommendPresenter presenter;

    // 星系背景视图
    DragBgView planetView;
    ImageView coverImage;

    private ViewStub castleStub;
    private ViewStub planetStub;
    private ViewStub effectStub;
    private TextView switchCastleText;
    private LottieAnimationView lottieView;

    /**
     * Removed in onDestroy; loadData adds it to ImFacade.
     */
    private DataListener imListener = new HomeFragmentImListener(this);

    /**
     * 标签为空时请求推荐数据
     */
    private void ensureTagsLoaded() {
        // Requests only while the list is empty, so recommendations load once; an empty response
        // lets the next planet switch ask again.
        if (tagList.size() == 0) {
            presenter.loadRecommend();
        }
    }

    private boolean coverLoading = false;
    private void postCoverLoad() {
        // The flag is raised before posting, so calls made while it is true post nothing more.
        if (coverLoading) {
            return;
        }
        if (coverImage == null) {
            return;
        }
        coverLoading = true;
        // Posting defers AspectRatioRunnable to the view's message queue, after the current UI
        // pass.
        coverImage.post(new AspectRatioRunnable(this));
    }

    /**
     * 获取 当前个人信息顶部 页面类型
     */
    private int getProfileSceneType() {
        int profileSceneType;
        // Maps the header scene to a type: scene 1 gives 0; scene 2 gives 1 in the lobby,
        // otherwise 2; any other scene, or scene 2 without a great-hall layout, gives -1.
        if (headerView.getProfileScene() == 1) {
            profileSceneType = 0;
        } else if (headerView.getProfileScene() == 2) {
            ProfileGreatHallLayout profileGreatHallLayout = headerView.greatHallLayout;
            if (profileGreatHallLayout == null) {
                return -1;
            }
            if (profileGreatHallLayout.isInLobby()) {
                profileSceneType = 1;
            } else {
                profileSceneType = 2;
            }
        } else {
            profileSceneType = -1;
        }
        return profileSceneType;
    }


    /**
     * 初始化城堡
     */
    private void initCastleView() {
        // Guarding on castleView keeps the stub from being inflated twice, since a ViewStub can be
        // inflated only once.
        if (castleView == null) {
            castleStub.inflate();

            // castleView must be set before switchScene(false) runs inside this block; otherwise
            // switchScene would re-enter initCastleView.
            castleView = findView(R.id.sv_layout_castle);

            headerView = (ProfileHeaderView) findView(R.id.layout_header);
            ProfileToolBar toolbar = (ProfileToolBar) findView(R.id.profile_top_toolbar);
            headerView.setProfileToolbar(toolbar);

            /*
             * 切换到城堡页
             */
            switchScene(false);
            /*
             * 初始化个人资料顶部信息
             */
            String nickname = "";
            // Falls back to an empty nickname when no user is loaded.
            if (UserInfoManager.getInstance().getUser() != null) nickname = UserInfoManager.getInstance().getUser().nickname;
            headerView.bindProfile(UserInfoManager.getInstance().getMemberId(),
                    UserInfoManager.getInstance().getAvatarUrl(),
                    nickname, 0, 0);

            // Registered as a lifecycle observer so the header follows this fragment's lifecycle.
            getLifecycle().addObserver(headerView);
        }
    }

    /**
     * 初始化星系
     */
    private void initPlanetView() {
        if (planetView == null) {
            planetStub.inflate();

            // Set before switchScene(true) below, so that nested call takes the already-inflated
            // branch instead of re-entering here.
            planetView = (DragBgView) findView(R.id.layout_planet);
            coverImage = (ImageView) findView(R.id.img_cover);
            lottieView = (LottieAnimationView) findView(R.id.lottie_anim_view);
            tagCloudView = (TagCloudView) findView(R.id.tag_cloud_view);


            switchCastleText = (TextView) findView(R.id.tv_switch_my_castle);

            postCoverLoad();

            // The adapter is created before switchScene(true), so tags requested from
            // ensureTagsLoaded always have an adapter to notify.
            tagAdapter = new TagCloudAdapter(tagList);

            if(tagCloudView != null){
                tagCloudView.setAdapter(tagAdapter);
            }

            /*
             * 切换到星系页
             */
            switchScene(true);

            /*
             * 延迟一秒执行
             */
            if (tagCloudView != null) {
                // Posted after the scene is shown; the runnable receives this fragment and runs
                // 1000 ms later.
                tagCloudView.postDelayed(new PauseHiddenPlanetRunnable(this), 1000L);
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindPlanetListeners() {
        // Called from both switchScene and loadData; does nothing until the planet stub has been
        // inflated.
        if (planetView != null) {
            TagCloudTouchListener autoStopListener = new TagCloudTouchListener(this);
            tagCloudView.setOnAutoScrollListener(autoStopListener);
            tagCloudView.setOnTagClickListener(new TagCloudItemClickListener(this));

            ViewUtils.setClickListener(switchCastleText, this);
        }

    }

    /**
     * 显示星星数量 动画
     *
     * @param starCount 星星数量
     */
    private void showStarCount(int starCount) {
        // Counts of zero or less show nothing.
        if (starCount <= 0) return;

        starAnimLayout.setVisibility(View.VISIBLE);
        // Each visibility change is paired with VdsAgent.onSetViewVisibility so the GrowingIO SDK
        // records it.
        VdsAgent.onSetViewVisibility(starAnimLayout, View.VISIBLE);
        starAnimLayout.setStarCount(starCount);
    }


    /**
     * 停止 或 开始  动画效果
     */
    final void setPlanetPaused(boolean isPause) {
        // No-op before the planet exists; the background, the tag cloud and the Lottie animation
        // are always paused or resumed together.
        if (planetView != null) {
            if (isPause) {
                planetView.pauseAnimation();
                tagCloudView.stopAutoScroll();
                lottieView.pauseAnimation();
            } else {
                planetView.startAnimation();
                tagCloudView.startAutoScroll();
                lottieView.resumeAnimation();
            }
        }
    }


    /**
     * @param isPlanet 是否是星系页
     */
    private void switchScene(boolean isPlanet) {
        // If the planet already exists it is shown, made draggable and given tags. Otherwise it is
        // built, and initPlanetView's nested switchScene(true) shows it before this call
        // continues.
        if (isPlanet) {
            if (planetView != null) {
                ensureTagsLoaded();
                planetView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(planetView, View.VISIBLE);
                planetView.setDragEnabled(true);
                EventBusUtil.post(new ShowGuideEvent(-1, true));
            } else {
                initPlanetView();
                bindPlanetListeners();
            }
            if (castleView != null) {
                // The castle is made INVISIBLE rather than GONE, so it keeps its layout while
                // hidden.
                castleView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(castleView, View.INVISIBLE);
            }
            CastleEventReporter.reportRecommendPageExposure();
        } else {
            if (planetView != null) {
                planetView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(planetView, View.INVISIBLE);
                planetView.setDragEnabled(false);
            }
            if (castleView != null) {
                castleView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(castleView, View.VISIBLE);
                EventBusUtil.post(new ShowGuideEvent(headerView.getProfileScene(), false));
            } else {
                // On the first switch, initCastleView's nested switchScene(false) shows the
                // castle, hides the planet and posts the guide event.
                initCastleView();
            }
        }
        // The planet animates only while the planet scene is selected.
        setPlanetPaused(!isPlanet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_castle_layout;
    }

    @Override
    public void initData() {
        castleStub = (ViewStub) findView(R.id.view_stub_castle);
        planetStub = (ViewStub) findView(R.id.view_stub_planet);
        effectStub = (ViewStub) findView(R.id.view_stub_effect_gift);

        starAnimLayout = (ProfileStarAnimLayout) findView(R.id.fetch_star_anim);

        // 清理动画
        cleanAnimLayout = (ProfileCleanAnimLayout) findView(R.id.clean_anim);
    }

    @Override
    public void initViews() {
        presenter = new RecommendPresenter(this);
        // registerIfAbsent avoids a second registration; onDestroy unregisters.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initListeners() {
        setTitleBarVisible(false);
        // 按性别决定首先展示星系或城堡
        if (UserInfoManager.getInstance().getGender() == 0) {
            initPlanetView();
        } else {
            initCastleView();
        }
    }

    public void initTitleBar() {
        // Reloads header data only when the castle is visible and the hosting MainActivity is on
        // tab 0.
        if (castleView != null && castleView.getVisibility() == View.VISIBLE && headerView != null) {
            Context context = getContext();
            if (context instanceof MainActivity) {
                if (((MainActivity) context).getCurrentTab() == 0) {
                    headerView.loadData();
                }
            }
        }
    }

    public boolean isCastleVisible() {
        return castleView != null && castleView.getVisibility() == View.VISIBLE;
    }

    /**
     * 切换个人资料场景并刷新
     */
    public void setProfileSceneAndRefresh(int profileScene) {
        if (headerView != null) {
            // The scene is stored first, then applied, then its data is loaded.
            headerView.setProfileScene(profileScene);
            headerView.applyProfileScene();
            headerView.loadSceneData();
        }
    }

    /**
     * 展示清理动画
     */
    private void showCleanAnim(CleanSuccessEvent event) {
        if (headerView == null) return;
        cleanAnimLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cleanAnimLayout, View.VISIBLE);
        // The animation receives the scene type worked out by getProfileSceneType, from -1 to 2.
        cleanAnimLayout.setData(event, getProfileSceneType());
    }

    @Override
    public void onTagsLoaded(List<RecommendListData.RecommendUser> userList) {
        // Contents are replaced in place. Only ensureTagsLoaded requests them, after
        // initPlanetView has created tagAdapter.
        tagList.clear();
        tagList.addAll(userList);
        tagAdapter.notifyDataSetChanged();
    }

    long memberId;

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before handling it.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // Only the switch-to-castle text is handled. It shows the castle, then refreshes castle
        // messages, profile info and header data if the header exists.
        if (i == R.id.tv_switch_my_castle) {
            switchScene(false);

            if (castleView != null && headerView != null) {
                if (headerView.presenter != null) {
                    headerView.presenter.loadCastleMsg();
                }
                headerView.loadProfileInfo();
                initTitleBar();
            }
            CastleEventReporter.reportMyCastleClick();
        }
    }

    /**
     * 个人主页 清理成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanSuccess(CleanSuccessEvent event) {
        // Animates only for the user shown in the header, with the castle visible, event type 0,
        // and header scene 1 or 2.
        if (headerView != null && headerView.userId == event.memberId && castleView.getVisibility() == View.VISIBLE && event.type == 0
                && (headerView.getProfileScene() == 2 || headerView.getProfileScene() == 1)) {
            showCleanAnim(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEffect(GiftEffectEvent event) {
        if (event == null) return;
        // Only an alpha of exactly 0 hides the shadow; any other value shows it.
        if (event.alpha == 0.0F) {
            shadowView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(shadowView, View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shadowView, View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanEndEvent(CleanEndEvent event) {
        // Same filter as cleanSuccess; when the clean ends, the earned stars are shown.
        if (headerView != null && headerView.userId == event.memberId && castleView.getVisibility() == View.VISIBLE && event.type == 0
                && (headerView.getProfileScene() == 2 || headerView.getProfileScene() == 1)) {
            showStarCount(event.starCount);
        }
    }

    /**
     * Without a threadMode, EventBus's default POSTING mode applies, so this runs on whichever
     * thread posted the event.
     */
    @Subscribe
    public void onClickGo2FarmEvent(ClickGoFarmEvent event) {
        if (event == null || event.context == null) return;
        if (headerView != null && event.context instanceof MainActivity) {
            // Events are acted on only when they carry a MainActivity context and the header
            // exists; the scene is stored as 3, then switched to.
            headerView.setProfileScene(3);
            headerView.switchScene(3);
        }
    }

    @Subscribe
    public void onClickGo2HallEvent(Go2HallEvent event) {
        if (event == null || event.context == null) return;
        if (headerView != null && event.context instanceof MainActivity) {
            // Same as the farm handler, but for scene 2.
            headerView.setProfileScene(2);
            headerView.switchScene(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGoBackCastleEvent(GoBackCastleEvent event) {
        if (event == null || event.context == null) return;
        if (event.context instanceof MainActivity) {
            // Leaves the current scene before returning the header to home.
            headerView.leaveCurrentScene();
            headerView.backToHome();
        }
    }

    @Subscribe
    public void onClickInviteFriend(InviteFriendEvent event) {
        if (event == null || event.context == null) return;
        if (headerView != null && event.context instanceof MainActivity) {
            // Clears the great-hall layout only if the header has one.
            ProfileGreatHallLayout view = headerView.greatHallLayout;
            if (view != null) {
                view.clearLayout();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickNewMsg(NewMessageEvent event) {
        if (event == null || headerView == null) return;
        headerView.showNewMsg(event.value);
    }

    @Override
    public void onDestroy() {
        // Stops the planet animations, then unregisters from EventBus and IM so no callbacks reach
        // the destroyed views.
        super.onDestroy();

        if (planetView != null) {
            planetView.stopAnimation();
            tagCloudView.stopAutoScroll();
            lottieView.pauseAnimation();
        }
        EventBusUtil.unregisterIfPresent(this);
        ImFacade.removeChatListener(imListener);

        if (effectController != null) {
            // The board is dismissed before the controller is released.
            effectController.dismissBoard();
            effectController.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden && getContext() instanceof MainActivity) {
            // Any gift popup tied to this fragment is dismissed whenever the tab is hidden.
            GiftBannerManager.getInstance().dismissPopup(this, true);
        }

        if (planetView != null) {
            // A visible planet follows the hidden flag; a planet that is not visible stays paused
            // even when the tab is shown.
            if (planetView.getVisibility() == View.VISIBLE) {
                setPlanetPaused(hidden);
            } else {
                setPlanetPaused(true);
            }
        }

        // Showing the tab refreshes the header; hiding it makes the header leave its current
        // scene.
        if (!hidden) {
            initTitleBar();
        } else {
            if (headerView != null) {
                headerView.leaveCurrentScene();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() instanceof MainActivity) {
            GiftBannerManager.getInstance().dismissPopup(this, true);
        }

        // Always pauses; onResume restarts the animations only if the planet is visible.
        setPlanetPaused(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProifleActivityFinishEvent(ProfileActivityFinishEvent event) {
        if (event == null) {
            return;
        }
        initTitleBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReInitFarmEvent(ReInitFarmEvent event) {
        initTitleBar();
    }


    /**
     * 获得奖励
     *
     * @param event 奖励数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAwardEvent(IntPairHolder event) {
        if (event == null) return;
        // Only second == 0 is handled: a pair of (5, 0) shows 5 stars, and pairs with other values
        // are ignored.
        switch (event.second) {
            case 0:
                showStarCount(event.first);
                break;
            default:
                break;
        }
    }

    // 灰色阴影
    private View shadowView;

    private GiftLayout giftLayout;
    private GreatGiftEffectLayout greatGiftLayout;
    private GiftController effectController;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGift(ReceiveGiftEvent event) {
        // Accepts only gifts whose receiver nickname equals the current user's nickname.
        if (event == null || event.gift == null || !event.gift.receiverNickname.equals(UserInfoManager.getInstance().getUser().nickname)) {
            return;
        }
        // Ignored unless MainActivity is at the top of the activity stack.
        if (ActivityStack.getInstance().getTop() instanceof MainActivity) {
            // A null shadowView means the effect stub has not been inflated yet, so it also serves
            // as the inflate-once guard.
            if (shadowView == null) {
                effectStub.inflate();

                shadowView = findView(R.id.view_shadow);
                giftLayout = (GiftLayout) findView(R.id.gift_layout);
                greatGiftLayout = (GreatGiftEffectLayout) findView(R.id.layout_live_video_gift_effect);
            }
            // The controller is built for the first gift accepted here and reused; showGift uses it.
            if (effectController == null) {
                effectController = new GiftController((BaseActivity) getActivity(), giftLayout, greatGiftLayout);
            }
            showGift(event.gift);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, castle messages are reloaded while the castle is showing, and the planet
        // animations restart while the planet is showing.
        if (castleView != null && castleView.getVisibility() == View.VISIBLE && headerView != null) {
            if (headerView.presenter != null) {
                headerView.presenter.loadCastleMsg();
            }
        }

        if (planetView != null && planetView.getVisibility() == View.VISIBLE) {
            setPlanetPaused(false);
        }
    }

    @Subscribe
    public void onUpdateMyProfileEvent(GiftRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (headerView != null) {
            ProfilePresenter presenter = headerView.presenter;
            if (presenter != null) {
                // Reloads the profile of the logged-in member, not of the header's displayed user.
                presenter.loadProfileInfo(UserInfoManager.getInstance().getMemberId());
            }
        }
    }

    @Subscribe
    public void onUpgradeCastleEvent(CastleUpgradeEvent event) {
        if (event == null) {
            return;
        }
        if (headerView != null) {
            ProfilePresenter presenter = headerView.presenter;
            if (presenter != null) {
                // Reloads great-hall data and applies the new skin index; in scene 3, a command
                // built from 6 and an empty string is also sent to the game.
                presenter.loadGreatHallInfo(UserInfoManager.getInstance().getMemberId());
                headerView.updateSkinIndex(event.value);
                if (headerView.getProfileScene() == 3) {
                    GameManager.getInstance().sendToGame(GameJsonBuilder.buildCmdJson(6, ""));
                }
            }
        }
    }

    @Subscribe
    public void onUpgradeCastleSkinEvent(UpgradeCastleSkinEvent event) {
        if (event == null) {
            return;
        }
        if (headerView != null) {
            ProfilePresenter presenter = headerView.presenter;
            if (presenter != null) {
                presenter.loadProfileInfo(UserInfoManager.getInstance().getMemberId());
            }
        }
    }

    /**
     * 切换到星系
     */
    @Subscribe
    public void switch2Planet(SwitchToPlanetEvent event) {
        if (event == null) {
            return;
        }
        // Switches to the planet, inflating it first if this is its first use.
        switchScene(true);
    }

    @Override
    public void loadData() {
        // Pairs with the removal in onDestroy; the planet listeners are bound again here, in case
        // the planet was inflated first.
        ImFacade.addChatListener(imListener);
        bindPlanetListeners();
    }

    private void updateHeaderEntity(CastleMessageMap castleMessageMap) {
        if (castleMessageMap != null && headerView != null) {
            headerView.showTip(castleMessageMap);
        }
    }

    /**
     * Static entry that forwards to the instance's handleImMessage.
     */
    static void dispatchImMessage(HomeFragment fragment, MessageEnvelope message) {
        fragment.handleImMessage(message);
    }

    void handleImMessage(MessageEnvelope message) {
        int code = message.code;
        // Code 114 carries castle messages. If the castle has not been inflated, initCastleView
        // builds it and also switches the visible scene to the castle before the tip is shown.
        if (code == 114) {
            CastleMessageMap castleMessageMap = message.getContentEntity(CastleMessageMap.class);
            if (castleView != null) {
                updateHeaderEntity(castleMessageMap);
            } else {
                initCastleView();
                updateHeaderEntity(castleMessageMap);
            }
        } else if (code == 116) {
            SeedGrowingInfo info = message.getContentEntity(SeedGrowingInfo.class);
            if (info != null && headerView != null) {
                headerView.setSeedGrowingInfo(info);
            }
        }
    }

    /**
     * 打赏礼物时,设置动画显示
     */
    public void showGift(MomentGiftInfo gift) {
        if (gift == null) {
            return;
        }
        // A gift needs both a sender nickname and a gift name before anything is shown.
        if (!StringUtil.isEmpty(gift.senderNickname) && !StringUtil.isEmpty(gift.giftName)) {
            GiftInfo giftInfo = new GiftInfo();
            giftInfo.setIconUrl(gift.iconURL);
            giftInfo.setSenderName(gift.senderNickname);
            giftInfo.setReceiverName(gift.receiverNickname);
            giftInfo.setReceiverId(UserInfoManager.getInstance().getMemberId());
            giftInfo.setGiftName(gift.giftName);
            // The rank is taken from effectSecond and the slot from effect, as given in the gift.
            giftInfo.setRank(gift.effectSecond);
            giftInfo.setSlot(gift.effect);
            giftInfo.setSenderAvatarUrl(gift.senderAvatar);
            effectController.getGiftPanel().addGift(giftInfo, false);

            // The banner entry is added in any case; the full-screen effect also requires a
            // resource id.
            if (TextUtils.isEmpty(gift.resourceID)) {
                return;
            }
            // The current member id is passed twice as a string, and System.nanoTime() supplies
            // this entry's time value.
            effectController.getEffectManager().add(
                    gift.giftID,
                    "",
                    gift.effect,
                    null,
                    gift.senderNickname,
                    UserInfoManager.getInstance().getUser().nickname,
                    String.valueOf(UserInfoManager.getInstance().getMemberId()),
                    String.valueOf(UserInfoManager.getInstance().getMemberId()),
                    true, true, false, false,
                    System.nanoTime(), null, null, "", gift.resourceID);
        }
    }

}
