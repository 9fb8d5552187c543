/*
 * Builds and drives the live-room header: anchor avatar, nickname, age and city, the follow
 * button, charm and star counters, three guard avatar slots and the daily-rank marquee.
 * setAnchorUserId starts two requests through LiveHeaderPresenter. Their callbacks come back
 * through setAnchorInfo, setGuardInfo and setLiveRoomInfo, which fill the views and forward data
 * to the inherited liveView. Charm and star totals are running sums that those callbacks zero
 * before adding the fetched value, so later add calls stack on top. Clicks are dispatched by view
 * id in onClick, and the layout is registered with EventBus only while attached to a window.
 */
package com.za.youth.ui.live_video.widget_module.live_header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.RefreshWebViewEvent;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.MarqueeText;
import com.za.youth.ui.live_video.helper.RankMarqueeController;
import com.za.youth.ui.live_video.dialog.LiveGuardDialog;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.entity.SpecialEffectEntity;
import com.za.youth.ui.live_video.widget_module.BaseLiveLayout;
import com.za.youth.user.UserInfoManager;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间头部
 **/
public class LiveHeaderLayout extends BaseLiveLayout implements LiveHeaderView {

    /**
     * Called when the charm counter is clicked; the layout never creates one itself, it only
     * receives one through setOnCharmValueClickListener.
     */
    public interface CharmValueClickListener {
        void onClick();
    }

    private ImageView anchorAvatarView, goldAvatarView, silveryAvatarView, redAvatarView;
    private ImageView anchorVipView;
    private View closeBtn, attentionView, guardLayout, headerLayout;
    /**
     * Last non-null profile given to setAnchorInfo; it stays null until a member-info request
     * succeeds.
     */
    private UserProfileEntity anchorInfo;
    private TextView guardView, nickNameView, userInfoView, charmValueView, starCountView, dayRankView;
    private MarqueeText dayChangeRankView;
    private LinearLayout avatarNickNameLayout;
    /**
     * Running totals behind the counter texts; setAnchorInfo zeroes charmValue and setLiveRoomInfo
     * zeroes starCount before adding the server values.
     */
    private int charmValue, starCount;
    private CharmValueClickListener charmClickListener;
    private LiveHeaderPresenter presenter;
    private RankMarqueeController rankMarqueeHelper;
    private Context context;
    /**
     * Recreated in setAnchorUserId and only appended to by setLiveRoomInfo, so effects from
     * repeated addition responses for the same anchor accumulate.
     */
    private List<SpecialEffectEntity> specialEffectList;
    /**
     * Stored by updateDayRank and opened on a day-rank click; while it is empty the click does
     * nothing.
     */
    private String dayRankUrl;
    /**
     * Ellipsized anchor nickname, handed to the rank marquee together with the board text.
     */
    private String nickName;
    /**
     * Copy of the current user's shopping flag; it decides whether the star counter is shown and
     * whether clicking it opens the shop.
     */
    private boolean shoppingSwitchOn;

