/*
 * Shows a full-width bottom-sheet card about one live-room member. Its buttons change with the
 * viewer: the member themself, the host or a manager, or an ordinary viewer. Callers build it with
 * the room activity, call initData to set the target, inflate and wire the views, start the
 * fashion and member-info requests and register with EventBus, then call showDialog. The fetched
 * UserProfileEntity is kept in userProfile and sets the follow, like, gift and link-mic buttons,
 * and later EventBus follow, like and pay events refresh those views. Every view click except the
 * middle button goes through onClick, which opens other screens, sends requests and reports click
 * events.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.ProfileLikeEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.ui.live_video.widget.GradientTextView;
import com.za.youth.ui.live_video.widget.LiveGuardLayout;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.mine.model.MineFashionData;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.show.AnimationWebView;
import com.za.youth.ui.show.ShowUtils;
import com.za.youth.ui.show.UserExtraInfo;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.FollowManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.ProfileLikeHelper;
import com.za.youth.util2.ReportHelper;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.network.NetworkManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to clicks on most card views itself. The middle button gets its own
 * MidButtonClickHandler.
 */
public class LiveUserProfileDialog extends Dialog implements View.OnClickListener {
    private ImageView avatarView;
    private LiveGuardLayout guardLayout;
    private BoldTextView profileView;
    private BoldTextView chatView;
    private BoldTextView attentionView;
    private TextView reportView;
    private TextView reportStopSayView;
    private View endMicView, viewLine;
    private Button dialogButton;
    /**
     * True when the card was opened in host view. It decides both the admin buttons in initViews
     * and whether the middle button offers gifting or link-mic.
     */
    private boolean isHostView;
    private LiveService liveService;
    protected BaseLiveActivity activity;
    private String source;
    private ImageView vipIconView;
    TextView richesIconView;
    private ImageView cpAvatarView;
    private TextView fansCountView;
    private TextView dayRankView;
    private TextView weekRankView;
    AnimationWebView animationWebView;
    /**
     * Member id of the person on the card. It is compared with the viewer's own member id to
     * decide self mode, and with anchorId to detect the anchor.
     */
    long userId;
    int anchorId;
    /**
     * Set only when a manager opens the card of a member already on a seat, from
     * MicQueueManager.locateLinkingMember.
     */
    int linkMicSeat;
    View dialogLayout, dismissClickView;
    /**
     * Set to true when bindUserInfo turns the middle button into the gift button, and to false
     * when it becomes the link-mic invite button.
     */
    boolean sendGiftMode = false;
    /**
     * Guards reportUser so a second follow tap is ignored while requesting is true. Nothing in
     * this class clears it.
     */
    boolean requesting = false;
    Callback callback;
    UserProfileEntity userProfile;
    /**
     * Holds the CP status type from the loaded profile, or 0 without CP info. It is sent with both
     * the CP exposure and CP click events.
     */
    private int cpScore;
    private boolean voiceLive;

