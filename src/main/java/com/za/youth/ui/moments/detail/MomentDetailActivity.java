/*
 * Hosts the moment detail screen, made of a collapsible header showing one moment, a comment list
 * fragment and a comment input bar. init reads the intent extras and builds the presenter and the
 * comment fragment from them. onCreate then loads the detail and registers for EventBus, IM
 * messages and headset broadcasts, and onDestroy undoes each of these. Loaded data arrives in
 * setMomentDetail, which binds the card, adds the fragment once, replays received gifts and
 * rebinds the input to the reply target. Helper listeners and runnables in this package read and
 * write the package-private fields directly.
 */
package com.za.youth.ui.moments.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MotionEventCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.base.ActivityStack;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.event.SyncGiftCountEvent;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.event.SendCommentEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftBannerManager;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.helper.SoftKeyboardHelper;
import com.za.youth.ui.moments.detail.contract.CommentPresenter;
import com.za.youth.ui.moments.detail.contract.DetailView;
import com.za.youth.ui.moments.detail.model.MomentDetailData;
import com.za.youth.ui.moments.detail.presenter.MomentDetailModel;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.entity.MomentGiftInfo;
import com.za.youth.ui.moments.entity.MomentPraise;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.moments.helper.MomentGiftPanel;
import com.za.youth.ui.moments.util.MomentBuilder;
import com.za.youth.ui.moments.widget.MomentLayout;
import com.za.youth.ui.moments.widget.coment.SendCommentLayout;
import com.za.youth.ui.profile.model.StatusIds;
import com.za.youth.ui.short_video.autoplay.AutoPlayHelper;
import com.za.youth.ui.short_video.autoplay.SingleItemAutoPlayHelper;
import com.za.youth.util2.ReportHelper;
import com.za.youth.widget.soft_input_listen.SoftInputListenRelativeLayout;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情
 */