    public LiveHeaderLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come first because findViews looks up children of the inflated layout, and
     * initAvatarImages and bindClickListeners need those views; the presenter is created last and
     * sends nothing until setAnchorUserId or loadMemberInfo is called.
     */
    public LiveHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_live_header_layout, this);
        findViews();
        initAvatarImages();
        bindClickListeners();
        presenter = new LiveHeaderPresenter(this);
    }

    /**
     * Every target reports to this layout's onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        ViewUtils.setClickListener(closeBtn, this);
        ViewUtils.setClickListener(anchorAvatarView, this);
        ViewUtils.setClickListener(attentionView, this);
        ViewUtils.setClickListener(guardLayout, this);
        ViewUtils.setClickListener(guardView, this);
        ViewUtils.setClickListener(headerLayout, this);
        ViewUtils.setClickListener(dayRankView, this);
        ViewUtils.setClickListener(charmValueView, this);
        ViewUtils.setClickListener(starCountView, this);
    }

    private void findViews() {
        closeBtn = findViewById(R.id.close_btn);
        goldAvatarView = findViewById(R.id.gold_avatar_view);
        silveryAvatarView = findViewById(R.id.silvery_avatar_view);
        redAvatarView = findViewById(R.id.red_avatar_view);
        anchorAvatarView = findViewById(R.id.anchor_avatar_view);
        nickNameView = findViewById(R.id.nick_name_tv);
        userInfoView = findViewById(R.id.user_info_tv);
        charmValueView = findViewById(R.id.charm_value_tv);
        starCountView = findViewById(R.id.tv_star_count);
        dayRankView = findViewById(R.id.tv_day_rank);
        dayChangeRankView = findViewById(R.id.tv_day_change_rank);
        attentionView = findViewById(R.id.attention_view);
        guardLayout = findViewById(R.id.guard_layout);
        guardView = findViewById(R.id.guard_tv);
        headerLayout = findViewById(R.id.header_la);
        avatarNickNameLayout = findViewById(R.id.avatar_nick_name_layout);
        anchorVipView = findViewById(R.id.iv_anchor_vip);
    }

    /**
     * Gives the three guard slots a circle crop and a per-rank drawable before any guard
     * data arrives. It also creates rankMarqueeHelper, which updateDayRank and
     * onDetachedFromWindow rely on.
     */
    private void initAvatarImages() {
        RequestBuilder goldRequest = ImageLoader.newRequest();
        goldRequest.bindTo(context);
        goldRequest.loadRes(R.drawable.live_guard_nobody_avatar_gold);
        goldRequest.circle();
        goldRequest.into(goldAvatarView);

        RequestBuilder silveryRequest = ImageLoader.newRequest();
        silveryRequest.bindTo(context);
        silveryRequest.loadRes(R.drawable.live_guard_nobody_avatar_sliver);
        silveryRequest.circle();
        silveryRequest.into(silveryAvatarView);

        RequestBuilder redRequest = ImageLoader.newRequest();
        redRequest.bindTo(context);
        redRequest.loadRes(R.drawable.live_guard_nobody_avatar_red);
        redRequest.circle();
        redRequest.into(redAvatarView);

        rankMarqueeHelper = new RankMarqueeController(context, dayRankView, dayChangeRankView);
    }

    /**
     * 设置主播信息(uid)
     *
     * @param memberId 主播uid
     */
    public void setAnchorUserId(int memberId) {
        // Made before the requests are sent, so the addition callback always finds a list to
        // append to.
        specialEffectList = new ArrayList<>();
        //获取主播信息
        presenter.requestMemberInfo(memberId);
        //获取直播间附加信息
        presenter.requestLiveAddition(memberId);

        // In the user's own room the follow button is hidden from the start.
        if (memberId == UserInfoManager.getInstance().getMemberId()) {
            attentionView.setVisibility(View.GONE);
        }

        // Read here so the flag is already set when the addition response reaches setStarCount.
        if (UserInfoManager.getInstance().getUser() != null) {
            // 是否打开商城
            shoppingSwitchOn = UserInfoManager.getInstance().getUser().shoppingSwitch;
        }
    }

    /**
     * Refetches only the profile and guards, not the room addition; the response again passes
     * through setAnchorInfo and then setGuardInfo.
     */
    public void loadMemberInfo(int memberId) {
        presenter.requestMemberInfo(memberId);
    }

    /**
     * 累加魅力值并显示
     */
    public int addCharmValue(int value) {
        // Adds to the total instead of replacing it: a base of 300 from setAnchorInfo followed by
        // addCharmValue(50) shows "魅力值 350" and returns 350.
        charmValue += value;

        charmValueView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_glamour, 0, 0, 0);
        charmValueView.setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 5));

        charmValueView.setText(String.format("魅力值 %s", charmValue));
        return charmValue;
    }

    /**
     * 获取当前主播信息（注意null检查）
     */
    public UserProfileEntity getAnchorInfo() {
        return anchorInfo;
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // Returns null when the hosting context is not a BaseActivity; the presenter hands
        // whatever comes back to the request builder for each call.
        Context context = getContext();
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getLifecycleProvider();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so onRefreshWebView fires only while
        // the header is attached.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void onClick(View v) {
        // While the input panel is open, only the base class handles the click and none of the
        // header targets below react.
        if (isInputPanelOpen()) {
            super.onClick(v);
            return;
        }

        // Outside the input panel the base class still handles the click first, then the
        // header-specific dispatch below runs.
        super.onClick(v);

        int viewId = v.getId();
        switch (viewId) {
            // anchorId and liveView are inherited from BaseLiveLayout; the avatar and the whole
            // header area both open the anchor profile.
            case R.id.anchor_avatar_view:
            case R.id.header_la:
                liveView.showAnchorProfile(anchorId);
                break;
            case R.id.attention_view:
                liveView.followAnchor();
                break;
            case R.id.charm_value_tv:
                charmClickListener.onClick();
                break;
            // The room is closed first and the leave click is reported afterwards with the role
            // type and anchor id.
            case R.id.close_btn:
                liveView.closeLiveRoom();
                PageEvent.createClickEvent().setPageName("LiveHousePage")
                         .setElementName("LeaveBtnClick")
                         .setOperType(getRoleType())
                         .setContentId(anchorId)
                         .report();
                break;
            /*
             * 守护相关
             */
            case R.id.guard_layout:
            case R.id.guard_tv:
                // The dialog opens only inside a BaseLiveActivity, but the guard click event is
                // reported either way.
                if (getContext() instanceof BaseLiveActivity) {
                    LiveGuardDialog guardDialog = new LiveGuardDialog((BaseLiveActivity) getContext());
                    guardDialog.open(anchorId, anchorId, "LiveRoomProfile");
                    guardDialog.showFromBottom();
                }
                PageEvent.createClickEvent().setPageName("LiveHousePage")
                         .setElementName("GuardBlockClick")
                         .setOperType(getRoleType())
                         .setContentId(anchorId)
                         .report();
                break;
            /*
             * 日榜
             */
            case R.id.tv_day_rank:
                // Without a rank URL the click neither reports the access point nor navigates.
                if (!TextUtils.isEmpty(dayRankUrl)) {
                    // Each click reports a count of exactly 1.
                    int count = 1;
                    AccessPointEvent.newInstance()
                                    .setResourceKey("SFRanknow")
                                    .setAccessPoint(count)
                                    .setAccessPointDesc("日榜标签”的总点击数")
                                    .report();

                    Postcard routerPostcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                    routerPostcard.withString("url", dayRankUrl);
                    routerPostcard.navigation(context);
                }
                break;
            case R.id.tv_star_count:
                // Re-read on each click because the flag may have changed since setAnchorUserId.
                if (UserInfoManager.getInstance().getUser() != null) {
                    shoppingSwitchOn = UserInfoManager.getInstance().getUser().shoppingSwitch;
                }

                String shoppingURL = UserInfoManager.getInstance().getUser() != null
                        ? UserInfoManager.getInstance().getUser().shoppingURL : null;
                if (shoppingSwitchOn && shoppingURL != null && !StringUtils2.isEmpty(shoppingURL)) {
                    Postcard routerPostcardMine = ZARouter.getInstance().getARouter("/html/ShopCenterHtmlActivity");
                    // The tab parameter is joined with "&", so a shop URL ending in "?from=live"
                    // becomes "?from=live&tab=star".
                    routerPostcardMine.withString("url", shoppingURL + "&tab=star");
                    routerPostcardMine.navigation(getContext());
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterIfPresent(this);
        // Cancels pending marquee work so the controller does not keep updating views after the
        // header leaves the window.
        if (rankMarqueeHelper != null) {
            rankMarqueeHelper.cancelScheduled();
        }
    }

    /**
     * Runs on the main thread. Only an event with type 2 and a non-empty item list reloads the
     * room addition for the current anchor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWebView(RefreshWebViewEvent event) {
        if (event.type == 2) {
            List<String> s = event.items;
            if (null != s && s.size() > 0) {
                presenter.requestLiveAddition(anchorId);
            }
        }
    }

    @Override
    public void setGuardInfo(boolean isGuard, List<SimpleUserEntity> guardInfos, int guardCount) {
        if (guardInfos != null) {
            // The full guard list goes to liveView before any avatar is drawn.
            liveView.updateMemberList(guardInfos);

            // Slot order follows list order: index 0 gold, 1 silvery, 2 red. Slots beyond the list
            // size go back to their empty picture, so with two guards the red slot shows nobody.
            if (guardInfos.size() > 0) {
                // Each guard avatar URL is cropped to a 70dp square; if it cannot be shown, the
                // per-rank default drawable is used, which differs from the "nobody" drawables
                // used for empty slots.
                ImageUtils.displayOrShowPlaceholder(
                        goldAvatarView,
                        ImageUrls.cropCenterSquare(
                                guardInfos.get(0).avatarURL,
                                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 70)
                        ),
                        R.drawable.live_guard_defaule_avatar_gold
                );
            } else {
                ImageUtils.displayOrShowPlaceholder(goldAvatarView, null, R.drawable.live_guard_nobody_avatar_gold);
            }
            if (guardInfos.size() > 1) {
                ImageUtils.displayOrShowPlaceholder(
                        silveryAvatarView,
                        ImageUrls.cropCenterSquare(
                                guardInfos.get(1).avatarURL,
                                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 70)
                        ),
                        R.drawable.live_guard_defaule_avatar_sliver
                );
            } else {
                ImageUtils.displayOrShowPlaceholder(silveryAvatarView, null, R.drawable.live_guard_nobody_avatar_sliver);
            }
            if (guardInfos.size() > 2) {
                ImageUtils.displayOrShowPlaceholder(
                        redAvatarView,
                        ImageUrls.cropCenterSquare(
                                guardInfos.get(2).avatarURL,
                                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 70)
                        ),
                        R.drawable.live_guard_defaule_avatar_red
                );
            } else {
                ImageUtils.displayOrShowPlaceholder(redAvatarView, null, R.drawable.live_guard_nobody_avatar_red);
            }
        }
        // Updated even when the list is null; the leading space separates the number from the
        // preceding content, so 5 is shown as " 5".
        guardView.setText(" " + guardCount);
    }

    @Override
    public void setLiveRoomInfo(LiveRoomEntity liveInfo, boolean isAnchor) {
        if (liveInfo != null) {
            // Zeroing first makes the shown value equal the fetched balance: a balance of 12 shows
            // "星星 12". With shopping off the view is hidden and the counter stays at 0.
            starCount = 0;
            setStarCount(liveInfo.anchorMeteorBanance);

            // The same entity is handed to liveView three times: for the user card, the profile,
            // and the card with its follow state.
            liveView.showUserCard(liveInfo);
            liveView.showUserProfile(liveInfo);
            liveView.showUserCardWithFollow(liveInfo, isAnchor);

            List<SpecialEffectEntity> effects = liveInfo.specialEffectList;
            if (effects != null) {
                specialEffectList.addAll(effects);
            }
        }
    }

    @Override
    public void setAnchorInfo(UserProfileEntity anchorInfo) {
        if (anchorInfo != null) {
            // liveView gets the profile for the gift area before any header field is filled.
            liveView.showRoomGift(anchorInfo);
            //保存主播信息相关
            this.anchorInfo = anchorInfo;
            ImageUtils
                    .displayOrShowPlaceholder(
                            anchorAvatarView,
                            ImageUrls.cropCenterSquare(
                                    anchorInfo.avatarURL,
                                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 70)
                            ),
                            R.drawable.default_avatar
                    );

            nickNameView.setText(NumberFormatter.ellipsize(anchorInfo.nickname));
            // Kept for updateDayRank, which passes it to the marquee with the board text.
            nickName = NumberFormatter.ellipsize(anchorInfo.nickname);
            userInfoView.setText(String.format("%s岁 | %s", anchorInfo.age, anchorInfo.workCity));
            // Zeroing then adding makes the shown charm equal the profile value; gift amounts
            // added later stack on it.
            charmValue = 0;
            addCharmValue(anchorInfo.charmValue);
            // A false flag brings the follow button back, except in the user's own room.
            if (anchorInfo.isHasFollow) {
                setHasFollow(true);
            } else if (anchorInfo.objectID != UserInfoManager.getInstance().getMemberId()) {
                setHasFollow(false);
            }
            //主播VIP标志
            if (null != anchorInfo.specialEffectMap &&
                    null != anchorInfo.specialEffectMap.get("3") &&
                    !StringUtils2.isEmpty(anchorInfo.specialEffectMap.get("3").commonURL)) {
                ImageUtils.displayIfChanged(anchorVipView, anchorInfo.specialEffectMap.get("3").commonURL);
                anchorVipView.setVisibility(View.VISIBLE);
            } else {
                anchorVipView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isAttentionHidden() {
        return View.GONE == attentionView.getVisibility();
    }

    public void setHasFollow(boolean isFollow) {
        // The existing params are changed and set back so the layout is redone: 14dp right margin
        // when the follow button is hidden, 10dp when it is shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatarNickNameLayout.getLayoutParams();
        if (isFollow) {
            layoutParams.rightMargin = DimensionUtils.dpToPx(getContext(), 14);
            attentionView.setVisibility(View.GONE);
        } else {
            layoutParams.rightMargin = DimensionUtils.dpToPx(getContext(), 10);
            attentionView.setVisibility(View.VISIBLE);
        }
        avatarNickNameLayout.setLayoutParams(layoutParams);
    }

    public void setOnCharmValueClickListener(CharmValueClickListener listener) {
        charmClickListener = listener;
    }

    /**
     * 设置头部星星数量
     * @param starCountValue 星星数量
     */
    public void setStarCount(int starCountValue) {
        // With the switch off neither the counter nor the text changes, so stars passed in while
        // off are dropped.
        if (shoppingSwitchOn) {
            starCountView.setVisibility(View.VISIBLE);

            starCount += starCountValue;

            starCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_star, 0, 0, 0);
            starCountView.setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 5));

            starCountView.setText(String.format("星星 %s", starCount));
        } else {
            starCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置星星数量
     */
    public void resetStarCount() {
        // Only the counter is zeroed; the shown text stays until the next setStarCount.
        starCount = 0;
    }

    /**
     * Keeps the stored rank URL and changes only the text.
     */
    public void setDayBoardText(String dayBoardText) {
        updateDayRank(dayRankUrl, dayBoardText);
    }

    public void updateDayRank(String dayRankUrl, String dayBoardText) {
        this.dayRankUrl = dayRankUrl;
        // The view is hidden and the marquee disabled only for an empty text while the marquee is
        // enabled; an empty text with the marquee already disabled falls to setRankText, as does
        // any non-empty text.
        if (TextUtils.isEmpty(dayBoardText) && rankMarqueeHelper.isEnabled()) {
            dayRankView.setVisibility(View.GONE);
            rankMarqueeHelper.setEnabled(false);
        } else {
            rankMarqueeHelper.setRankText(dayBoardText, nickName);
        }
    }
}
