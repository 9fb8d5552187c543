/*
 * Drives the "mine" tab. A MinePresenterImpl built in initData loads the user's data and answers
 * through the MineView methods, which fill the header, counters, avatar, sign-in button, dress-up
 * animation and farm view. Clicks go through onClick to the presenter or the router, and some of
 * them set refresh flags that onResume consumes when the user comes back. EventBus events,
 * registered in initData, and IM chat messages, registered in initListeners, feed into the same
 * views; onDestroy removes both registrations and releases the animation web view. The presenter
 * is used directly by loadData and onClick, so initData has to run before them.
 */
package com.za.youth.ui.mine;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.AvatarUpdateEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.TabRedPointEvent;
import com.za.youth.event.MineRedPointEvent;
import com.za.youth.event.ReviewPassedEvent;
import com.za.youth.event.UpdateProfileEvent;
import com.za.youth.event.UserUpdateEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mine.model.MineFashionData;
import com.za.youth.ui.mine.model.MineUserInfo;
import com.za.youth.ui.mine.model.SignInInfo;
import com.za.youth.ui.mine.presenter.MinePresenterImpl;
import com.za.youth.ui.mine.view.MinePresenter;
import com.za.youth.ui.mine.view.MineView;
import com.za.youth.ui.mine.widget.MineFarmLayout;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.profile.model.SeedGrowingInfo;
import com.za.youth.ui.profile.model.SeedGrowthDetail;
import com.za.youth.ui.show.AnimationWebView;
import com.za.youth.ui.show.ShowUtils;
import com.za.youth.ui.show.UserExtraInfo;
import com.za.youth.ui.splash.launch.AppConfigPresenter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util.AppState;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.BoldTextView;
import com.za.youth.widget.ListItemLayout;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ViewUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MineMainFragment extends BaseTabFragment implements View.OnClickListener,
        MineView {

    private TextView signInButton;
    private ConstraintLayout headerLayout, followLayout, fansLayout;
    private ImageView avatarImage, genderIcon, liveIcon, vipIcon,
            momentIcon, shopCenterIcon, castleIcon, avatarAuditingImage;
    private MinePresenter presenter;
    private ListItemLayout vipCenterItem, identificationItem, feedbackItem, settingItem,
            queenHeartItem, walletItem, chessItem;
    private AnimationWebView animationWebView;
    /**
     * Set once the dress-up animation has started. showFashion clears it so new data plays again,
     * and onHiddenChanged resets it from whether the web view is on screen.
     */
    private boolean animationShown = false;
    /**
     * avatarUrl and nickName are cached from the view callbacks for openVipCenter and the
     * animation's UserExtraInfo; shopUrl is read from the user in loadData and used only by the
     * shop click.
     */
    private String avatarUrl, nickName, shopUrl;

    private TextView reviewTipsText;
    /**
     * Package-private so SignInRewardCallback can reach it; it holds the star dialog most recently
     * shown by showSignInInfo.
     */
    StarSignInDialog signInDialog;

    private BoldTextView nickNameText;
    private TextView followedAmountText, fansAmountText, accountText;

    private View shopRedDot, fansRedDot, castleRedDot;
    /**
     * Set when the farm click opens the profile page; the next onResume reloads the orchard tip
     * and clears it.
     */
    private boolean needProfileRefresh = false;
    /**
     * Copied from the current user in loadData. Together with a non-empty shopUrl it gates the
     * shop click, and it also selects the star sign-in dialog.
     */
    private boolean shoppingSwitchOn;
    /**
     * Set by refreshFarm; the next onResume asks MainActivity to refresh its presenter and clears
     * it.
     */
    private boolean needShopRefresh = false;
    /**
     * Starts false and is only set by onHiddenChanged, so onResume reports a page view only after
     * the fragment has been shown through a hide/show change.
     */
    private boolean visibleToUser;

    public static MineMainFragment newInstance() {
        return new MineMainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_main_layout;
    }

    @Override
    public void initViews() {
        nickNameText = (BoldTextView) findView(R.id.tv_mine_fragment_nick_name);
        genderIcon = (ImageView) findView(R.id.iv_user_gender);
        avatarImage = (ImageView) findView(R.id.avatar_img);
        reviewTipsText = (TextView) findView(R.id.button_mine_fragment_profile_review_not_passed);
        headerLayout = (ConstraintLayout) findView(R.id.mine_fragment_header);
        followLayout = (ConstraintLayout) findView(R.id.follow_layout);
        fansLayout = (ConstraintLayout) findView(R.id.fans_layout);
        followedAmountText = (TextView) findView(R.id.tv_followed_amount);
        followedAmountText.getPaint().setFakeBoldText(true);
        fansAmountText = (TextView) findView(R.id.tv_fans_amount);
        fansAmountText.getPaint().setFakeBoldText(true);
        liveIcon = (ImageView) findView(R.id.iv_my_live);
        vipCenterItem = (ListItemLayout) findView(R.id.list_item_vip_center);
        signInButton = (TextView) findView(R.id.btn_sign_in);
        identificationItem = (ListItemLayout) findView(R.id.list_item_identification_certify);
        feedbackItem = (ListItemLayout) findView(R.id.list_item_feedback);
        settingItem = (ListItemLayout) findView(R.id.list_item_setting);
        vipIcon = (ImageView) findView(R.id.iv_vip_icon);
        queenHeartItem = (ListItemLayout) findView(R.id.list_item_heart_of_queen);
        shopCenterIcon = (ImageView) findView(R.id.iv_shop_center);
        walletItem = (ListItemLayout) findView(R.id.list_item_my_wallet);
        momentIcon = (ImageView) findView(R.id.iv_my_moment);
        animationWebView = (AnimationWebView) findView(R.id.web_view_animation);
        accountText = (TextView) findView(R.id.account_tv);
        shopRedDot = findView(R.id.shop_center_red_dot);
        fansRedDot = findView(R.id.new_fans_red_dot);
        castleRedDot = findView(R.id.my_castle_red_dot);
        farmLayout = (MineFarmLayout) findView(R.id.farm_layout);
        castleIcon = (ImageView) findView(R.id.iv_my_castle);
        chessItem = (ListItemLayout) findView(R.id.list_item_chess);
        avatarAuditingImage = (ImageView) findView(R.id.avatar_img_auditing);
    }

    @Override
    public void initData() {
        presenter = new MinePresenterImpl(this);
        // Undone in onDestroy through unregisterIfPresent.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initListeners() {
        // The same imListener instance is removed in onDestroy, so the field has to stay the same
        // object between the two calls.
        ImFacade.addChatListener(imListener);
        ViewUtils.setClickListener(headerLayout, this);
        ViewUtils.setClickListener(reviewTipsText, this);
        ViewUtils.setClickListener(followLayout, this);
        ViewUtils.setClickListener(fansLayout, this);
        ViewUtils.setClickListener(liveIcon, this);
        ViewUtils.setClickListener(vipCenterItem, this);
        ViewUtils.setClickListener(signInButton, this);
        ViewUtils.setClickListener(identificationItem, this);
        ViewUtils.setClickListener(feedbackItem, this);
        ViewUtils.setClickListener(settingItem, this);
        ViewUtils.setClickListener(queenHeartItem, this);
        ViewUtils.setClickListener(shopCenterIcon, this);
        ViewUtils.setClickListener(momentIcon, this);
        ViewUtils.setClickListener(walletItem, this);
        ViewUtils.setClickListener(castleIcon, this);
        ViewUtils.setClickListener(farmLayout, this);
        ViewUtils.setClickListener(chessItem, this);
    }

    @Override
    public void loadData() {
        setTitleBarVisible(false);
        // The presenter answers through the MineView callbacks below, such as setNickname,
        // showUserInfo and showFashion.
        presenter.loadMineInfo();
        // The shop switch and URL are cached only here, so a later change to the user takes effect
        // only after the next loadData.
        if (UserInfoManager.getInstance().getUser() != null) {
            shoppingSwitchOn = UserInfoManager.getInstance().getUser().shoppingSwitch;
            shopUrl = UserInfoManager.getInstance().getUser().shoppingURL;
        }
        // The shop icon is always shown. The red dot stays until the "sf_mall_has_clicked"
        // preference is stored as true, which happens on the first shop click while the switch is
        // on.
        shopCenterIcon.setVisibility(View.VISIBLE);
        setShopRedDotVisible(!SpUtils.getBoolean(getActivity(),
                "sf_mall_has_clicked", false));
    }

    /**
     * Maps the flag to VISIBLE or GONE and reports the same value to VdsAgent after changing the
     * view.
     */
    private void setShopRedDotVisible(boolean show) {
        int visibleFlag = show ? View.VISIBLE : View.GONE;
        shopRedDot.setVisibility(visibleFlag);
        VdsAgent.onSetViewVisibility(shopRedDot, visibleFlag);
    }

    /**
     * Shows the auditing overlay over the avatar; it is called whenever the avatar on screen is
     * one still under review.
     */
    private void showAvatarAuditing() {
        avatarAuditingImage.setVisibility(View.VISIBLE);
        ImageUtils.displayResourceIfNonZero(avatarAuditingImage,
                R.drawable.default_avatar_auditing);
    }

    @Override
    public void setNickname(String nickname) {
        nickNameText.setText(nickname);
        // Cached for openVipCenter and the animation's UserExtraInfo.
        nickName = nickname;
    }

    @Override
    public void showGenderIcon(int gender) {
        // Gender 0 picks the man icon and any other value picks the woman icon; setGender uses the
        // same split for the queen-heart item.
        if (gender == 0) {
            genderIcon.setImageResource(R.drawable.mine_fragment_man);
        } else {
            genderIcon.setImageResource(R.drawable.mine_fragment_woman);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent sees every click before dispatch, including ids that fall through to the
        // default case.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.fans_layout:
                presenter.openFans();
                PageEvent.createClickEvent().setPageName("MyPage").setElementName("MyFansLabelClick").report();
                break;
            case R.id.follow_layout:
                presenter.openFollowers();
                PageEvent.createClickEvent().setPageName("MyPage").setElementName("MyFollowLabelClick").report();
                break;
            case R.id.list_item_heart_of_queen:
                presenter.openQueenHeart();
                break;
            case R.id.list_item_setting:
                presenter.openSettings();
                PageEvent.createClickEvent().setPageName("MyPage").setElementName("SettingLabelClick").report();
                break;
            case R.id.list_item_vip_center:
                // AppState.value is set to 1001 before the VIP center opens, as the wallet case
                // also does.
                AppState.value = 1001;
                presenter.openVipCenter(nickName, avatarUrl);
                PageEvent.createClickEvent().setPageName("MyPage").setElementName("VIPCenterLabelClick").report();
                break;
            case R.id.btn_sign_in:
                // The presenter loads the sign-in data and answers with showSignInInfo, which
                // shows the dialog and submits the sign-in.
                presenter.loadSignInInfo();
                PageEvent.createClickEvent().setPageName("MyPage").setElementName("DailySignInBtnClick").report();
                break;
            case R.id.iv_my_live:
                // The live page URL is looked up in H5UrlListManager under the LIVE key and opened
                // with the localized title.
                String liveUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.LIVE);
                presenter.openLiveHtml(liveUrl, getString(R.string.my_live));
                PageEvent.createClickEvent().setPageName("MyPage").setElementName("MyLiveLabelClick").report();
                break;
            case R.id.button_mine_fragment_profile_review_not_passed:
                PageEvent.createClickEvent().setPageName("MyPage")
                        .setElementName("ReviewTipsLabelClick").report();
                presenter.openProfileEdit();
                break;
            case R.id.list_item_identification_certify:
                presenter.openIdentification();
                PageEvent.createClickEvent().setPageName("MyPage")
                        .setElementName("IdentityLabelClick").report();
                break;
            case R.id.list_item_feedback:
                presenter.openFeedback();
                PageEvent.createClickEvent().setPageName("MyPage")
                        .setElementName("FeedbackLabelClick").report();
                break;
            case R.id.list_item_my_wallet:
                AppState.value = 1001;
                presenter.openWallet();
                PageEvent.createClickEvent().setPageName("MyPage")
                        .setElementName("MyWalletLabelClick").report();
                break;
            case R.id.iv_shop_center:
                AccessPointEvent.newEvent()
                        .setResourceKey("SFCharmShop")
                        .setAccessPoint(1)
                        .setAccessPointDesc("视否商城按钮的点击")
                        .report();
                // With the switch off or no URL, only the access-point event is reported and
                // nothing opens.
                if (shoppingSwitchOn && !StringUtils.isEmpty(shopUrl)) {
                    openShopCenter();
                    // newSF is 1 when the "sf_mall_new_good" preference is true and 0 otherwise.
                    // For example, with no new goods the fragment posts MineRedPointEvent(3, 0);
                    // this fragment also receives that event and, because the click flag has just
                    // been stored, hides the shop dot.
                    int newSF = 0;
                    boolean newSfMallFlag = SpUtils.getBoolean(getActivity(),
                            "sf_mall_new_good", false);
                    if (newSfMallFlag) {
                        newSF = 1;
                    }
                    // Stored before posting so that onRedPointEvent sees the click flag when the
                    // event is delivered.
                    SpUtils.put(getActivity(), "sf_mall_has_clicked", Boolean.valueOf(true));
                    EventBusUtil.post(new MineRedPointEvent(3, newSF));
                    // Forwards MainActivity's mineRedPoint value to the tab bar; this step is
                    // skipped when another activity hosts the fragment.
                    if (getActivity() instanceof MainActivity) {
                        EventBusUtil.post(
                                new TabRedPointEvent(((MainActivity) getActivity()).mineRedPoint));
                    }
                }
                break;
            case R.id.mine_fragment_header:
                // The header, the castle icon and the farm fallback all open the profile through
                // refreshFarm.
                refreshFarm();
                break;
            case R.id.iv_my_moment:
                presenter.openMyMoment();
                break;
            case R.id.list_item_chess:
                ZARouter.getInstance().getARouter("/home/ChessRoomActivity").navigation();
                break;
            case R.id.iv_my_castle:
                refreshFarm();
                break;
            case R.id.farm_layout:
                // orchardResourceId is positive only after showOrchardTip has delivered a positive
                // id; until then the click falls back to refreshFarm.
                if (orchardResourceId > 0) {
                    com.alibaba.android.arouter.facade.Postcard agent = ZARouter.getInstance()
                            .getARouter("/profile/ProfileActivity");
                    agent.withLong("user_id", UserInfoManager.getInstance().getMemberId());
                    agent.withInt("profile_source", 1);
                    agent.withInt("profile_scene", 3);
                    agent.withInt("orchard_resource_id", orchardResourceId);
                    agent.withBoolean("exit_direct", true);
                    agent.navigation(getActivity());
                    // Makes onResume reload the orchard tip when the user returns from the profile
                    // page.
                    needProfileRefresh = true;
                } else {
                    refreshFarm();
                }
                break;
            default:
                break;
        }
    }

    private void refreshFarm() {
        // Flag for onResume, which asks MainActivity to refresh its presenter once the user
        // returns.
        needShopRefresh = true;
        presenter.openProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from initData and the chat listener from initListeners.
        EventBusUtil.unregisterIfPresent(this);
        ImFacade.removeChatListener(imListener);
        if (animationWebView != null) {
            // Nulled so that showAnimation and setCurrentTab skip the released web view.
            animationWebView.release();
            animationWebView = null;
        }
    }

    /**
     * 打开商城
     */
    private void openShopCenter() {
        // 拼接 isNewVersion 参数，值为 fashionWindowSwitch
        String url = shopUrl;
        // The parameter is added only when a user is loaded and the URL does not already contain
        // isNewVersion. For example, "…/mall?from=1" becomes "…/mall?from=1&isNewVersion=true".
        // The URL is non-empty here because the click path checks shopUrl first.
        if (UserInfoManager.getInstance().getUser() != null) {
            if (!url.contains("isNewVersion")) {
                url = appendQueryParam(url, "isNewVersion",
                        String.valueOf(UserInfoManager.getInstance().getUser().fashionWindowSwitch));
            }
        }
        com.alibaba.android.arouter.facade.Postcard agent = ZARouter.getInstance()
                .getARouter("/html/ShopCenterHtmlActivity");
        agent.withString("url", url);
        agent.withString("title", getContext().getResources().getString(R.string.shop_center));
        agent.navigation(getContext());
    }

    /**
     * Appends name=value after "?" when the URL has no "?" yet, and after "&" otherwise. For
     * example, "…/mall" with ("isNewVersion", "false") gives "…/mall?isNewVersion=false". An empty
     * or null URL returns null.
     */
    private String appendQueryParam(String url, String paramName, String paramValue) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                return url + "&" + paramName + "=" + paramValue;
            } else {
                return url + "?" + paramName + "=" + paramValue;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser) {
            trackPageView();
        }
        if (needProfileRefresh) {
            if (presenter != null) {
                // The reply arrives in showOrchardTip, which updates orchardResourceId and the
                // farm view.
                presenter.loadOrchardTip(UserInfoManager.getInstance().getMemberId());
            }
        }
        // The refresh is dropped if the host is not MainActivity, because the flag is cleared
        // below either way.
        if (needShopRefresh && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshMainPresenter();
        }
        // Both flags are cleared on every resume, so each click that sets one triggers at most one
        // refresh.
        needProfileRefresh = false;
        needShopRefresh = false;
    }

    @Override
    public void setHasCheckin(boolean hasCheckin) {
        if (hasCheckin) {
            setSignedInState();
        } else {
            setUnsignedState();
        }
    }

    /**
     * 设置为已签到样式
     */
    private void setSignedInState() {
        // getResources needs an attached fragment, so the signed-in style is applied only while
        // the fragment is added and not detached.
        if (!isDetached() && isAdded()) {
            signInButton.setBackgroundResource(R.drawable.button_has_sign_in_bg);
            signInButton.setText(R.string.has_sign_in);
            signInButton.setTextColor(getResources().getColor(R.color.button_main_color));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.arrow_has_sign);
            signInButton.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            signInButton.setPadding(DimensionUtils.dpToPx(getContext(), 13.0F), 0,
                    DimensionUtils.dpToPx(getContext(), 8.0F), 0);
            // The text sits at the left, with 13dp start padding and 8dp end padding beside the
            // arrow drawable on the right.
            signInButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    /**
     * 设置为未签到样式
     */
    private void setUnsignedState() {
        // Padding is reset to zero, replacing the 13dp and 8dp padding set by the signed-in style.
        signInButton.setBackgroundResource(R.drawable.common_button_bg);
        signInButton.setText(R.string.sign_in);
        signInButton.setPadding(0, 0, 0, 0);
        signInButton.setTextColor(Color.WHITE);
    }

    @Override
    public void setGender(int gender) {
        // Gender 0 shows the queen-heart item; any other value hides it.
        if (gender == 0) {
            queenHeartItem.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartItem, View.VISIBLE);
        } else {
            queenHeartItem.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(queenHeartItem, View.GONE);
        }
    }

    @Override
    public void setFansCount(int fansCount) {
        fansAmountText.setText(String.valueOf(fansCount));
    }

    @Override
    public void setFollowCount(int userCount) {
        followedAmountText.setText(String.valueOf(userCount));
    }

    @Override
    public void showUserInfo(MineUserInfo userInfo) {
        if (userInfo != null) {
            // The account line is the fixed prefix followed by the member id. The same id is
            // passed to the farm view and to the orchard-tip request, whose reply comes back
            // through showOrchardTip.
            accountText.setText("视否号：".concat(String.valueOf(userInfo.memberID)));
            farmLayout.setUserId(userInfo.memberID);
            presenter.loadOrchardTip(userInfo.memberID);
        }
    }

    @Override
    public void showFashion(MineFashionData memberInfo) {
        if (memberInfo != null) {
            // Kept so showAnimation can still run later when the fragment becomes visible;
            // clearing animationShown makes new data replay the animation.
            this.memberInfo = memberInfo;
            animationShown = false;
            showAnimation();
        }
    }

    @Override
    public void showNopassTips(boolean flag, String tips) {
        if (flag) {
            reviewTipsText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(reviewTipsText, View.VISIBLE);
            reviewTipsText.setText(tips);
            // A view event is reported each time the tip is shown, and none when it is hidden.
            PageEvent.createViewEvent().setPageName("MyPage")
                    .setElementName("ReviewTipsLabelView").report();
        } else {
            reviewTipsText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(reviewTipsText, View.GONE);
        }
    }

    /**
     * 可见且数据就绪时显示一次装扮动画
     */
    private void showAnimation() {
        // Returns early while the fragment is hidden, once the animation has been shown, after
        // onDestroy has nulled the web view, or before showFashion has supplied data. Repeated
        // calls therefore start the animation at most once per reset of animationShown.
        if (isHidden() || animationShown || animationWebView == null || memberInfo == null) {
            return;
        }
        animationShown = true;
        // The anchor is 80dp right and 8dp bottom by default and moves to -75dp and 10dp when the
        // user's fashionWindowSwitch is off; with no user loaded the defaults stay.
        int anchorRight = DimensionUtils.dpToPx(getContext(), 80.0F);
        int anchorBottom = DimensionUtils.dpToPx(getContext(), 8.0F);
        if (UserInfoManager.getInstance().getUser() != null) {
            if (!UserInfoManager.getInstance().getUser().fashionWindowSwitch) {
                anchorRight = -DimensionUtils.dpToPx(getContext(), 75.0F);
                anchorBottom = DimensionUtils.dpToPx(getContext(), 10.0F);
            }
        }
        ShowUtils.showClothesDrag(animationWebView, new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, anchorRight, anchorBottom), true,
                String.valueOf(UserInfoManager.getInstance().getMemberId()), 3, ShowUtils.getDefaultScale(),
                new UserExtraInfo(UserInfoManager.getInstance().getMemberId(), nickName));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            trackPageView();
            if (animationWebView != null) {
                // A web view that is already on screen counts as shown, so showAnimation replays
                // the animation only for one that is off screen.
                animationShown = animationWebView.isViewAtScreen();
            }
            showAnimation();
        }
        visibleToUser = !hidden;
    }

    @Override
    public void setVip(boolean isVip) {
        vipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTabIndex(int index) {
        super.setTabIndex(index);
        // Only index 2 reloads the mine data; any other index just goes to the base class.
        if (index == 2) {
            presenter.loadMineInfo();
        }
    }

    @Override
    public void setCurrentTab(int tabCount) {
        super.setCurrentTab(tabCount);
        // Only tabCount 4 loads the web view's pending URL, and only while onDestroy has not yet
        // released the web view.
        if (tabCount == 4) {
            if (animationWebView != null) {
                animationWebView.loadPendingUrl();
            }
        }
    }

    @Override
    public void setAvatarURL(String url) {
        // While the avatar is under review, the auditing URL is shown cropped to a 160 square
        // together with the overlay, and avatarUrl keeps UserInfoManager's avatar URL. Otherwise
        // the passed URL is shown and cached. A loaded user is required here.
        if (UserInfoManager.getInstance().getUser().isAvatarAuditing()) {
            ImageUtils.displayTransformed(avatarImage,
                    ImageUrls.cropCenterSquare(UserInfoManager.getInstance().getUser().auditingAvatarURL, 160));
            showAvatarAuditing();
            MineMainFragment.this.avatarUrl = UserInfoManager.getInstance().getAvatarUrl();
        } else {
            ImageUtils.displayTransformed(avatarImage, ImageUrls.cropCenterSquare(url, 160));
            MineMainFragment.this.avatarUrl = url;
        }

    }

    @Subscribe
    public void onPayEvent(IntHolder5 holder) {
        if (holder.value == 1) {
            presenter.loadMineInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateProfileEvent event) {
        // Null or empty nicknames are ignored, so the current nickname stays.
        if (event != null && !StringUtils.isEmpty(event.nickName)) {
            setNickname(event.nickName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReviewPassedEvent event) {
        if (reviewTipsText.getVisibility() == View.VISIBLE) {
            reviewTipsText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(reviewTipsText, View.GONE);
        }
    }

    @Subscribe
    public void onEvent(UserUpdateEvent event) {
        if (presenter != null) {
            presenter.loadMineInfo();
        }
        AppConfigPresenter appConfigPresenter = new AppConfigPresenter();
        appConfigPresenter.reloadAppConfig(getContext());
    }

    @Subscribe
    public void onRedPointEvent(MineRedPointEvent event) {
        // key selects the dot: 1 is the fans dot, 2 the castle dot and 3 the shop dot, and second
        // > 0 shows it. Before any shop click, key 3 always shows the shop dot. After a click,
        // second == 0 together with third == 1 also asks MainActivity to refresh its presenter.
        int key = event.first;
        if (key == 1) {
            int newFixed = event.second;
            int showFlag = newFixed > 0 ? View.VISIBLE : View.GONE;
            fansRedDot.setVisibility(showFlag);
            VdsAgent.onSetViewVisibility(fansRedDot, showFlag);
        } else if (key == 2) {
            int newFixed = event.second;
            int showFlag = newFixed > 0 ? View.VISIBLE : View.GONE;
            castleRedDot.setVisibility(showFlag);
            VdsAgent.onSetViewVisibility(castleRedDot, showFlag);
        } else if (key == 3) {
            boolean hasClick = SpUtils.getBoolean(App.getAppContext(),
                    "sf_mall_has_clicked", false);
            if (hasClick) {
                setShopRedDotVisible(event.second > 0);
                if (event.second == 0 && event.third == 1) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).refreshMainPresenter();
                    }
                }
            } else {
                setShopRedDotVisible(true);
            }
        }
    }

    private void trackPageView() {
        PageEvent.createViewEvent().setPageName("MyPage")
                .setElementName("PageView").report();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarUpdateEvent event) {
        // A path starting with "http" is shown as a remote image cropped to 160; any other path is
        // treated as a local file and shown only if the file exists. In both cases the auditing
        // overlay is shown.
        String url = event.avatarPath;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                ImageUtils.displayTransformed(avatarImage, ImageUrls.cropCenterSquare(url, 160));
                showAvatarAuditing();

            } else {
                File file = new File(url);
                if (file.exists()) {
                    ImageUtils.displayFile(avatarImage, file);
                    showAvatarAuditing();
                }
            }
        }
    }

    @Override
    public void showSignInInfo(SignInInfo info) {
        // The sign-in day count is sent as the oper type of the view event.
        PageEvent.createViewEvent().setPageName("DailySignInPage").setElementName("PageView").setOperType(String.valueOf(info.days)).report();
        // checkinVersion 2 with the shop switch on uses the star dialog; every other case uses
        // SignInDialog.
        if (info.checkinVersion == 2 && shoppingSwitchOn) {
            StarSignInDialog dialog = StarSignInDialog.create(getContext());
            dialog.showDialog();
            dialog.bindData(info);
            // Assigned before submitSignIn so that SignInRewardCallback finds this dialog when the
            // result comes back.
            signInDialog = dialog;
            if (!info.checkinToday) {
                // days is used as a 1-based position. With days 3, for example, the award count of
                // awardList entry 2 is used, so awardList has to hold at least days entries.
                int awardCount = info.awardList.get(info.days - 1).awardCount;
                presenter.submitSignIn(new SignInRewardCallback(this, awardCount));
            }
        } else {
            SignInDialog dialog = SignInDialog.create(getContext());
            dialog.showDialog();
            dialog.bindData(info);
            if (!info.checkinToday) {
                presenter.submitSignIn(new SignInNormalCallback(this, dialog));
            }
        }

    }

    /**
     * Copied from the latest orchard tip; the farm click opens the profile page only when this
     * value is positive.
     */
    private int orchardResourceId;
    /**
     * Latest dress-up data; showAnimation waits until it is non-null.
     */
    private MineFashionData memberInfo;

    private MineFarmLayout farmLayout;

    @Override
    public void showOrchardTip(SeedGrowthDetail data) {
        this.orchardResourceId = data.orchardResourceID;
        // The same id is also stored in UserInfoManager as the room type.
        UserInfoManager.getInstance().setRoomType(orchardResourceId);
        farmLayout.setFarmInfo(data);
    }

    /**
     * Built when the fragment is constructed and kept for its lifetime, so initListeners and
     * onDestroy add and remove the same listener.
     */
    private DataListener imListener = new ImMessageListener(MineMainFragment.this);

    /**
     * 通过IM接收到的种子偷取数据
     *
     * @param message IM消息
     */
    void handleImMessage(MessageEnvelope message) {
        // Only castle orchard messages are handled. A null content entity, or a farm view that is
        // not set yet, means the message is ignored.
        if (message.code == ILiveMsgType.CASTLE_ORCHARD_NEW_MSG) {
            SeedGrowingInfo growingInfo = message.getContentEntity(SeedGrowingInfo.class);
            if (growingInfo != null) {
                if (farmLayout != null) {
                    farmLayout.showStolenState(growingInfo);
                }
            }
        }
    }
}