    public LiveUserProfileDialog(@NonNull BaseLiveActivity activity) {
        super(activity, R.style.CommonDialog_Fullscreen);
        this.activity = activity;
        // A voice room is detected once here, and getSourceTag reports it as "2" instead of "1".
        if (activity instanceof VoiceLiveActivity) {
            voiceLive = true;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.avatar_view:
            case R.id.profile_view:
                // On someone else's card the profile is opened with the anchor id and a click
                // event is reported. On one's own card the viewer's member id is used and nothing
                // is reported.
                if (!isSelf()) {
                    openProfile(userId);
                    PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("InfCardSeeInfBtnClick").setOperType(getFollowStatus()).setSource(getRoleLabel()).setReceiverId(Long.valueOf(userId))
                            .setContentId(Integer.valueOf(anchorId)).report();
                } else {
                    Postcard aRouter = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                    aRouter.withLong("user_id", UserInfoManager.getInstance().getMemberId());
                    aRouter.withString("source", "LiveRoomProfile");
                    aRouter.navigation(getContext());
                }
                break;
            case R.id.vip_icon_view:
                ZARouter.getInstance().getARouter("/vipcenter/vipCenterActivity").navigation(getContext());
                break;
            case R.id.riches_icon_view:
                // The wealth badge opens a web page only when a profile has loaded and carries a
                // non-empty h5Url. Otherwise the tap does nothing.
                if (userProfile != null && userProfile.wealthInfo != null && !TextUtils.isEmpty(userProfile.wealthInfo.h5Url)) {
                    Postcard aRouter = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                    aRouter.withString("url", userProfile.wealthInfo.h5Url);
                    aRouter.navigation(getContext());
                }
                break;
            case R.id.chat_view:
                if (userProfile != null) {
                    // An already-liked member gets a chat screen with name and avatar extras.
                    // Otherwise the tap sends a like through ProfileLikeHelper, and onLikeEvent
                    // later flips the button once the like event arrives.
                    if (userProfile.isLiked()) {
                        Postcard aRouter = ZARouter.getInstance().getARouter("/email_chat/emailChatActivity");
                        aRouter.withLong("memberId", userId);
                        aRouter.withString("nickName", userProfile != null ? userProfile.nickname : "");
                        aRouter.withString("source", "InfCardMsgBtn");
                        aRouter.withString("avatar_url", userProfile != null ? userProfile.avatarURL : null);
                        aRouter.navigation(getContext());
                        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("InfCardMsgBtnClick").setOperType(getFollowStatus()).setSource
                                (getRoleLabel()).setReceiverId(Long.valueOf(userId))
                                .setContentId(Integer.valueOf(anchorId)).report();
                    } else {
                        ProfileLikeHelper.likeUser(userId, 4, null, new TimerTickListener(this));
                    }
                }
                break;
            case R.id.dismiss_click_view:
                dismiss();
                break;
            case R.id.attention_view:
                // reportUser drops repeat taps while a follow request is pending, but the click
                // event below is still reported for every tap.
                reportUser(userId, source);
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("InfCardFollowBtnClick").setOperType(getFollowStatus()).setSource
                        (getRoleLabel()).setReceiverId(Long.valueOf(userId))
                        .setContentId(Integer.valueOf(anchorId)).report();
                break;
            case R.id.end_mic_tv:
                // Ending a member's link-mic needs a confirmation first. EndLinkMicConfirmListener
                // receives this dialog so it can act on the card's member.
                AppCommonDialog confirm = AppCommonDialog.create(getContext());
                confirm.setContentText(getContext().getString(R.string.live_micwindow_dis_confirm));
                confirm.setListener(new EndLinkMicConfirmListener(this));
                confirm.show();
                break;
            case R.id.report_stop_say:
                showBanDialog();
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("InfCardMidBtnClick").setOperType("Ban").setReceiverId(Long.valueOf
                        (userId)).setContentId(Integer.valueOf(anchorId)).report();
                break;
            case R.id.report_view:
                // Picks report scene 5 when the member is the anchor or on a seat, and 4 for
                // anyone else. For example, with userId equal to anchorId the scene is 5 whatever
                // the seat state.
                int scenes = userId == anchorId || activity.isSeatOccupied((int) userId, true) ? 5 : 4;
                ReportHelper.showReportDialog(activity, scenes, userId, source, new ReportResultCallback(this));
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("InfCardReportBtnClick").setOperType(getFollowStatus()).setSource
                        (getRoleLabel()).setReceiverId(Long.valueOf(userId))
                        .setContentId(Integer.valueOf(anchorId)).report();
                break;
            case R.id.live_guard_layout:
                // The card leaves EventBus and closes before the guard dialog opens, so only the
                // new dialog stays on screen.
                unregisterAndDismiss();
                LiveGuardDialog dialog = new LiveGuardDialog(activity);
                dialog.open(userId, anchorId, "LiveHouseInfCardGuardLabel");
                dialog.showFromBottom();
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("InfCardGuardLabelClick").setOperType(getFollowStatus()).setSource
                        (getRoleLabel()).setReceiverId(Long.valueOf(userId))
                        .setContentId(Integer.valueOf(anchorId)).report();
                break;
            case R.id.cp_avatar_view:
                // Opens the PK dialog for this member in the anchor's room, then reports a CP
                // click carrying the current cpScore.
                activity.showPkDialog(userId, anchorId, 2);
                AccessPointEvent.newInstance().setResourceKey("SFWeeklyCP")
                        .setAccessPoint(2)
                        .setAccessPointDesc("CP位点击")
                        .setExtInt1(2)
                        .setExtInt2(cpScore)
                        .report();

                break;
            default:
                break;
        }
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from EventBus when the window goes away. The web view is released and nulled
        // so refreshCpInfo's null check skips posting afterwards.
        EventBusUtil.unregisterIfPresent(this);
        if (animationWebView != null) {
            animationWebView.release();
            animationWebView = null;
        }
    }

