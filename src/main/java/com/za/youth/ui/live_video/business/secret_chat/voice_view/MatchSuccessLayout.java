/*
 * Runs the screen shown after a secret-chat voice match: the static create factory inflates it and
 * stores the host and callback in static fields, then onFinishInflate wires views, the gift player
 * and click handlers and registers with EventBus, which onDetachedFromWindow undoes. handleState
 * receives message types from the host, reads the current match or gift message from courier, and
 * drives setSetCurrentStatus through status 0 (prepare layout with the avatar slide) and 2
 * (hang-up with a scheduled show or dismiss task), while status 1 shows the running call with
 * timer, wave and tips. Clicks toggle speaker and mute by sending bundles through notifyCourier,
 * ask the repository to follow or unmask the peer, and open a gift board whose GiftManager is
 * built lazily and dropped in hide. hide cancels pending handler tasks, timers and dialogs before
 * fading the view out.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.CoinBalanceEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.ReportHelper;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.gift.display.GiftDisplay;
import com.za.youth.ui.live_video.business.effect.GiftEffectManager;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatCallback;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatView;
import com.za.youth.ui.live_video.business.secret_chat.listener.CallStateListener;
import com.za.youth.ui.live_video.business.secret_chat.repository.SecretChatInfoRepository;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.helper.GiftManager;
import com.za.youth.ui.live_video.message.GiftMessage;
import com.za.youth.ui.live_video.message.O2oAudioMatchMessage;
import com.za.youth.ui.live_video.widget.TipsTextView;
import com.za.youth.ui.live_video.widget.WaveLineView;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util.AppState;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.CountDownTextView;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener, count-down listener and repository callback, so every view and
 * the repository report back to this one instance.
 */