public class MomentDetailActivity extends BaseFragmentActivity implements DetailView,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Spacer shown while the soft keyboard is up; tapping it dismisses the keyboard.
     */
    Space layoutSpace;
    SoftInputListenRelativeLayout rootLayout;
    AppBarLayout appBarLayout;
    private Toolbar toolbar;
    SendCommentLayout sendCommentLayout;
    MomentLayout momentLayout;
    /**
     * Created in init and set to null in onDestroy.
     */
    MomentCommentFragment commentFragment;
    CommentPresenter presenter;
    /**
     * Read from the moment_id extra in init; it is 0 when the extra is absent.
     */
    long momentId = 0;
    /**
     * Seeded from the loaded moment in setMomentDetail and incremented by CommentSendListener
     * after each submit.
     */
    int commentCount = 0;
    boolean active = true;
    /**
     * When true, tapping the input scrolls a non-empty comment list to its end.
     */
    boolean autoExpand = false;
    /**
     * Comes from the object_id extra and is passed to the presenter, the report dialog, every
     * draft and gift sends.
     */
    long objectId;
    /**
     * The three reply fields form one target. Listeners set or clear them together, and setupReply
     * copies them into each fresh draft.
     */
    String repliedNickname; // 评论的用户昵称
    long repliedMemberId = 0; // 评论的用户id
    long repliedCommentId = 0; //评论id
    private MomentGiftPanel effectPresenter;
    private HeadsetPlugReceiver audioReceiver;
    private Moment momentInfo; //动态数据
    private int source; // 数据来源
    /**
     * Masked action of the previous touch event, used by dispatchTouchEvent to detect the end of a
     * drag.
     */
    private int lastTouchAction = 0;
    private View shadowView; // 阴影View
    private GiftLayout giftLayout;
    private GreatGiftEffectLayout greatGiftEffectLayout;
    boolean clickCommentIcon; // 是否点击了评论图标跳转过来的
    /**
     * Set in onPause and cleared in onResume; ImMessageListener ignores messages while it is true.
     */
    boolean paused;
    private String nickName; // 动态详情的昵称
    // 动态视频播放处理
    AutoPlayHelper shortVideoPlayer;
    // 礼物通告条
    GiftBannerManager giftAnnunciation;
    /**
     * Comes from the gift_send_record_id extra and is passed into the detail data.
     */
    private String giftSendRecordId;

    /**
     * Returns true only when a context exists and NetworkUtil reports an available network;
     * otherwise the video resume steps are skipped.
     */
    private boolean isActivityAlive() {
        return getContext() != null && NetworkUtil.isNetworkAvailable(getContext());
    }

    /**
     * Called by MomentActionListener.onPraiseClick with a like record, but takes no action.
     */
    public void onCommentEvent(MomentPraise praise) {

    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.layout_comment_container;
    }

    /**
     * Performs the same steps as stopOrResumeVideo(true) without the momentLayout check; called
     * from onResume.
     */
    private void resumeShortVideo() {
        if (!isActivityAlive()) {
            return;
        }
        if (shortVideoPlayer != null) {
            shortVideoPlayer.attachCallback();
            shortVideoPlayer.onScrollIdle();
        }
    }

    /**
     * 设置动态详情数据
     */
    @Override
    public void setMomentDetail(Moment entity) {
        // Carries the audio playing flag over from the moment shown before, so a rebind such as
        // the one in notifyDataSetChanged keeps the audio state.
        if (this.momentInfo != null && this.momentInfo.audio != null) {
            entity.audio.isPlaying = this.momentInfo.audio.isPlaying;
        }
        // The gift panel receives the entity before the null return, so a null moment also reaches
        // it.
        effectPresenter.setMoment(entity);
        this.momentInfo = entity;
        if (entity == null) {
            return;
        }

        if (entity.momentGiftInfo != null) {
            // Queues one animation per received gift. For example, receiveCount 3 calls
            // showGiftAnimation three times, and that method drops entries lacking a sender or
            // gift name.
            for (int i = 0; i < entity.momentGiftInfo.receiveCount; i++) {
                showGiftAnimation(entity.momentGiftInfo);
            }
        }

        commentCount = entity.commentCount;
        momentLayout.setCommentVisible(true);
        momentLayout.bind(entity);
        // This guard stops repeated detail loads from adding the fragment twice.
        if (!commentFragment.isAdded()) {
            addFragment(commentFragment, true, true, false);
        }
        setupReply(entity);

        // Stops the current playback, then posts a VideoResetRunnable that reattaches and restarts
        // it on a later UI turn, after the new binding.
        pauseShortVideo();
        stopOrResumeVideo(false);
    }

    /**
     * Opens ReportHelper's report dialog with the fixed code 6, objectId and the moment id as a
     * string; results go to ReportDialogCallback.
     */
    final void loadMomentDetail() {
        ReportHelper.showReportDialog(this, 6, objectId, String.valueOf(momentId), new ReportDialogCallback(this));
    }

    private void pauseShortVideo() {
        if (shortVideoPlayer != null) {
            shortVideoPlayer.detachCallback();
            shortVideoPlayer.stopCurrent();
        }
    }

    /**
     * The player is set to null after release, so later pause and resume calls skip it.
     */
    private void releaseShortVideo() {
        if (this.shortVideoPlayer != null) {
            this.shortVideoPlayer.release();
            this.shortVideoPlayer = null;
        }
    }

    /**
     * Wires each helper class to this activity. Every listener keeps a reference to the activity
     * and works on its fields directly.
     */
    @Override
    public void bindListener() {
        appBarLayout.addOnOffsetChangedListener(this);
        momentLayout.setOnActionListener(new MomentActionListener(this));
        ViewUtils.setOnClickListener(layoutSpace, new SpaceClickListener(this));
        sendCommentLayout.setOnCommitListener(new CommentSendListener(this));
        commentFragment.setReplyListener(new CommentItemListener(this));
        SoftKeyboardHelper.attach(this, new KeyboardStateListener(this));
        commentFragment.setLoadedCallback(new CommentFragmentCallback(this));
    }

    /**
     * Listens for headset plug and audio-becoming-noisy broadcasts; the receiver is unregistered
     * in onDestroy.
     */
    private void registerReceiver() {
        audioReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        getActivity().registerReceiver(audioReceiver, intentFilter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        // A move (2) followed by an up (1) or pointer up (6) marks the end of a drag, such as
        // after a scroll, and resumes the short video.
        if (2 == this.lastTouchAction && (1 == action || 6 == action)) {
            this.stopOrResumeVideo(true);
        }
        this.lastTouchAction = action;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void findViews() {
        layoutSpace = (Space) find(R.id.layout_space);
        rootLayout = (SoftInputListenRelativeLayout) find(R.id.layout_root);
        appBarLayout = (AppBarLayout) find(R.id.app_bar_layout);
        toolbar = (Toolbar) find(R.id.tool_bar);
        sendCommentLayout = (SendCommentLayout) find(R.id.layout_send_comment);
        momentLayout = (MomentLayout) find(R.id.layout_moment);
        shadowView = find(R.id.view_shadow);
        giftLayout = (GiftLayout) find(R.id.gift_layout);
        greatGiftEffectLayout = (GreatGiftEffectLayout) find(R.id.layout_live_video_gift_effect);

        momentLayout.applyLargeStyle();
        // Relies on init having set source from extra_source; the value 4 hides the follow
        // control.
        if (source == 4) {
            momentLayout.setFollowLayoutVisible(false);
        } else {
            momentLayout.setFollowLayoutVisible(true);
        }
    }

    @Override
    public void getExceptionStatusSuc(StatusIds data) {
        if (data == null) {
            return;
        }
        // Status codes 0 and 1 in the list become the two block flags. A null or empty list gives
        // false for both.
        boolean isNobody = CollectionUtils.isEmpty(data.status) ? false : data.status.contains(0);
        boolean isDirty = CollectionUtils.isEmpty(data.status) ? false : data.status.contains(1);

        if (sendCommentLayout != null) {
            sendCommentLayout.setBlockStatus(isNobody, isDirty);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEffect(GiftEffectEvent event) {
        if (event == null) {
            return;
        }
        // Each gift effect event restyles the status bar with the alpha it carries.
        this.setImmersionAlpha(event.alpha);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getIntExtra("extra_source", 0);
            momentId = intent.getLongExtra("moment_id", 0);
            giftSendRecordId = intent.getStringExtra("gift_send_record_id");
            nickName = intent.getStringExtra("nickName");
            objectId = intent.getLongExtra("object_id", 0);
            clickCommentIcon = intent.getBooleanExtra("is_click_comment_icon", false);
        }

        // Built from the intent values, so it must come after they are read.
        presenter = new MomentDetailModel(this, new MomentDetailData(momentId, objectId, giftSendRecordId));

        commentFragment = MomentCommentFragment.newInstance(momentId, objectId);

        // 初始化礼物横向滚入通告管理器
        giftAnnunciation = GiftBannerManager.getInstance();
        // Set here and again on each IM message, so the singleton banner manager refers to this
        // activity.
        giftAnnunciation.setActivityRef(new WeakReference<Activity>(this));
        ActivityStack.getInstance().finishByClassKeeping(MomentDetailActivity.class, 5);
    }

    @Override
    public void initViewData() {
        setTitle(nickName);
        getBaseTitleBar().setRightButton(R.string.report, new MomentDetailClickListener(this));
        momentLayout.setSource(3);
        momentLayout.setFromDetailActivity(true);
        momentLayout.setPaddingTop(20);
        setSupportActionBar(toolbar);
        effectPresenter = new MomentGiftPanel(this, giftLayout, greatGiftEffectLayout);

        // The single-item helper drives playback for the one moment card; releaseShortVideo frees
        // it.
        shortVideoPlayer = new SingleItemAutoPlayHelper(momentLayout);
    }

    /**
     * Does nothing when momentLayout is missing or isActivityAlive is false. True restarts
     * playback at once, and false defers the same restart through a VideoResetRunnable.
     */
    private void stopOrResumeVideo(boolean isResume) {
        if (momentLayout != null) {
            if (!this.isActivityAlive()) {
                return;
            }

            if (isResume) {
                if (shortVideoPlayer != null) {
                    shortVideoPlayer.attachCallback();
                    shortVideoPlayer.onScrollIdle();
                }
            } else {
                momentLayout.post(new VideoResetRunnable(this));
            }
        }
    }

    /**
     * 用当前的回复对象初始化评论输入框
     */
    private void setupReply(Moment entity) {
        // The draft uses the moment's own id together with this screen's objectId.
        MomentCommentDraft defaultComment = new MomentCommentDraft(entity.momentID, objectId);
        defaultComment.repliedMemberID = repliedMemberId;
        defaultComment.repliedNickname = repliedNickname;
        defaultComment.repliedCommentID = repliedCommentId;
        sendCommentLayout.bindMoment(defaultComment);
    }

    public void showGiftAnimation(MomentGiftInfo momentGiftInfo) {
        if (momentGiftInfo == null) {
            return;
        }
        // 发送者昵称或礼物名称为空则丢弃礼物数据
        if (StringUtils2.isEmpty(momentGiftInfo.senderNickname) || StringUtils2.isEmpty(momentGiftInfo.giftName)) {
            return;
        }
        // Builds a GiftInfo for the gift cache dialog from the moment gift fields; effectSecond
        // goes to the rank and effect goes to the slot.
        GiftInfo giftInfo = new GiftInfo(3, momentGiftInfo.iconURL, momentGiftInfo.senderNickname, momentGiftInfo.receiverNickname);
        giftInfo.setGiftName(momentGiftInfo.giftName);
        giftInfo.setFlagged(true);
        giftInfo.setRank(momentGiftInfo.effectSecond);
        giftInfo.setSlot(momentGiftInfo.effect);
        effectPresenter.getGiftCacheDialog().addGift(giftInfo, false);
        // Only gifts with a resource id are also queued on the gift sender, which is given
        // System.nanoTime() as a per-call value.
        if (!TextUtils.isEmpty(momentGiftInfo.resourceID)) {
            effectPresenter.getGiftSender().add(momentGiftInfo.giftID, "", momentGiftInfo.effect,
                    null, momentGiftInfo.senderNickname, momentGiftInfo.receiverNickname,
                    objectId + "", "", true, true,
                    false, false, System.nanoTime(), null, null, "", momentGiftInfo.resourceID);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendComment(SendCommentEvent event) {
        // Receives the SendCommentEvent posted by CommentSendListener.onReplyPosted; the draft
        // becomes a counted, inserted comment and the card is rebound.
        MomentComment comment = MomentBuilder.buildComment(event.draft);
        presenter.countComment(comment);
        addComment(comment);
        notifyDataSetChanged();
    }

    /**
     * Binds the draft to the input bar and opens the keyboard; callers store the reply target
     * after this call.
     */
    void sendComment(MomentCommentDraft comment) {
        sendCommentLayout.bindMoment(comment);
        ActivityHelper.showSoftInput(getActivity());
    }

    /**
     * 添加一条完整评论到列表中
     */
    public void addComment(MomentComment entity) {
        if (commentFragment != null) {
            commentFragment.insertComment(entity);
            // Scrolls after the insert so the new comment is visible.
            commentFragment.scrollToBottom();
        }
    }

    public void notifyDataSetChanged() {
        if (momentLayout != null) {
            // Rebinds the entity currently shown, which also rebuilds the input draft from the
            // reply fields through setupReply.
            setMomentDetail(momentLayout.getEntity());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already exist from init at this point.
        presenter.reloadDetail(objectId, true);
        EventBusUtil.registerIfAbsent(this);
        // imListener is set by a field initializer, so it exists before onCreate runs.
        ImFacade.addChatListener(imListener);
        registerReceiver();
    }

    @Subscribe
    public void onSyncPraiseEvent(SyncPraiseEvent event) {
        // Ignored until a moment with a non-zero memberID is bound. The event's momentId is
        // compared with the moment id.
        if (this.momentInfo == null || this.momentInfo.memberID == 0) {
            return;
        }
        if (event.momentId == this.momentInfo.momentID) {
            this.momentInfo.hasPraised = event.praised;
            this.momentInfo.praiseCount = event.praiseCount;
            momentLayout.bindPraise(this.momentInfo, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncFollowState(SyncFollowEvent event) {
        if (momentInfo == null || momentInfo.memberID == 0) {
            return;
        }
        // The event's userId carries a member id. Only a match with this moment's author
        // changes the follow state.
        long momentMemberId = event.getUserId();
        boolean hasFollowed = event.isFollowed();

        if (momentMemberId == momentInfo.memberID) {
            if (momentLayout != null) {
                momentInfo.hasFollowed = hasFollowed;
                momentLayout.bind(momentInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncGiftCount(SyncGiftCountEvent event) {
        if (event == null) {
            return;
        }
        // Any non-null gift count sync reloads the detail for objectId, passing false rather than
        // the true used on create and reload.
        presenter.reloadDetail(objectId, false);
    }

    @Override
    public void showError(String message) {
        // Only this exact error string closes the screen; other messages are ignored.
        if (message.equals("-1051302")) {
            finish();
        }
    }

    private void setImmersionAlpha(float alpha) {
        ImmersionBar immersionBar = getImmersionBar();
        // The bar is reset and then fully reconfigured, so each call sets the keyboard mode, alpha
        // and color afresh.
        immersionBar.reset();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.statusBarAlpha(alpha);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
        // The shadow hides at exactly 0 and shows for any other alpha; for example, 0.5 shows it.
        if (alpha == 0) {
            if (shadowView.getVisibility() == View.VISIBLE) {
                shadowView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(shadowView, View.GONE);
            }
        } else if (shadowView.getVisibility() == View.GONE) {
            shadowView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shadowView, View.VISIBLE);
        }
    }

    public void refreshGifts() {
        if (null != effectPresenter) {
            effectPresenter.showGiftBoard();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // The banner popup for this activity is dismissed only when getContext is this activity.
        if (getContext() instanceof MomentDetailActivity) {
            GiftBannerManager.getInstance().dismissPopup(this, true);
        }
        // Moments of type 3 have their audio reset on pause.
        if (momentInfo != null && momentInfo.type == 3) {
            momentLayout.resetAudio(true);
        }
        pauseShortVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Block status is queried again on every resume, so the input bar flags stay current.
        if (null != presenter)
            presenter.queryExceptionStatus(objectId);
        resumeShortVideo();
    }

    @Override
    public void onReload() {
        super.onReload();
        presenter.reloadDetail(objectId, true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (toolbar == null || commentFragment == null) {
            return;
        }

        // The cut line shows only while the header is not fully collapsed and comments exist. For
        // example, offset -200 with a range of 300 shows it if comments exist, while offset -300
        // hides it.
        if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
            if (!commentFragment.isEmpty()) {
                commentFragment.setCutLineVisible(true);
            } else {
                commentFragment.setCutLineVisible(false);
            }
        } else {
            commentFragment.setCutLineVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (effectPresenter != null) {
            effectPresenter.clear();
            effectPresenter.release();
        }
        // Undoes each registration made in onCreate. commentFragment is then set to null, so later
        // listener calls that test it skip the fragment.
        EventBusUtil.unregisterIfPresent(this);
        ImFacade.removeChatListener(imListener);
        unregisterReceiver(this.audioReceiver);
        commentFragment = null;
        releaseShortVideo();
    }

    private DataListener imListener = new ImMessageListener(this);

}
