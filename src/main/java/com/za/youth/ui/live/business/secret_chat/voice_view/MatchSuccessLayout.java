/*
 * Runs the voice secret-chat screen after a match. It has a prepare stage where the two avatars
 * slide together, then an in-call stage with the peer's details, an elapsed-time counter, a wave
 * line and the mute, speaker, mask, follow, gift, report and leave controls. Status codes passed
 * to onStatusEvent drive it: 1 starts a chat, 15 reveals the peer, 21 shows the hang-up state and
 * 24 plays a received gift. setSetCurrentStatus moves between statuses 0, 1 and 2, and the
 * entrance animation posts the switch to 1 on a main-thread handler. release tears down timers,
 * posted callbacks, dialogs and the gift board, while EventBus pay and coin events feed the lazily
 * built GiftManager.
 */
package com.za.youth.ui.live.business.secret_chat.voice_view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.account.UserManager;
import com.za.youth.event.EventHolder;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.live.im.message.GiftMessage;
import com.za.youth.ui.live.im.message.ImMatchSuccessMsg;
import com.za.youth.ui.live.business.gift.panel.GiftAnimator;
import com.za.youth.ui.live.business.gift.panel.GiftPanel;
import com.za.youth.ui.live.business.gift.model.GiftKey;
import com.za.youth.ui.live.business.gift.widget.GiftLayout;
import com.za.youth.ui.live.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.live.business.secret_chat.presenter.SecretChatPresenter;
import com.za.youth.ui.live.business.secret_chat.contract.SecretChatView;
import com.za.youth.ui.live.widget.TipsTextView;
import com.za.youth.ui.live.widget.WaveLineView;
import com.za.youth.ui.live_video_conn.adapter.GiftBoardEventSource;
import com.za.youth.ui.live_video_conn.dialog.GiftBoardDialog;
import com.za.youth.ui.live_video_conn.manager.GiftManager;
import com.za.youth.ui.live_video_conn.entity.GiftItem;
import com.za.youth.ui.live_video_conn.entity.GiftSelection;
import com.za.youth.ui.live_video_conn.entity.GiftSendEntity;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.utils.ImageLoader;
import com.za.youth.utils.ImageUrlUtils;
import com.za.youth.widget.ConfirmDialogBuilder;
import com.za.youth.widget.CountDownTextView;
import com.talreren.base.util.DensityUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.im.util.JsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchSuccessLayout extends BaseVoiceLayout implements View.OnClickListener, SecretChatView, CountDownTextView.CountDownListener {
    private View leftAvatarLayout;
    private View rightAvatarLayout;
    private View guideView;
    private LottieAnimationView matchAnimView;
    private CountDownTextView countDownView;
    private TextView nickNameView;
    private TextView infoText;
    private ImageView vipIcon;
    private ImageView genderIcon;
    private TextView likeView;
    private ImageView avatarView;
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
    private View nickNameLayout;
    private View normalInfoLayout;
    private TextView hangUpView;
    private GiftLayout giftLayout;
    private GiftPanel giftAnimator;
    private TipsTextView tipsTextView;

    /**
     * Stage of the chat: 0 is the prepare stage, 1 is chatting and 2 means the peer hung up. It is
     * compared in setSetCurrentStatus so that a repeated status 2 does nothing.
     */
    private int currentStatus = 0;
    /**
     * Local mirrors of the speaker and mute toggles. onClick flips them before sending them on,
     * and resetLayout restores them to speaker on and unmuted.
     */
    private boolean speakerOn = true;
    private boolean muted = false;
    /**
     * Records whether the last bindMatchInfo call showed the masked avatar instead of the peer's
     * identity.
     */
    private boolean hideInfo;
    /**
     * Bound to the main looper. It carries the delayed switch to status 1, the guide reveal and
     * the delayed command 5. release clears all three with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ConfirmDialogBuilder reportDialog;
    private ConfirmDialogBuilder leaveDialog;

    /**
     * Created together on first use of the gift board and cleared together in release, so the next
     * showGiftBoard builds fresh ones.
     */
    private GiftBoardDialog giftBoard;
    private GiftManager giftManager;
    private SecretChatPresenter presenter;

    /**
     * Drives the mask button text and enabled state. It is seeded only on a first show and
     * otherwise keeps its value across rebinds.
     */
    private boolean faceHidden;

    public MatchSuccessLayout(Context context) {
        this(context, null);
    }

    public MatchSuccessLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchSuccessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        presenter = new SecretChatPresenter(this);
        findViews();
        initViews();
        bindListeners();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStatusEvent(int eventCode) {
        switch (eventCode) {
            case 1: // 匹配成功
                // The match message is read from chatData at event time. If it is null, no chat
                // starts and nothing is tracked.
                ImMatchSuccessMsg msgSuccess = getImMatchSuccessMsg();
                if (msgSuccess != null) {
                    startChat(msgSuccess);
                    EventTracker.statusEvent()
                            .page("WhisperMatchPage")
                            .action("MatchSuccess")
                            .targetUserId(msgSuccess.fromUserId)
                            .send();
                }
                break;
            case 15:
                // alwaysShow true forces the nickname and real avatar even when the match asked to
                // hide the peer's info. isFirstShow false leaves faceHidden untouched.
                bindMatchInfo(getImMatchSuccessMsg(), true, false);
                break;
            case 21:// 对方结束通话
                setSetCurrentStatus(2);
                break;
            case 24:
                // Gifts this user sends are already animated locally in onGiftClick through
                // addGift. Skipping messages whose sender is this user keeps each gift from
                // playing twice.
                GiftMessage giftMessage = chatData.getGiftMessage();
                if (giftMessage != null && giftMessage.senderID != UserManager.getInstance().getUserId()) { //自己发送的礼物不在这里展示
                    GiftKey key = new GiftKey(giftMessage.iconURL, giftMessage.giftName, giftMessage.receiverID);
                    giftAnimator.showGift(key);
                }

                break;
        }
    }

    @Override
    public void release(int timeOutMinute) {
        // Cancelling the handler after sendCommand(20) stops a pending switch to status 1, guide
        // reveal or command 5 from firing on a torn-down layout.
        super.release(timeOutMinute);
        sendCommand(20);
        handler.removeCallbacksAndMessages(null);

        stopAnimations();
        hideWithAnimation();
        if (reportDialog != null) {
            reportDialog.dismiss();
            reportDialog = null;
        }
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }

        // The board is dismissed before it is destroyed. giftManager is dropped with it because
        // its listener writes to this board.
        if (giftBoard != null) {
            giftBoard.dismiss();
            giftBoard.destroy();
            giftBoard = null;
            giftManager = null;
        }
    }

    /**
     * Tracking extra that labels gender code 0 as "IsMale" and any other code as "IsFemale".
     */
    private String getGenderOperaType() {
        return UserManager.getInstance().getUserInfo().gender == 0 ? "IsMale" : "IsFemale";
    }

    @Override
    public void onStop() {
        stopAnimations();
        countDownView.reset();
    }

    private void stopAnimations() {
        countDownView.stop();
        waveLineView.stopAnim();
    }

    private void hideWithAnimation() {
        // Visibility becomes GONE and the controls are reset only after the 250 ms hide animation
        // ends, so the fade plays on the old content.
        startHideAnimation(this, 250, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                resetLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void resetLayout() {
        // The image tag and drawable are cleared so the next match does not briefly show the
        // previous avatar. The speaker and mute buttons are redrawn to match the restored
        // defaults.
        avatarView.setTag(R.id.imageTag, null);
        avatarView.setImageDrawable(null);
        setLikeViewHasFollow(false);
        this.speakerOn = true;
        this.muted = false;
        updateHandsFreeButton();
        updateMaskButton();
    }

    @Override
    public void cleanUp(int timeOutMinute) {
        // Also stops the rotating tips and any view animation still running on this layout.
        super.cleanUp(timeOutMinute);
        tipsTextView.stop();
        clearAnimation();
    }

    private void startChat(ImMatchSuccessMsg msg) {
        // Status 0 comes first, showing the prepare layout and starting the entrance animation.
        // The follow query then lets onFollowStateChanged set the like button. isFirstShow true
        // seeds faceHidden for this match.
        setSetCurrentStatus(0);
        presenter.queryFollowState(msg.fromUserId);
        bindMatchInfo(msg, false, true);
        EventTracker.viewEvent()
                .page("WhisperIngPage")
                .action("PageView")
                .targetUserId(msg.fromUserId)
                .extra(getGenderOperaType())
                .send();
    }

    private void bindMatchInfo(ImMatchSuccessMsg msg, boolean alwaysShow, boolean isFirstShow) {
        // A null message leaves every view unchanged. When the match hides info and alwaysShow is
        // false, the mask image and anonymous tip replace the nickname row and the follow button.
        // For example, startChat masks the peer, and a later event 15 calls in with alwaysShow
        // true to reveal them.
        if (msg != null) {
            if (!alwaysShow && msg.o2oaudioHideInfo) {
                avatarView.setImageResource(R.drawable.icon_secret_chat_mask);
                anonymousTipsView.setVisibility(View.VISIBLE);
                likeView.setVisibility(INVISIBLE);
                hideInfo = true;

                nickNameLayout.setVisibility(GONE);
            } else {
                nickNameLayout.setVisibility(VISIBLE);
                nickNameView.setText(msg.fromNickname);
                ImageLoader.load(avatarView, ImageUrlUtils.getSizedUrl(msg.fromAvatar, 160),
                        R.drawable.default_avatar);
                likeView.setVisibility(VISIBLE);
                anonymousTipsView.setVisibility(GONE);
                hideInfo = false;
            }

            // The VIP badge, gender icon and info text are set in both branches, so they stay
            // visible even while the nickname is masked.
            if (msg.vip) {
                vipIcon.setVisibility(VISIBLE);
            } else {
                vipIcon.setVisibility(GONE);
            }

            if (msg.fromGender == 0) {
                genderIcon.setImageResource(R.drawable.icon_male);
            } else {
                genderIcon.setImageResource(R.drawable.icon_female);
            }
            infoText.setText(msg.getInfoText());

            // The mask button is hidden when the user's own gender code is 0. Otherwise its label
            // and enabled state follow faceHidden: "摘面具" when it is true, and disabled "已摘面具" when
            // it is false.
            if (UserManager.getInstance().getUserInfo().gender == 0) {
                maskButton.setVisibility(GONE);
            } else {
                maskButton.setVisibility(View.VISIBLE);
                if (isFirstShow) {
                    faceHidden = isMale();
                }
                if (faceHidden) {
                    maskButton.setEnabled(true);
                    maskButton.setText("摘面具");
                } else {
                    maskButton.setEnabled(false);
                    maskButton.setText("已摘面具");
                }
            }
        }
    }

    private boolean isMale() {
        // True when the user's own gender code is 1. bindMatchInfo uses it to seed faceHidden.
        return UserManager.getInstance().getUserInfo().gender == 1;
    }

    private void findViews() {
        countDownView = findViewById(R.id.count_down_tv);
        nickNameView = findViewById(R.id.nick_name_or_tips_view);
        // The nickname and tips text get synthetic bold through their paint, not through a
        // typeface.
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
        tipsTextView = findViewById(R.id.match_success_tips_tv);
        tipsTextView.getPaint().setFakeBoldText(true);
        matchAnimView = findViewById(R.id.match_success_anim_view);
        leftAvatarLayout = findViewById(R.id.left_avatar_layout);
        rightAvatarLayout = findViewById(R.id.right_avatar_layout);
        nickNameLayout = findViewById(R.id.nick_name_layout);
        vipIcon = findViewById(R.id.vip_icon_view);
        genderIcon = findViewById(R.id.gender_icon_view);
        guideView = findViewById(R.id.guide_view);
        infoText = findViewById(R.id.info_tv);
    }

    private void initViews() {
        // The counter hides hours and is set to count upward. The tips view is given two 10000 ms
        // durations, and the gift panel wraps giftLayout with gift style 1.
        countDownView.setShowHour(false);
        countDownView.setNumIsIncrease(true);
        countDownView.setTextFormat(new CountDownTextView.TextFormatter());
        tipsTextView.setDurations(10000, 10000);
        giftAnimator = new GiftPanel(giftLayout, getContext());
        ((GiftAnimator) giftAnimator).setGiftStyle(1);
    }

    private void setSetCurrentStatus(int currentStatus) {
        // Each case sets the visibility of the report and close buttons and swaps between the
        // prepare and normal layouts for its stage.
        switch (currentStatus) {
            case 0: // 匹配成功
                reportButton.setVisibility(GONE);
                closeButton.setVisibility(GONE);
                // Resetting the total to 0 makes each match's counter start from zero when status
                // 1 calls start().
                countDownView.setTotalTime(0);
                normalLayout.setVisibility(GONE);
                prepareLayout.setVisibility(VISIBLE);
                loadAvatars();
                playEntranceAnimation();
                // The wave stays stopped during the prepare stage. Status 1 starts it.
                waveLineView.stopAnim();
                break;
            case 1: //正在聊天中
                reportButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                hangUpView.setVisibility(GONE);
                normalLayout.setVisibility(VISIBLE);
                normalInfoLayout.setVisibility(VISIBLE);
                prepareLayout.setVisibility(GONE);
                // This rebind uses alwaysShow false and isFirstShow false, so a hidden peer stays
                // masked and faceHidden keeps its seeded value.
                bindMatchInfo(getImMatchSuccessMsg(), false, false);
                countDownView.setVisibility(VISIBLE);
                waveLineView.startAnim();
                countDownView.start();
                // Without a chat config the tips are neither filled nor started.
                if (chatData.getChatConfig() != null) {
                    tipsTextView.setTexts(chatData.getChatConfig().wordsInChat);
                    tipsTextView.start();
                }
                break;
            case 2: // 对方结束通话

                // The hang-up UI and the 2000 ms delayed command 5 run only on the first entry
                // into status 2. A repeated event 21 returns early and posts nothing.
                if (currentStatus != this.currentStatus) {
                    reportButton.setVisibility(GONE);
                    closeButton.setVisibility(GONE);
                    hangUpView.setVisibility(View.VISIBLE);
                    normalInfoLayout.setVisibility(GONE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendCommand(5);
                        }
                    }, 2000);
                } else {
                    return;
                }
                break;
        }
        this.currentStatus = currentStatus;
    }

    private void loadAvatars() {
        // The left avatar is the peer, or the mask image when the match hides info. The right
        // avatar is this user. Nothing loads if the match message or room info is missing.
        ImMatchSuccessMsg msg = getImMatchSuccessMsg();
        if (msg == null || chatData.getRoomInfo() == null) {
            return;
        }
        String matchAvatar = msg.fromAvatar;
        String myAvatar = UserManager.getInstance().getUserInfo().getAvatar();

        if (msg.o2oaudioHideInfo) {
            leftAvatarView.setImageResource(R.drawable.icon_secret_chat_mask);
        } else {
            ImageLoader.load(leftAvatarView, ImageUrlUtils.getSizedUrl(matchAvatar, 160),
                    R.drawable.default_avatar);
        }

        ImageLoader.load(rightAvatarView,
                ImageUrlUtils.getSizedUrl(myAvatar, 160), R.drawable.default_avatar);
    }

    private void playEntranceAnimation() {
        // Phase one runs for 600 ms. The left layout moves from -transXLittle to +100 px and the
        // right layout from +transXLittle to -100 px, so they overshoot past each other. Phase
        // two, started when the right animator ends, brings both back to 0 over 500 ms.
        int transXLittle = DensityUtils.dp2px(getContext(), 200);
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftAvatarLayout, "translationX", -transXLittle, 100);
        final ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightAvatarLayout, "translationX", transXLittle, -100);
        leftAnimator.setDuration(600);
        rightAnimator.setDuration(600);
        guideView.setVisibility(GONE);
        matchAnimView.setVisibility(GONE);
        rightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The Lottie listener attached further down, after both animators start, is
                // already in place when this runs. That listener shows the match animation view
                // and hides it again at the end.
                matchAnimView.playAnimation();
                final ObjectAnimator leftAnimator1 = ObjectAnimator.ofFloat(leftAvatarLayout,
                        "translationX", 100, 0);
                final ObjectAnimator rightAnimator2 = ObjectAnimator.ofFloat(rightAvatarLayout,
                        "translationX", -100, 0);
                leftAnimator1.setDuration(500);
                rightAnimator2.setDuration(500);

                // Timings count from the end of phase one. The guide appears at 200 ms and the
                // stage switches to status 1 at 800 ms, about 1400 ms after the slide began.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSetCurrentStatus(1);
                    }
                }, 800);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guideView.setVisibility(VISIBLE);
                    }
                }, 200);
                leftAnimator1.start();
                rightAnimator2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        leftAnimator.start();
        rightAnimator.start();
        // playEntranceAnimation runs once per match, so old listeners are removed first. Without
        // this, listeners would pile up on the same Lottie view.
        matchAnimView.removeAllAnimatorListeners();
        matchAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                matchAnimView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                matchAnimView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    private void bindListeners() {
        likeView.setOnClickListener(this);
        countDownView.setCountDownListener(this);
        avatarView.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        maskButton.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        // When a gift view is removed, the rotating tips restart. When all gifts have ended, the
        // tips stop.
        giftLayout.setGiftLayoutListener(new GiftLayout.GiftLayoutListener() {
            @Override
            public void onGiftViewRemoved(View giftView) {
                tipsTextView.start();
            }

            @Override
            public void onAllGiftsEnd() {
                tipsTextView.stop();
            }
        });
    }

    private void setLikeViewHasFollow(boolean hasFollow) {
        // Once followed, the button is disabled and restyled, so a second follow cannot be sent.
        // resetLayout calls this with false to re-enable it for the next match.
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

    private void updateHandsFreeButton() {
        // While the speaker is on, the button reads "听筒" with the ear icon, which offers the other
        // output mode. While it is off, the button reads "免提".
        if (speakerOn) {
            handsFreeButton.setText("听筒");
            handsFreeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_secret_chat_btn_ear, 0, 0);
        } else {
            handsFreeButton.setText("免提");
            handsFreeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_secret_chat_btn_voice_open, 0, 0);
        }
    }

    private void updateMaskButton() {
        // Despite its name, this redraws only the mute button's icon from the muted flag. The mask
        // button is not touched.
        if (muted) {
            muteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_has_client, 0, 0);
        } else {
            muteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_secret_chat_btn_client, 0, 0);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is notified before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.like_view:
                ImMatchSuccessMsg msg = getImMatchSuccessMsg();
                if (msg != null) {
                    presenter.follow(msg.fromUserId);
                    EventTracker.clickEvent()
                            .page("WhisperIngPage")
                            .action("FollowBtnClick")
                            .extra(getGenderOperaType())
                            .targetUserId(msg.fromUserId)
                            .send();
                }
                break;
            case R.id.voice_mute_btn:
                // The local flag is flipped first, and the new value goes out as event 23. The
                // icon is then redrawn from that flag, so the UI shows the requested state without
                // waiting for a result.
                muted = !muted;
                Bundle muteBundle = new Bundle();
                muteBundle.putBoolean("is_mute_voice", muted);
                sendMessageEvent(23, muteBundle);
                updateMaskButton();
                break;
            case R.id.voice_hands_free_btn:
                // Same pattern as mute: the flag is flipped, sent under "is_set_speaker" as event
                // 22, and the button is redrawn.
                speakerOn = !speakerOn;
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_set_speaker", speakerOn);
                sendMessageEvent(22, bundle);
                updateHandsFreeButton();
                break;
            case R.id.voice_mask_btn:
                if (getImMatchSuccessMsg() != null) {
                    long userId = getImMatchSuccessMsg().fromUserId;
                    // Only the request is sent here. This handler does not change the mask
                    // button's text or enabled state.
                    presenter.removeMask(userId);
                    EventTracker.clickEvent()
                            .page("WhisperIngPage")
                            .action("ShowFaceBtnClick")
                            .extra(getGenderOperaType())
                            .targetUserId(userId)
                            .send();
                }
                break;
            case R.id.send_gift_btn:
                showGiftBoard();
                if (getImMatchSuccessMsg() != null) {
                    long userId = getImMatchSuccessMsg().fromUserId;
                    EventTracker.clickEvent()
                            .page("WhisperIngPage")
                            .action("SentGiftBtnClick")
                            .targetUserId(userId)
                            .send();
                }
                break;
            case R.id.iv_secret_chat_report_bad:
                // In test mode inside SecretChatActivity, the report button only toggles the test
                // panel. The break skips the report dialog and its tracking.
                if (TestPanelView.isTestMode() && getContext() instanceof SecretChatActivity) {
                    TestPanelView testPanel = ((SecretChatActivity) getContext()).testPanelView;
                    if (testPanel.getVisibility() == VISIBLE) {
                        testPanel.setVisibility(GONE);
                    } else {
                        testPanel.setVisibility(VISIBLE);
                    }
                    break;
                }
                showReportDialog();
                if (getImMatchSuccessMsg() != null) {
                    long userId = getImMatchSuccessMsg().fromUserId;
                    EventTracker.clickEvent()
                            .page("WhisperIngPage")
                            .action("ReportBtnClick")
                            .targetUserId(userId)
                            .send();
                }
                break;
            case R.id.match_success_close:
                showLeaveDialog();
                if (getImMatchSuccessMsg() != null) {
                    long userId = getImMatchSuccessMsg().fromUserId;
                    EventTracker.clickEvent()
                            .page("WhisperIngPage")
                            .action("LeaveBtnClick")
                            .targetUserId(userId)
                            .send();
                }
                break;
        }
    }

    private void openWallet() {
        // The gift board is closed before the wallet page opens, so it is not left showing behind
        // the wallet.
        if (giftBoard != null && giftBoard.isShowing()) {
            giftBoard.dismiss();
        }
        ZARouter.getInstance()
                .getARouter("/mywallet/myWalletActivity")
                .withString("source", "WhisperGiftBoard")
                .navigation();
    }

    @Subscribe
    public void onPayEvent(EventHolder.PayEvent event) {
        // Only pay events of type 3 refresh the balance. Before the gift board has ever been
        // opened, giftManager is null and the event is ignored.
        if (event.type == 3 && this.giftManager != null) {
            this.giftManager.refreshBalance();
        }
    }

    @Subscribe
    public void onSyncCoinEvent(EventHolder.SyncCoinEvent event) {
        // Pushes a synced coin count straight into the manager, if one exists.
        if (event != null && this.giftManager != null) {
            this.giftManager.updateBalance(event.coin);
        }
    }

    public void showGiftBoard() {
        // The dialog and its listeners are built once and reused. Later calls only show it again
        // and log a view event.
        if (giftBoard == null) {
            giftBoard = new GiftBoardDialog(getContext(), getGiftManager());
            giftBoard.setGiftLabelListener(new GiftBoardEventSource.GiftLabelListener() {
                @Override
                public void onGiftClick(int pos, int displayType, final GiftItem itemModel) {
                    EventTracker.clickEvent()
                            .page("WhisperIngPage")
                            .action("GiftBoardGiftLabelClick")
                            .extra(UserManager.getInstance().getUserInfo().isVip() ? "IsVIP" : "IsNotVIP")
                            .index(displayType)
                            .giftId(itemModel.giftID)
                            .send();
                    // Three outcomes are possible. A VIP-only gift tapped by a non-VIP user opens
                    // the VIP center. Otherwise, enough balance plus a known peer sends the gift.
                    // Any other case, including a missing match message, opens the wallet.
                    if (itemModel.isVipOnly() && !UserManager.getInstance().getUserInfo().isVip()) {
                        // 跳转到会员
                        MatchSuccessLayout.this.showVipDialog();
                    } else {
                        //判断余额够不够
                        final boolean result = getGiftManager().hasEnoughBalance((float) itemModel.price);
                        if (result && getImMatchSuccessMsg() != null) {
                            giftManager.sendGift(itemModel, UserManager.getInstance().getUserId(), getImMatchSuccessMsg().fromUserId);
                            GiftKey giftKey = new GiftKey(itemModel.iconURL, itemModel.name, UserManager.getInstance().getUserId(), getImMatchSuccessMsg().fromUserId);
                            // true asks the panel to animate this gift locally. Incoming copies of
                            // the user's own gifts are filtered out in onStatusEvent code 24.
                            giftAnimator.addGift(giftKey, true);
                        } else {
                            openWallet();
                        }
                    }
                    // The board closes after every tap, whichever branch ran.
                    giftBoard.dismiss();
                }
            });
            giftBoard.setGiftBoardListener(new GiftBoardDialog.GiftBoardListener() {
                @Override
                public void onGiftSelected(GiftSelection giftSelection) {

                }

                @Override//打开钱包
                public void onRechargeClick(int viewID) {
                    openWallet();
                    // The recharge view id picks the tracked action: the coin label gets one name
                    // and any other view gets the buy-label name.
                    String ta =
                            viewID == R.id.tv_live_video_gift_window_recharge ? "GiftBoardCoinLabelClick"
                                    : "GiftBoardBuyLabelClick";
                    EventTracker.clickEvent()
                            .page("WhisperIngPage")
                            .action(ta)
                            .send();
                }
            });
        }

        giftBoard.showBoard();
        if (getImMatchSuccessMsg() != null) {
            EventTracker.viewEvent()
                    .page("WhisperIngPage")
                    .action("GiftBoardView")
                    .targetUserId(getImMatchSuccessMsg().fromUserId)
                    .send();
        }
    }

    private void showVipDialog() {
        ToastUtils.showRes(getContext(), R.string.gift_no_vip);
        ZARouter.getInstance()
                .getARouter("/vipcenter/vipCenterActivity")
                .withString("source", "WhisperGiftBoard")
                .navigateFrom(getContext());
    }

    protected GiftManager getGiftManager() {
        // Created lazily with type 2 and one sender listener. A failed balance check from the
        // manager opens the wallet, and balance updates go to the gift board.
        if (giftManager == null) {
            //礼物管理
            giftManager = new GiftManager(getContext(), 2);
            //礼物发送回调
            giftManager.setGiftSenderListener(new GiftManager.GiftSenderListener() {
                @Override
                public void onBalanceNotEnough() {
                    openWallet();
                }

                @Override
                public void onBalanceUpdate(int balance) {
                    giftBoard.setBalance(balance);
                }

                @Override
                public void onSendResult(boolean b, String msg) {
                    // eventValue stays 0 when the result text is empty, parses to an empty list or
                    // fails to parse. Otherwise it is the giftID of the first entry.
                    int eventValue = 0;
                    if (b) {// 礼物赠送成功
                        if (!TextUtils.isEmpty(msg)) {
                            List<GiftSendEntity> list = null;
                            try {
                                list = JsonUtils.fromJson(msg,
                                        new com.google.gson.reflect.TypeToken<List<GiftSendEntity>>() {}.getType());
                                if (list != null && list.size() > 0) {
                                    eventValue = list.get(0).giftID;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        EventTracker.statusEvent()
                                .page("WhisperIngPage")
                                .action("GiftSendSuccess")
                                .giftId(eventValue)
                                .send();
                    }
                }
            });
        }

        return giftManager;
    }

    private ImMatchSuccessMsg getImMatchSuccessMsg() {
        // Returns null when either chatData or its match message is absent, so callers need only
        // one null check.
        return chatData != null && chatData.getMatchSuccessMsg() != null ? chatData.getMatchSuccessMsg() : null;
    }

    @Override
    public void onTimerTick(CountDownTextView view, String timeText, long time, float percent, boolean second) {
        // The text is updated only for this counter and only on whole-second ticks. Sub-second
        // ticks are ignored.
        if (view.getId() == R.id.count_down_tv && second) {
            countDownView.setText(timeText);
        }
    }

    @Override
    public void onTimerFinish(CountDownTextView view) {

    }

    @Override
    public void onFollowStateChanged(long userID, boolean isMutual) {
        // The like button shows as followed only when the presenter reports isMutual true.
        setLikeViewHasFollow(isMutual);
    }

    @Override
    public void onFollowFailed(long userID, String errMessage) {
        // Besides the error toast, this clears faceHidden and puts the mask button in its disabled
        // "已摘面具" state, which later rebinds in the same match keep.
        ToastUtils.show(getContext(), errMessage);
        faceHidden = false;
        maskButton.setEnabled(false);
        maskButton.setText("已摘面具");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the EventBus subscription made in onFinishInflate and releases the gift
        // animation panel.
        EventBus.getDefault().unregister(this);
        giftAnimator.release();
    }

    private void showReportDialog() {
        // Each call builds a new dialog and stores it in the field, so release dismisses only the
        // latest one. Confirming sends the report only while a match message exists.
        reportDialog = ConfirmDialogBuilder.create(getContext())
                .setContent("确认举报对方吗？")
                .setSureText("举报")
                .setCancelText("点错了 ")
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onSureBtnClick() {
                        if (getImMatchSuccessMsg() != null) {
                            presenter.report(getImMatchSuccessMsg().fromUserId);
                        }
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }
                });

        reportDialog.show();
    }

    private void showLeaveDialog() {
        leaveDialog = ConfirmDialogBuilder.create(getContext())
                .setContent("你们正在连线中，确定不聊了吗？")
                .setSureText("不聊了")
                .setCancelText("点错了 ")
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onSureBtnClick() {
                        // Confirming leave sends command 16. Cancelling does nothing.
                        sendCommand(16);
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }

                });
        leaveDialog.show();
    }

    public static MatchSuccessLayout create(Context context, ViewGroup parent) {
        // Inflates without attaching to the parent, so the caller must add the view itself.
        // onFinishInflate has already wired the views by the time this returns.
        return (MatchSuccessLayout) LayoutInflater.from(context).inflate(R.layout.layout_secret_chat_match_success, parent, false);

    }
}