public class MatchSuccessLayout extends BaseSecretChatView
        implements View.OnClickListener,
        CountDownTextView.CountDownListener,
        CallStateListener {
    private CountDownTextView countDownView;
    private TextView nickNameView;
    private TextView likeView;
    private ImageView avatarView;
    private GiftLayout giftLayout;
    private WaveLineView waveLineView;

    private View normalLayout;
    private View prepareLayout;
    private ImageView leftAvatarView;
    private ImageView rightAvatarView;

    private TextView muteButton;
    private TextView handsFreeButton;
    private TextView maskButton;
    private TextView sendGiftButton;
    private View closeButton;
    private View reportButton;
    private TextView anonymousTipsView;
    private View normalInfoLayout;
    private TextView hangUpView;
    private ImageView vipIconView;
    private ImageView genderIconView;
    private TextView infoView;

    private AppCommonDialog reportDialog;
    private AppCommonDialog leaveDialog;

    /**
     * Starts true and is restored to true by resetView; the hands-free label and icon are derived
     * from it.
     */
    private boolean speakerOn = true;
    /**
     * Starts false and is restored to false by resetView; the mute icon is derived from it.
     */
    private boolean voiceMuted = false;
    /**
     * Set by showMatchInfo to match whether the peer's identity is currently masked.
     */
    private boolean infoHidden;

    /**
     * Receives this as its listener, so its answers arrive through onUserOnline and onUserInfo.
     */
    private SecretChatInfoRepository matchPresenter;
    GiftManager giftManager;
    private GiftEffectManager greatGiftQueue;

    TipsTextView tipsView;

    LottieAnimationView matchAnimView;
    View leftAvatarLayout;
    View rightAvatarLayout;
    GiftDialog giftBoard;

    private View nickNameLayout;
    View guideView;

    /**
     * Gender code 1 counts as female here; showMatchInfo copies this into maskEnabled only when
     * asked to reload it.
     */
    private boolean isFemale() {
        return UserInfoManager.getInstance().getUser().gender == 1;
    }

    /**
     * Decides whether the mask button is enabled with its first label or disabled with its second;
     * onUserInfo forces it to false.
     */
    private boolean maskEnabled;

    /**
     * Chooses between the leave-confirm dialog and a direct showPage on close, and between the
     * delayed show task and the immediate dismiss task on status 2; startMatch clears it.
     */
    boolean isLeaving = false;

    /**
     * Begins at 0 and is only compared in case 2, so repeated status 2 calls do nothing while 0
     * and 1 re-run their setup every time.
     */
    private int currentStatus = 0;

    /**
     * Carries the status-2 show and dismiss tasks; hide removes everything queued on it so none of
     * them runs after the page is hidden.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public MatchSuccessLayout(@NonNull Context context) {
        this(context, null);
    }

    public MatchSuccessLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchSuccessLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Created before the views are wired so that any click handler can use it immediately.
        matchPresenter = new SecretChatInfoRepository(this);

        findViews();
        initComponents();
        bindClickListeners();

        // Paired with the unregister in onDetachedFromWindow; without it the two @Subscribe
        // methods never receive pay or coin events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // giftPlayer is built in initComponents, so this relies on onFinishInflate having run
        // before detach.
        giftPlayer.clearQueue();
        leftAvatarLayout.clearAnimation();
        rightAvatarLayout.clearAnimation();
    }

    private void findViews() {

        countDownView = findViewById(R.id.count_down_tv);
        nickNameView = findViewById(R.id.nick_name_or_tips_view);
        nickNameView.getPaint().setFakeBoldText(true);
        likeView = findViewById(R.id.like_view);
        avatarView = findViewById(R.id.avatar_view);
        waveLineView = findViewById(R.id.waveLineView);
        normalLayout = findViewById(R.id.match_success_normal_layout);
        prepareLayout = findViewById(R.id.match_success_prepare_layout);
        leftAvatarView = findViewById(R.id.left_avatar_view);
        rightAvatarView = findViewById(R.id.right_avatar_view);
        muteButton = findViewById(R.id.voice_mute_btn);
        handsFreeButton = findViewById(R.id.voice_hands_free_btn);
        maskButton = findViewById(R.id.voice_mask_btn);
        sendGiftButton = findViewById(R.id.send_gift_btn);
        closeButton = findViewById(R.id.match_success_close);
        reportButton = findViewById(R.id.iv_secret_chat_report_bad);
        anonymousTipsView = findViewById(R.id.anonymous_tips_tv);
        normalInfoLayout = findViewById(R.id.match_success_normal_info_show_layout);
        hangUpView = findViewById(R.id.hang_up_tv);
        giftLayout = findViewById(R.id.gift_layout);
        tipsView = findViewById(R.id.match_success_tips_tv);
        tipsView.getPaint().setFakeBoldText(true);

        matchAnimView = findViewById(R.id.match_success_anim_view);
        leftAvatarLayout = findViewById(R.id.left_avatar_layout);
        rightAvatarLayout = findViewById(R.id.right_avatar_layout);
        nickNameLayout = findViewById(R.id.nick_name_layout);
        vipIconView = findViewById(R.id.vip_icon_view);
        genderIconView = findViewById(R.id.gender_icon_view);
        guideView = findViewById(R.id.guide_view);
        infoView = findViewById(R.id.info_tv);
    }

    private void initComponents() {
        // Automatic text updates are off and the count increases, so the time text is only written
        // by onTick on whole-second ticks.
        countDownView.setTextUpdateEnabled(false);
        countDownView.setNumIsIncrease(true);
        countDownView.setTextFormat(new CountDownTextView.DefaultTimeFormatter());
        // Both tips intervals are 10 * 1000 ms, i.e. ten seconds each.
        tipsView.setIntervals(10 * 1000, 10 * 1000);
        // The gift player is attached to giftLayout here, before any incoming gift can be queued
        // by handleState.
        giftPlayer = new GiftDisplay(giftLayout, getContext());
        giftPlayer.setMode(1);
    }

    private void bindClickListeners() {
        likeView.setOnClickListener(this);
        countDownView.setCountDownListener(this);

        avatarView.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        maskButton.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        // The callback holds this layout, so animation events from giftLayout are handled on
        // behalf of this screen.
        giftLayout.setAnimListener(new GiftLayoutCallback(this));
    }

    /**
     * Picks one of two labels and top icons from speakerOn; call it after every change to
     * speakerOn so the button never shows a stale state.
     */
    private void updateSpeakerButton() {
        if (speakerOn) {
            handsFreeButton.setText("\u542c\u7b52");
            handsFreeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_secret_chat_btn_ear, 0, 0);
        } else {
            handsFreeButton.setText("\u514d\u63d0");
            handsFreeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_secret_chat_btn_voice_open, 0, 0);
        }
    }

    /**
     * Only the top icon changes with voiceMuted; the text stays as laid out.
     */
    private void updateMuteButton() {
        if (voiceMuted) {
            muteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_has_client, 0, 0);
        } else {
            muteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_secret_chat_btn_client, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_view:
                O2oAudioMatchMessage msg = getImMatchSuccessMsg();
                if (msg != null) {
                    // The follow request targets the peer who sent the match message; without a
                    // message the tap is ignored.
                    matchPresenter.requestMatch(msg.fromUserId);
                    PageEvent.createClickEvent().setPageName("WhisperIngPage").setElementName("FollowBtnClick")
                            .setOperType(getGenderOperaType()).setReceiverId(msg.fromUserId).report();
                }
                break;
            case R.id.voice_hands_free_btn:
                // The flag is flipped first, then the new value is sent under "is_set_speaker"
                // with code 22, then the button is redrawn, so the button always shows the value
                // just sent.
                speakerOn = !speakerOn;
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_set_speaker", speakerOn);
                notifyCourier(22, bundle);
                updateSpeakerButton();
                break;
            case R.id.voice_mute_btn:
                // Same pattern as the speaker toggle, sending the flipped flag under
                // "is_mute_voice" with code 23.
                voiceMuted = !voiceMuted;
                bundle = new Bundle();
                bundle.putBoolean("is_mute_voice", voiceMuted);
                notifyCourier(23, bundle);
                updateMuteButton();
                break;
            case R.id.voice_mask_btn:
                if (getImMatchSuccessMsg() != null) {
                    long userId = getImMatchSuccessMsg().fromUserId;
                    // Asks the repository to unmask towards the peer; its reply comes back through
                    // onUserInfo, which locks the mask button.
                    matchPresenter.openChat(userId);
                    PageEvent.createClickEvent().setPageName("WhisperIngPage").setElementName("ShowFaceBtnClick")
                            .setOperType(getGenderOperaType()).setReceiverId(userId).report();
                }
                break;
            case R.id.send_gift_btn:
                // AppState.value is set to 1003 before the board opens.
                AppState.value = 1003;
                showGiftBoard();
                if (getImMatchSuccessMsg() != null) {
                    PageEvent.createClickEvent().setPageName("WhisperIngPage").setElementName("SentGiftBtnClick")
                            .setReceiverId(getImMatchSuccessMsg().fromUserId).report();
                }
                break;
            case R.id.match_success_close:
                // With isLeaving set the user must confirm in a dialog; otherwise the page
                // switches to 16 at once.
                if (isLeaving) {
                    showLeaveDialog();
                    if (getImMatchSuccessMsg() != null) {
                        PageEvent.createClickEvent().setPageName("WhisperIngPage").setElementName("LeaveBtnClick")
                                .setReceiverId(getImMatchSuccessMsg().fromUserId).report();
                    }

                } else {
                    showPage(16);
                }
                break;
            case R.id.iv_secret_chat_report_bad:
                // 测试模式下切换日志面板
                if (TestPanelView.isTestEnabled() && getContext() instanceof SecretChatActivity) {
                    // The panel belongs to SecretChatActivity, which is why the context type is
                    // checked before this cast; a tap flips it between visible and gone.
                    ScrollView logView = ((SecretChatActivity) getContext()).testPanelView;
                    if (logView.getVisibility() == VISIBLE) {
                        logView.setVisibility(GONE);
                    } else {
                        logView.setVisibility(VISIBLE);
                    }
                } else {
                    if (getImMatchSuccessMsg() == null) {
                        // Returns rather than breaking, so without a match message no report
                        // dialog and no click event are produced.
                        return;
                    }
                    // The report dialog gets kind 2, the peer id and a ReportCallback bound to
                    // this layout; the context must be a BaseActivity for the cast.
                    ReportHelper.showReportDialog((BaseActivity) getContext(), 2,
                            getImMatchSuccessMsg().fromUserId, null, new ReportCallback(this));
                    if (getImMatchSuccessMsg() != null) {
                        PageEvent.createClickEvent().setPageName("WhisperIngPage").setElementName("ReportBtnClick")
                                .setReceiverId(getImMatchSuccessMsg().fromUserId).report();
                    }
                }
                break;

            default:
        }
    }

    @Override
    public void onTick(CountDownTextView view, String text, long duration, float percent, boolean passSecond) {
        switch (view.getId()) {
            case R.id.count_down_tv:
                if (passSecond) {
                    countDownView.setText(text);
                }
                break;
        }
    }

    @Override
    public void onFinish(CountDownTextView view) {

    }

    @Override
    public void onUserOnline(long userId, boolean online) {
        setLikeViewHasFollow(online);
    }

    @Override
    public void onUserInfo(long userId, String info) {
        ToastUtils.show(getContext(), info);
        maskEnabled = false;
        maskButton.setEnabled(false);
        maskButton.setText("\u5df2\u6458\u9762\u5177");
    }

    @Override
    public void reset() {
        stopTimers();
        countDownView.stop();
    }

    private void stopTimers() {
        countDownView.cancelTimer();
        waveLineView.pauseAnimation();
    }

    @Override
    public void show(int prePageFlag) {
        super.show(prePageFlag);
        tipsView.hide();
        clearAnimation();
    }

    /**
     * Built lazily with type 2 and a coin listener; hide nulls both this and giftBoard, so
     * whenever giftBoard is non-null the manager is too.
     */
    protected GiftManager getGiftManager() {
        if (giftManager == null) {
            giftManager = new GiftManager(getContext(), 2);
            giftManager.setCoinListener(new GiftSendCallback(this));
        }
        return giftManager;
    }

    @Subscribe
    public void onPayEvent(IntHolder5 event) {
        // Only pay event value 3 refreshes the balance.
        if (event.value == 3 && giftManager != null) {
            giftManager.stopChatPresenter();
        }
    }

    @Subscribe
    public void onSyncCoinEvent(CoinBalanceEvent event) {
        if (event != null && giftManager != null) {
            giftManager.updateCoinBalance(event.balance);
        }
    }



    /**
     * Case 2 ends the call view and schedules a task, case 1 shows the running call, case 0 shows
     * the prepare view with the avatar slide; any other value changes no view but is still stored
     * in currentStatus.
     */
    final void setSetCurrentStatus(int status) {
        switch (status) {
            case 2:
                if (status == currentStatus) {
                    return;
                }
                reportButton.setVisibility(GONE);
                closeButton.setVisibility(GONE);
                hangUpView.setVisibility(VISIBLE);
                normalInfoLayout.setVisibility(GONE);

                if (isLeaving) {
                    // Both tasks go through mainHandler, so hide can cancel them; with isLeaving
                    // the show task waits 2000 ms, otherwise the dismiss task is queued with no
                    // delay and runs after the current message.
                    mainHandler.postDelayed(new MatchSuccessShowTask(this), 2000);
                } else {
                    mainHandler.postDelayed(new MatchSuccessDismissTask(this), 0);
                }
                break;

            case 1:
                reportButton.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);
                hangUpView.setVisibility(GONE);

                normalLayout.setVisibility(VISIBLE);
                normalInfoLayout.setVisibility(VISIBLE);
                prepareLayout.setVisibility(GONE);
                O2oAudioMatchMessage msg = getImMatchSuccessMsg();
                // Passing false for both flags keeps the mask state as last loaded and masks the
                // peer if the message says to hide info.
                showMatchInfo(msg, false, false);

                countDownView.setVisibility(VISIBLE);
                waveLineView.resumeAnimation();
                // The counter was reset to 0 in status 0, so it counts up from zero here while the
                // wave animation resumes.
                countDownView.start();

                // Without chat words from courier the tips keep their previous texts and are not
                // restarted.
                if (courier.getChatWords() != null) {
                    tipsView.setTexts(courier.getChatWords().wordsInChat);
                    tipsView.restart();
                }

                break;

            case 0:
                reportButton.setVisibility(GONE);
                closeButton.setVisibility(VISIBLE);

                // Zeroes the counter so the count-up that status 1 starts begins from nothing for
                // each new match.
                countDownView.setTotalTime(0);
                normalLayout.setVisibility(GONE);
                prepareLayout.setVisibility(VISIBLE);
                loadAvatars();
                playMatchAnimation();
                waveLineView.pauseAnimation();
                break;

            default:
        }

        currentStatus = status;
    }

    /**
     * Needs both the match message and courier info; the left image shows the peer (or the mask
     * icon when info is hidden) and the right the current user, each cropped square at 160 with a
     * default avatar fallback.
     */
    private void loadAvatars() {
        O2oAudioMatchMessage msg = getImMatchSuccessMsg();
        if (msg == null || courier.getInfo() == null) {
            return;
        }

        String fromAvatar = msg.fromAvatar;
        String avatarCurrent = UserInfoManager.getInstance().getUser().avatarURL;
        if (msg.o2oaudioHideInfo) {
            leftAvatarView.setImageResource(R.drawable.icon_secret_chat_mask);
        } else {
            ImageUtils.displayOrShowPlaceholder(leftAvatarView,
                    ImageUrls.cropCenterSquare(fromAvatar, 160), R.drawable.default_avatar);
        }

        ImageUtils.displayOrShowPlaceholder(rightAvatarView,
                ImageUrls.cropCenterSquare(avatarCurrent, 160), R.drawable.default_avatar);
    }

    /**
     * Gender 0 maps to "IsMale"; every other value reports "IsFemale".
     */
    private String getGenderOperaType() {
        return UserInfoManager.getInstance().getUser().gender == 0 ? "IsMale" : "IsFemale";
    }

    /**
     * Slides the avatars inward from off-screen: with 200 dp converted to 400 px, the left layout
     * moves from -400 to 100 and the right from 400 to -100 over 1200 ms, so they end overlapped
     * past the centre.
     */
    private void playMatchAnimation() {
        int renderWidth = DimensionUtils.dpToPx(getContext(), 200);
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftAvatarLayout, "translationX",
                -renderWidth, 100);
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightAvatarLayout, "translationX",
                renderWidth, -100);

        leftAnimator.setDuration(1200);
        rightAnimator.setDuration(1200);

        // 隐藏指南
        guideView.setVisibility(GONE);
        matchAnimView.setVisibility(GONE);

        // 向中间移动
        rightAnimator.addListener(new MatchSuccessSlideAnimListener(this));
        leftAnimator.start();
        rightAnimator.start();

        // Old listeners are removed first so repeated matches do not stack fade callbacks on the
        // same Lottie view.
        matchAnimView.removeAllAnimatorListeners();
        matchAnimView.addAnimatorListener(new MatchSuccessFadeAnimListener(this));
    }

    /**
     * Returns null when courier is unset or has no match message, so every caller checks for null
     * before using fromUserId.
     */
    final O2oAudioMatchMessage getImMatchSuccessMsg() {
        if (courier != null && courier.getO2oAudioMatch() != null) {
            return courier.getO2oAudioMatch();
        }
        return null;
    }

    @Override
    public void hide(int nextPageFlag) {
        // The order matters: pending handler tasks are dropped before timers stop and the fade
        // starts, so a queued show or dismiss task cannot run after hiding.
        super.hide(nextPageFlag);
        showPage(20);
        mainHandler.removeCallbacksAndMessages(null);
        stopTimers();
        dismissAfterDelay();
        if (reportDialog != null) {
            reportDialog.dismiss();
            reportDialog = null;
        }
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
        // The board is dismissed and released and the manager dropped together, so the next
        // showGiftBoard builds a fresh pair with new listeners.
        if (giftBoard != null) {
            giftBoard.dismiss();
            giftBoard.release();
            giftBoard = null;
            giftManager = null;
        }
    }

    /**
     * Clears the avatar tag and image, marks the peer as not followed, and returns speaker and
     * mute to their field defaults with both buttons redrawn.
     */
    final void resetView() {
        // 重置头像
        avatarView.setTag(R.id.imageTag, null);
        avatarView.setImageDrawable(null);

        // 关注按钮变为未关注
        setLikeViewHasFollow(false);
        speakerOn = true;
        voiceMuted = false;
        updateSpeakerButton();
        updateMuteButton();
    }

    private void dismissAfterDelay() {
        // Fades the whole layout out over 250 ms and lets MatchSuccessHideAnimListener handle the
        // end.
        fadeOut(this, 250, new MatchSuccessHideAnimListener(this));
    }

    /**
     * Status 0 is set before clearing isLeaving; the follow check is sent for the peer, and the
     * info is shown with shouldLoadMaskEnable true, the only place shown here that reloads
     * maskEnabled from gender.
     */
    private void startMatch(O2oAudioMatchMessage msg) {

        setSetCurrentStatus(0);
        isLeaving = false;
        matchPresenter.checkFollow(msg.fromUserId);
        showMatchInfo(msg, false, true);
        PageEvent.createViewEvent().setPageName("WhisperIngPage").setElementName("PageView")
                .setReceiverId(msg.fromUserId).setOperType(getGenderOperaType()).report();
    }

    @Override
    public void handleState(int messageType) {
        switch (messageType) {
            case 1:
                O2oAudioMatchMessage msg = getImMatchSuccessMsg();
                if (msg != null) {
                    startMatch(msg);
                    PageEvent.createResultEvent().setPageName("WhisperMatchPage").setElementName("MatchSuccess")
                            .setReceiverId(msg.fromUserId)
                            .report();
                }
                break;
            case 21:
                setSetCurrentStatus(2);
                break;
            case 15:
                // Passing true for userIsOnline forces the real nickname and avatar even when the
                // message asks to hide info.
                showMatchInfo(getImMatchSuccessMsg(), true, false);
                break;
            case 24:
                GiftMessage giftMessage = courier.getGift();
                // Gifts whose sender id equals the current member id are skipped, so only gifts
                // from the peer are played here.
                if (giftMessage != null
                        && giftMessage.senderID != UserInfoManager.getInstance().getMemberId()) {
                    GiftInfo giftInfo = new GiftInfo(giftMessage.iconURL, giftMessage.giftName, giftMessage.receiverID);
                    giftInfo.sent = true;
                    giftInfo.count = giftMessage.count;
                    giftPlayer.addGift(giftInfo);
                }
                break;

            default:
        }
    }

    /**
     * With o2oaudioHideInfo true and userIsOnline false the peer shows as the mask icon with
     * anonymous tips and no follow button; with either flag the other way the nickname, avatar and
     * follow button appear.
     */
    private void showMatchInfo(O2oAudioMatchMessage msg, boolean userIsOnline, boolean shouldLoadMaskEnable) {
        if (msg == null) {
            return;
        }
        if (msg.o2oaudioHideInfo && !userIsOnline) {
            avatarView.setImageResource(R.drawable.icon_secret_chat_mask);
            anonymousTipsView.setVisibility(VISIBLE);
            likeView.setVisibility(INVISIBLE);
            infoHidden = true;
            nickNameLayout.setVisibility(GONE);
        } else {
            nickNameLayout.setVisibility(VISIBLE);
            nickNameView.setText(msg.fromNickname);
            ImageUtils.displayOrShowPlaceholder(avatarView,
                    ImageUrls.cropCenterSquare(msg.fromAvatar, 160), R.drawable.default_avatar);
            likeView.setVisibility(VISIBLE);
            anonymousTipsView.setVisibility(GONE);
            infoHidden = false;
        }
        // 基本信息
        if (msg.vip) {
            vipIconView.setVisibility(VISIBLE);
        } else {
            vipIconView.setVisibility(GONE);
        }

        // Gender 0 gets the male icon; any other value gets the female icon.
        if (msg.fromGender == 0) {
            genderIconView.setImageResource(R.drawable.icon_male);
        } else {
            genderIconView.setImageResource(R.drawable.icon_female);
        }

        infoView.setText(msg.getUserBrief());

        // A current user with gender 0 never sees the mask button; for everyone else it is shown
        // and maskEnabled picks its enabled state and label.
        if (UserInfoManager.getInstance().getUser() != null
                && UserInfoManager.getInstance().getUser().gender == 0) {
            maskButton.setVisibility(GONE);
        } else {
            maskButton.setVisibility(VISIBLE);
            if (shouldLoadMaskEnable) {
                maskEnabled = isFemale();
            }

            if (maskEnabled) {
                maskButton.setEnabled(true);
                maskButton.setText("\u6458\u9762\u5177");
            } else {
                maskButton.setEnabled(false);
                maskButton.setText("\u5df2\u6458\u9762\u5177");
            }
        }
    }

    /**
     * Followed state disables the button so it cannot be tapped again; the unfollowed state
     * re-enables it with the normal background and icon.
     */
    private void setLikeViewHasFollow(boolean hasFollow) {
        if (hasFollow) {
            likeView.setText(R.string.had_follow);
            likeView.setBackgroundResource(R.drawable.secret_chat_attention_diable_btn_bg);
            likeView.setEnabled(false);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_has_attention, 0, 0, 0);
        } else {
            likeView.setText(R.string.attention);
            likeView.setBackgroundResource(R.drawable.secret_chat_attention_btn_bg);
            likeView.setEnabled(true);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_secret_chat_attention, 0, 0, 0);
        }
    }

    private void showLeaveDialog() {
        // A new dialog is created on each call and stored in leaveDialog, where hide dismisses it;
        // the listener holds this layout.
        leaveDialog = AppCommonDialog.create(getContext());
        leaveDialog.setContentText("\u4f60\u4eec\u6b63\u5728\u8fde\u7ebf\u4e2d\uff0c\u786e\u5b9a\u4e0d\u804a\u4e86\u5417\uff1f");
        leaveDialog.setSureText("\u4e0d\u804a\u4e86");
        leaveDialog.setCancelText("\u70b9\u9519\u4e86 ");
        leaveDialog.setListener(new SureCancelDialogListener(this));
        leaveDialog.show();
    }

    /**
     * Closes the gift board if it is on screen, then routes to the wallet tagged with the
     * "WhisperGiftBoard" source.
     */
    final void openWallet() {
        if (giftBoard != null && giftBoard.isShowing()) {
            giftBoard.dismiss();
        }
        com.alibaba.android.arouter.facade.Postcard routerPostcard = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
        routerPostcard.withString("source", "WhisperGiftBoard");
        routerPostcard.navigation();
    }

    final void showNoVipTip() {
        // Shows the no-VIP message and routes to the VIP center with the same source tag, using
        // this view's context for navigation.
        ToastUtils.showResource(getContext(), R.string.gift_no_vip);
        com.alibaba.android.arouter.facade.Postcard routerPostcard = ZARouter.getInstance().getARouter("/vipcenter/vipCenterActivity");
        routerPostcard.withString("source", "WhisperGiftBoard");
        routerPostcard.navigation(getContext());
    }

    /**
     * Created in initComponents and cleared in onDetachedFromWindow; handleState case 24 feeds it
     * incoming gifts.
     */
    GiftDisplay giftPlayer;

    /**
     * Static, so they are shared by every instance and the latest create call overwrites them.
     */
    static SecretChatCallback chatCallback;
    static SecretChatView secretChatHost;

    /**
     * Reuses an existing board and only attaches its listeners when building a new one; the
     * free-gift listener is set again on every call.
     */
    public void showGiftBoard() {
        if (giftBoard == null) {
            giftBoard = new GiftDialog(getContext(), getGiftManager());
            giftBoard.setGiftSelectListener(new GiftPagerClickListener(this));
            giftBoard.setListener(new GiftWindowCallback(this));
        }
        // Safe to read the field here because the board is never non-null without the manager
        // having been created by getGiftManager.
        giftManager.setFreeGiftListener(new MatchSuccessGiftListCallback(this));
        giftBoard.showFullscreen();
        if (getImMatchSuccessMsg() != null) {
            PageEvent.createViewEvent().setPageName("WhisperIngPage").setElementName("GiftBoardView").setReceiverId(getImMatchSuccessMsg().fromUserId).report();
        }
    }

    public void setGreatGiftQueue(GiftEffectManager giftManager) {
        greatGiftQueue = giftManager;
    }

    /**
     * Stores the host and callback before inflating, so they are set when onFinishInflate runs;
     * the layout root must be this class for the cast, and it is not attached to parent.
     */
    public static MatchSuccessLayout create(Context context, ViewGroup parent, SecretChatView host,
                                            SecretChatCallback callback) {
        chatCallback = callback;
        secretChatHost = host;
        return (MatchSuccessLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_secret_chat_match_success, parent, false);
    }
}