    /**
     * 关注事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(SyncFollowEvent event) {
        // The follow event carries the member id in its userId field. Only events for the
        // member on this card update the button, and never on one's own card, where the follow
        // button is hidden.
        if (event != null && event.getUserId() == userId && !isSelf()) {
            updateFollowButton(event.isFollowed());
        }
    }

    /**
     * 喜欢事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(ProfileLikeEvent event) {
        // The like is applied only once a profile has loaded. Before that, the event is dropped
        // and bindUserInfo shows the fetched like state instead.
        if (event != null && event.userId == userId && !isSelf()) {
            if (userProfile != null) {
                userProfile.setLiked();
                updateLikeButton(true);
            }
        }
    }

    @Subscribe
    public void onPayEvent(IntHolder5 event) {
        // On a holder value of 2 the member info is fetched again with shouldShow false, which
        // refreshes the open card.
        if (event.value == 2) {
            loadMemberInfo(false, userId);
        }
    }

    private void postLayoutUpdate() {
        // Posts AdjustHeightTask to the dialog layout's message queue so it runs later on the UI
        // thread, after the freshly inflated views are in place.
        dialogLayout.post(new AdjustHeightTask(this));
    }

    final String getFollowStatus() {
        // Yields "NotFollow" until a profile has loaded, then follows isHasFollow.
        return userProfile == null ? "NotFollow" : userProfile.isHasFollow ? "Followed" : "NotFollow";
    }

    final String getRoleLabel() {
        // Checks self first, then anchor or seated guest. A seated member who is also the viewer
        // is labelled "IsSelf", and the anchor gets "IsHostOrGuests" without a seat check.
        return userId == UserInfoManager.getInstance().getMemberId() ?
                "IsSelf" : userId == anchorId ||
                activity.isSeatOccupied((int) userId, true) ?
                "IsHostOrGuests" : "IsAudience";
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Inflates the card and looks up every view. The branches below then set visibility by
        // role, so userId, anchorId and isHostView must already be set, as initData does.
        setContentView(getLayoutInflater().inflate(R.layout.popup_window_live_user_profile_layout, null, false));
        avatarView = findViewById(R.id.avatar_view);
        guardLayout = findViewById(R.id.live_guard_layout);
        profileView = findViewById(R.id.profile_view);
        chatView = findViewById(R.id.chat_view);
        attentionView = findViewById(R.id.attention_view);
        dialogButton = findViewById(R.id.dialog_btn);
        reportView = findViewById(R.id.report_view);
        reportStopSayView = findViewById(R.id.report_stop_say);
        endMicView = findViewById(R.id.end_mic_tv);
        viewLine = findViewById(R.id.view_line);
        vipIconView = findViewById(R.id.vip_icon_view);
        richesIconView = findViewById(R.id.riches_icon_view);
        cpAvatarView = findViewById(R.id.cp_avatar_view);
        fansCountView = findViewById(R.id.fans_count_tv);
        dayRankView = findViewById(R.id.tv_day_rank);
        weekRankView = findViewById(R.id.tv_week_rank);
        animationWebView = findViewById(R.id.web_view_animation);
        dialogLayout = findViewById(R.id.dialog_layout);
        dismissClickView = findViewById(R.id.dismiss_click_view);
        // On one's own card the middle and report buttons become INVISIBLE, which keeps their
        // space. Ban, divider and follow views become GONE, and chat is greyed out and disabled.
        if (isSelf()) {
            dialogButton.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(dialogButton, View.INVISIBLE);
            reportView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(reportView, View.INVISIBLE);
            reportStopSayView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(reportStopSayView, View.GONE);
            viewLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewLine, View.GONE);
            chatView.setTextColor(Color.parseColor("#33221c33"));
            chatView.setEnabled(false);
            chatView.setText("聊天");
            attentionView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(attentionView, View.GONE);
            View attentionLineView = findViewById(R.id.attention_line_view);
            attentionLineView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(attentionLineView, View.GONE);
        } else if (isHostView || (activity.isManager && anchorId != userId)) {
            // For a seated member only a manager gets the end-mic button. A host who is not a
            // manager gets extra padding on the report button instead. Either way the ban button
            // stays hidden.
            if (activity.isSeatOccupied((int) userId, true)) {
                if (activity.isManager) {
                    linkMicSeat = MicQueueManager.locateLinkingMember(userId);
                    endMicView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(endMicView, View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewLine, View.VISIBLE);
                } else {
                    endMicView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(endMicView, View.GONE);
                    viewLine.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewLine, View.GONE);
                    reportView.setPadding(DimensionUtils.dpToPx(getContext(), 20), 0, DimensionUtils.dpToPx
                            (getContext(), 20), DimensionUtils.dpToPx(getContext(), 10));
                }
                reportView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(reportView, View.VISIBLE);
                reportStopSayView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(reportStopSayView, View.GONE);
            } else {
                // A member who is not seated can be both reported and banned, split by the divider
                // line.
                reportView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(reportView, View.VISIBLE);
                reportStopSayView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(reportStopSayView, View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewLine, View.VISIBLE);
            }
        } else {
            // Ordinary viewers looking at someone else get only the report button on top of the
            // layout defaults.
            reportView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(reportView, View.VISIBLE);
        }
        postLayoutUpdate();
    }

    /**
     * 修正窗口大小 跟位置
     */
    private void adjustWindowSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display != null && getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The window takes the full display width and parent height, 20 pixels above the
            // default y position, so the card's own layout handles positioning.
            lp.width = display.getWidth();
            lp.x = 0;//新位置X坐标
            lp.y = -20;//新位置Y坐标
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
            getWindow().setAttributes(lp);
        }
    }

    final boolean isLinkMicEnabled() {
        // Link-mic invites are offered only in host view and only when the viewer's own gender
        // code is 1.
        return UserInfoManager.getInstance().getGender() == 1 && isHostView;
    }

    private boolean isSelf() {
        return userId == UserInfoManager.getInstance().getMemberId();
    }

    final String getSourceTag() {
        return voiceLive ? "2" : "1";
    }

    final void inviteLinkMic() {
        // Calls liveService, so initData must have created it first. The reply goes to
        // LinkMicCallback with this dialog.
        NetworkManager.newLifecycleRequestBuilder(null).createCall(liveService.inviteLinkMic(userId)).subscribe(new
                LinkMicCallback(this));
    }

    private void showBanDialog() {
        // Passes !isHostView to StopSayDialog.newInstance, so the ban dialog differs between host
        // view and a manager outside host view.
        StopSayDialog dialog = StopSayDialog.newInstance(getContext(), !isHostView);
        dialog.setOptionListener(new ProgressCallback(this));
        dialog.show();
    }

    private void loadUserFashion(long memberId) {
        // Fetches the member's fashion data with a second argument of 0. FashionEffectsCallback
        // receives the result with this dialog.
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(ProfileService.class).getUserFashion(memberId, 0))
                .subscribe(new FashionEffectsCallback(this));
    }

    final void unregisterAndDismiss() {
        // Unregisters before dismissing, so no EventBus event reaches the card while it closes.
        EventBusUtil.unregisterIfPresent(this);
        dismiss();
    }

    private void bindClickListeners() {
        ViewUtils.setOnClickListener(profileView, this);
        ViewUtils.setOnClickListener(chatView, this);
        ViewUtils.setOnClickListener(attentionView, this);
        ViewUtils.setOnClickListener(reportStopSayView, this);
        ViewUtils.setOnClickListener(reportView, this);
        ViewUtils.setOnClickListener(guardLayout, this);
        ViewUtils.setOnClickListener(avatarView, this);
        ViewUtils.setOnClickListener(vipIconView, this);
        ViewUtils.setOnClickListener(richesIconView, this);
        ViewUtils.setOnClickListener(cpAvatarView, this);
        ViewUtils.setOnClickListener(dismissClickView, this);
        ViewUtils.setOnClickListener(endMicView, this);
        // The middle button is the only one not routed through onClick. Its handler decides what
        // to do from the card state, such as sendGiftMode.
        dialogButton.setOnClickListener(new MidButtonClickHandler(this));
    }

    /**
     * @param userId 名片详情人的memberID
     */
    public void initData(long userId, boolean isHost, int anchorId, String sourceTag, Callback callback) {
        // Fields are assigned before initViews because its role checks read userId, anchorId and
        // isHostView. The service must exist before loadMemberInfo, and EventBus registration
        // comes last, once views and requests are ready.
        liveService = NetworkManager.createService(LiveService.class);
        this.isHostView = isHost;
        this.userId = userId;
        this.anchorId = anchorId;
        this.source = sourceTag;
        this.callback = callback;
        initViews();
        bindClickListeners();
        loadUserFashion(userId);
        loadMemberInfo(true, userId);
        EventBusUtil.registerIfAbsent(this);
    }


    private void loadMemberInfo(boolean shouldShow, long userId) {
        // shouldShow is true on first load from initData and false on refresh from onPayEvent.
        // CardInfoCallback gets this flag together with this dialog.
        NetworkManager.newLifecycleRequestBuilder(null).createCall(liveService.getMemberInfo(userId))
                .subscribe(new CardInfoCallback(this, shouldShow));
    }

    private void updateLikeButton(boolean liked) {
        // Liked shows the chat label in a dark color. Not liked shows the like label in purple,
        // and onClick then sends a like instead of opening chat.
        if (liked) {
            chatView.setText("聊天");
            chatView.setTextColor(Color.parseColor("#221c33"));
        } else {
            chatView.setText("喜欢");
            chatView.setTextColor(Color.parseColor("#815ef5"));
        }
    }

    void refreshCpInfo(MineFashionData data) {
        // The position task is posted only while the animation web view still exists, meaning
        // before onDetachedFromWindow has released it.
        if (animationWebView != null) {
            dialogLayout.post(new PositionPopupTask(this));
        }
    }

    void bindUserInfo(UserProfileEntity userProfile) {
        // Stores the profile first so later clicks and events can read it. It then tags the
        // animation web view with the member's object id and nickname.
        this.userProfile = userProfile;
        ShowUtils.attachExtraInfo(animationWebView, new UserExtraInfo(this.userProfile.objectID,
                this.userProfile.nickname));
        ImageUtils.displayOrShowPlaceholder(avatarView, ImageUrls.cropCenterSquare(userProfile
                .avatarURL, 120), R.drawable
                .default_circle_avatar);
        ((BoldTextView) findViewById(R.id.nick_name_tv)).setText(NumberFormatter.ellipsize(userProfile.nickname));
        if (!TextUtils.isEmpty(userProfile.introduction)) {
            ((TextView) findViewById(R.id.introduce_tv)).setText(userProfile.introduction);
        } else {
            ((TextView) findViewById(R.id.introduce_tv)).setText("TA还没有什么想说的");
        }
        // Builds "age constellation city " and leaves out empty parts, each kept part followed by
        // a space. For example age 25, no constellation and city X give "25 X ".
        String userInfoStr = userProfile.age + " " +
                (TextUtils.isEmpty(userProfile.constellation) ? "" : (userProfile.constellation + " ")) +
                (TextUtils.isEmpty(userProfile.workCity) ? "" : (userProfile.workCity + " "));
        ((TextView) findViewById(R.id.user_info_tv)).setText(userInfoStr);

        GradientTextView tvQueenHeart = findViewById(R.id.tv_queen_heart);
        // The score badge shows only on male profiles. Its padding depends on the digit count:
        // score 7 gets 21dp left, 42 gets 19dp left, and 150 gets 19dp left plus 8dp right.
        if (userProfile.isMale()) {
            tvQueenHeart.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvQueenHeart, View.VISIBLE);
            tvQueenHeart.setText(String.valueOf(userProfile.linkMicQueenScore));
            if (userProfile.linkMicQueenScore < 10) {
                tvQueenHeart.setPadding(DimensionUtils.dpToPx(getContext(), 21), 0, 0, 0);
            } else if (userProfile.linkMicQueenScore < 100) {
                tvQueenHeart.setPadding(DimensionUtils.dpToPx(getContext(), 19), 0, 0, 0);
            } else {
                tvQueenHeart.setPadding(DimensionUtils.dpToPx(getContext(), 19), 0, DimensionUtils
                        .dpToPx(getContext(), 8), 0);
            }
        } else {
            tvQueenHeart.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvQueenHeart, View.GONE);
        }
        //魅力值
        TextView tevUserInfoCharmValue = findViewById(R.id.tv_user_info_charm_value);
        tevUserInfoCharmValue.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tevUserInfoCharmValue, View.VISIBLE);
        tevUserInfoCharmValue.setText(getContext().getResources().getString(R.string.charm_value,
                userProfile.charmValue));

        // A missing guard list becomes an empty one, so setGuards never receives null and later
        // reads of the field see a list.
        if (userProfile.guardInfoList == null) {
            userProfile.guardInfoList = new ArrayList<>();
        }
        guardLayout.setGuards(userProfile.guardInfoList, isSelf());

        if (userProfile.isVip()) {
            vipIconView.setVisibility(View.VISIBLE);
        } else {
            vipIconView.setVisibility(View.GONE);
        }

        if (userProfile.hasWealthBadge()) {
            // The icon size text is "width;height", and each part is divided by 3 and rounded
            // half-up to two decimals before the dp conversion. For example "100;60" gives 33.33dp
            // by 20.00dp. With fewer than two non-empty parts the layout's own size is kept.
            if (!StringUtils2.isEmpty(userProfile.wealthInfo.userIIconSize)) {
                String[] size = userProfile.wealthInfo.userIIconSize.split(";");
                if (size.length >= 2 && !StringUtils2.isEmpty(size[0]) && !StringUtils2.isEmpty(size[1])) {
                    float w = new BigDecimal(Double.valueOf(size[0]) / 3).setScale(2, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
                    float h = new BigDecimal(Double.valueOf(size[1]) / 3).setScale(2, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(activity,
                            w), DimensionUtils.dpToPx(activity, h));
                    params.leftMargin = DimensionUtils.dpToPx(activity, 4);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    richesIconView.setLayoutParams(params);
                }
            }
            // Swaps every ".png" in the badge URL for "_userinfo_i.png", so "x/a.png" becomes
            // "x/a_userinfo_i.png". The request is bound to the activity's lifecycle, and
            // WealthBadgeCallback handles the loaded image.
            String url = userProfile.wealthInfo.newIconURL.replace(".png", "_userinfo_i.png");
            RequestBuilder wealthRequest = ImageLoader.newRequest();
            wealthRequest.bindTo(activity);
            wealthRequest.load(url);
            wealthRequest.into(new WealthBadgeCallback(this, userProfile));
        } else {
            richesIconView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(richesIconView, View.GONE);
        }

        ImageView genderIconView = findViewById(R.id.gender_icon_view);
        if (userProfile.isMale())
            genderIconView.setImageResource(R.drawable.icon_male);
        else
            genderIconView.setImageResource(R.drawable.icon_female);

        if (!isSelf()) {
            // The follow button is hidden on one's own card, so it is updated only for others.
            updateFollowButton(userProfile.isHasFollow);
        }
        // Outside host view, or for a seated member, the middle button means gifting, but only to
        // the anchor or a seated member. Anyone else gets an invisible button. In host view, for a
        // member not seated, it becomes an invite button only when isLinkMicEnabled is true.
        // Otherwise it keeps its layout state.
        if (!isHostView || activity.isSeatOccupied((int) userId, true)) {
            if (userId == anchorId || activity.isSeatOccupied((int) userId, true)) {
                dialogButton.setBackgroundResource(R.drawable.common_button_bg);
                dialogButton.setText("送礼物");
                sendGiftMode = true;
                PageEvent.createClickEvent().setPageName("LiveHousePage")
                        .setElementName("InfCardMidBtnView")
                        .setOperType("SendGift")
                        .setReceiverId(Long.valueOf(userId))
                        .setContentId(Integer.valueOf(anchorId))
                        .report();
            } else {
                dialogButton.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(dialogButton, View.INVISIBLE);
            }
        } else if (isLinkMicEnabled()) {
            dialogButton.setBackgroundResource(R.drawable.common_button_bg);
            dialogButton.setText("立即连麦");
            sendGiftMode = false;
            AccessPointEvent.newInstance().setResourceKey("SFInvite").setAccessPoint(1).setAccessPointDesc("立即连麦按钮曝光").setExtString1("" + userId)
                    .setExtString2(getSourceTag())
                    .report();
        }

        UserProfileEntity.CpInfo cpInfo = userProfile.cpInfo;
        // A bound CP loads a circular avatar cropped to 70dp. Otherwise a default CP image is
        // shown.
        if (cpInfo != null && cpInfo.isCpBound()) {
            RequestBuilder cpRequest = ImageLoader.newRequest();
            cpRequest.bindTo(getContext());
            cpRequest.load(ImageUrls.cropCenterSquare(userProfile.cpInfo.cpAvatarURL, DimensionUtils.dpToPx
                    (getContext(), 70)));
            cpRequest.placeholderRes(R.drawable.default_circle_avatar);
            cpRequest.progressiveRendering();
            cpRequest.circle();
            cpRequest.into(cpAvatarView);
        } else {
            cpAvatarView.setImageResource(R.drawable.icon_cp_dialog_profile_default);
        }
        cpScore = userProfile.cpInfo != null ? userProfile.cpInfo.getCpStatusType() : 0;

        fansCountView.setText("粉丝 " + userProfile.fansCount);
        fansCountView.getPaint().setFakeBoldText(true);
        // Rank labels start out hidden and appear only when their value is non-empty.
        if (!StringUtils2.isEmpty(userProfile.dayRankInfoNum)) {
            dayRankView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dayRankView, View.VISIBLE);
            setRankText(dayRankView, userProfile.dayRankInfoNum);
        }
        if (!StringUtils2.isEmpty(userProfile.weekRankInfoNum)) {
            weekRankView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(weekRankView, View.VISIBLE);
            setRankText(weekRankView, userProfile.weekRankInfoNum);
        }

        // With only a day rank and no week rank, the day rank gets a 5dp right margin.
        if (!StringUtils2.isEmpty(userProfile.dayRankInfoNum) && StringUtils2.isEmpty(userProfile.weekRankInfoNum)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dayRankView.getLayoutParams();
            lp.rightMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 5);
            dayRankView.setLayoutParams(lp);
        }

        //喜欢
        if (!isSelf()) {
            // Chat is made visible after its label is set. On one's own card it keeps the disabled
            // state from initViews.
            updateLikeButton(userProfile.isLiked());
        }
        chatView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(chatView, View.VISIBLE);
        //埋点
        AccessPointEvent.newInstance().setResourceKey("SFWeeklyCP")
                .setAccessPoint(1)
                .setAccessPointDesc("CP位曝光")
                .setExtInt1(2)
                .setExtInt2(cpScore)
                .report();

    }

    private void setRankText(TextView tevInInf, String value) {
        // One-character ranks get 10dp right padding and longer ones 6dp. For example "5" gets
        // 10dp and "12" gets 6dp.
        if (value.length() < 2) {
            tevInInf.setPadding(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 3), 0,
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 10), 0);
        } else {
            tevInInf.setPadding(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 3), 0,
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(activity, 6), 0);
        }
        tevInInf.setText(value);
    }

    void updateFollowButton(boolean followed) {
        // Once followed, the button is disabled and greyed out, so a further tap does not reach
        // reportUser.
        if (followed) {
            attentionView.setEnabled(false);
            attentionView.setText("已关注");
            attentionView.setTextColor(Color.parseColor("#DAD9DB"));
        } else {
            attentionView.setEnabled(true);
            attentionView.setText("关注Ta");
            attentionView.setTextColor(Color.parseColor("#9463f7"));
        }
    }

    private void openProfile(long memberId) {
        // Opens another member's profile with the anchor id, unlike the self case in onClick,
        // which passes only the user id.
        Postcard aRouter = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        aRouter.withString("source", "LiveRoomProfile");
        aRouter.withLong("anchor_id", anchorId);
        aRouter.withLong("user_id", memberId);
        aRouter.navigation(getContext());
    }

    public static int colorToIndex(String colorStr) {
        // Maps four literal strings to indices 0 to 3, and any other string to 3. colorStr must be
        // non-null, because a switch on a null String throws NullPointerException.
        switch (colorStr) {
            case "-10510412":
                return 0;
            case "-10510413":
                return 1;
            case "-10510414":
                return 2;
            case "-10510415":
                return 3;
            default:
                return 3;
        }
    }

    void stopSay(long userId, int seconds) {
        // Bans the given member in this anchor's room for the given number of seconds. Failures go
        // to ErrorCallback with this dialog.
        NetworkManager.newLifecycleRequestBuilder(null).createCall(liveService.stopSay(userId, anchorId, seconds)).subscribe(new
                ErrorCallback(this));
    }

    /**
     * 加关注
     */
    private synchronized void reportUser(final long userId, String source) {
        // synchronized together with the requesting flag lets only one follow request start. Later
        // calls return at once until requesting is cleared elsewhere.
        if (requesting)
            return;
        requesting = true;
        FollowManager.follow(userId, source, null, new SongStateCallback(this), 3);
    }

    public void showDialog() {
        // Does nothing without an activity. Otherwise it pins the window to the bottom with the
        // bottom-popup animation and sizes it before show().
        if (activity != null) {
            ActivityHelper.prepare(activity);
            if (getWindow() != null) {
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.BottomPopupWindow);
            }
            adjustWindowSize();
            show();
            VdsAgent.showDialog(this);
        }
    }

    /**
     * Handed to initData and kept in the callback field for dismissal notice.
     */
    public interface Callback {
        void onDismiss();
    }
}
