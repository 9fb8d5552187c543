/*
 * Runs the bottom bar of a live room: the chat input with its emoji pager, the gift and fast-gift
 * buttons, the link-mic badge, the KTV entrance, the queen-mode toggle, the beauty popup, sharing
 * and the room manager. The constructor inflates two layouts into this view, builds a GiftManager
 * and registers on the event bus, then finds the views and wires one throttled click listener plus
 * several callback objects onto the views and the gift manager. Every gift path resolves one
 * recipient (the gift dialog's anchor, or anchorId before the dialog exists), charges through
 * giftManager and animates through giftController and the presenter's gift panel. The host must
 * call setLivePresenter, setGiftController and setAnchorInfo before these paths run, because they
 * use those fields without null checks.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.util.AppState;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.CoinBalanceEvent;
import com.za.youth.event.IntHolder5;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.email_chat.adapter.EmojiPagerAdapter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.giftqueue.queue.GiftQueue;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.dialog.InviterCountDownDialog;
import com.za.youth.ui.live_video.dialog.KtvMusicListDialogFragment;
import com.za.youth.ui.live_video.dialog.LiveCameraBeautyWindow;
import com.za.youth.ui.live_video.dialog.LivePlayingGamesDialog;
import com.za.youth.ui.live_video.dialog.RoomManagerDialog;
import com.za.youth.ui.live_video.dialog.SendLuckRedPacketDialog;
import com.za.youth.ui.live_video.dialog.ShareDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_video.entity.LiveUserEntity;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.za.youth.ui.live_video.entity.ShareInfoEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.helper.GiftManager;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.live_video.helper.SoftKeyboardHelper;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.za.youth.ui.live_video.live_views.LiveVideoLayout;
import com.za.youth.ui.live_video.presenter.LiveRoomController;
import com.za.youth.ui.live_video.widget.BeautyParamsPanel;
import com.za.youth.ui.live_video.widget_module.BaseLiveLayout;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.greenrobot.eventbus.Subscribe;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.trello.rxlifecycle2.LifecycleProvider;

public class LiveBottomLayout extends BaseLiveLayout implements LiveBottomListener {

    /** 是否开启女王模式 **/
    private boolean queenMode;

    private ImageView queenModeView, fastGiftView, playingGamesView, liveShareView;
    private ImageView roomManagerView;
    private ImageView linkMicView;

    //礼物
    private ImageView giftView;
    View inputLayout, bottomLayout;
    private View sendBtn, ktvLayout;
    EditText editText;
    private ViewPager emojiViewPager;
    View emojiLayout;
    private EmojiPagerAdapter emojiPagerAdapter;
    private ViewGroup indicatorsLayout;
    private View emojiView;
    //美颜
    private ImageView cameraBeautifyView;
    private OnGameClickListener gameClickListener;

    private TextView linkMicNumText, bottomInputView;
    private TextView ktvOrderNumText;

    BaseLiveActivity liveActivity;
    private LiveRoomController presenter;
    LiveCameraBeautyWindow beautifyPopup;
    LiveVideoLayout videoController;
    /**
     * Cleared by hideInputPanel. dismissInputPanels checks it so it only closes the keyboard and
     * panels when they are marked open.
     */
    boolean keyboardVisible = false;
    /**
     * Gift bound to the fast-gift button. It is set only through showFastGift, and
     * setFastGiftVisible refuses to show the button while it is null.
     */
    private GiftInfo outerGift;
    private boolean hasGuard;
    /**
     * Filter read lazily from shared preferences the first time a non-blank message is sent while
     * this is empty. sendMessage then uses it as a regex.
     */
    private String sensitiveWords;
    GiftManager giftManager;
    private GiftQueue giftController;
    public GiftDialog giftDialog;
    private LiveUserEntity anchorInfo;
    private ShareInfoEntity shareInfo;
    InviterCountDownDialog inviterCountDownDialog;
    SendLuckRedPacketDialog redPacketDialog;
    private MirUserManager userManager;

    public LiveBottomLayout(Context context) {
        this(context, null);
    }

    public LiveBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to BaseLiveActivity, so this view can only be built inside such an
     * activity. Otherwise the cast throws. The order matters: layouts are inflated before
     * initViews looks them up, and giftManager is built before setListeners attaches callbacks to
     * it.
     */
    public LiveBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        liveActivity = (BaseLiveActivity) context;
        userManager = new MirUserManager(liveActivity);
        LayoutInflater.from(context).inflate(R.layout.widget_live_input_layout, this);
        LayoutInflater.from(context).inflate(R.layout.widget_live_bottom_layout, this);
        initGiftManager();
        initViews();
        setListeners();
    }

    /**
     * With no gift dialog yet, the recipient defaults to the room's anchorId. Once the dialog
     * exists, its anchor's memberID string is parsed, so "1024" gives 1024 and an empty id gives
     * 0.
     */
    private long getSelectedUserId() {
        if (giftDialog == null) {
            return anchorId;
        } else {
            if (TextUtils.isEmpty(giftDialog.getAnchor().memberID)) {
                return 0;
            }
            return Long.valueOf(giftDialog.getAnchor().memberID);
        }
    }

    /**
     * Mirrors getSelectedUserId. Without a dialog it uses the user manager's current user, which
     * setAnchorInfo makes the anchor.
     */
    private String getSelectedUserName() {
        if (giftDialog == null) {
            return userManager.getCurrentUser().nickname;
        } else {
            return giftDialog.getAnchor().nickname;
        }
    }

    /**
     * A null gift is ignored, so the previous fast gift and the button's visibility stay as they
     * were.
     */
    private void showFastGift(GiftInfo gift) {
        if (gift == null)
            return;
        outerGift = gift;
        fastGiftView.setVisibility(VISIBLE);
    }

    /**
     * Converts the profile into a LiveUserEntity flagged as anchor, with objectID turned into a
     * string. The entity is kept in anchorInfo so that later resets (setApplyMemberEntity(null),
     * invalidateApplyMember) can restore it as the current user.
     */
    public void setAnchorInfo(UserProfileEntity profileEntity) {
        anchorInfo = new LiveUserEntity();
        anchorInfo.memberID = profileEntity.objectID + "";
        anchorInfo.gender = profileEntity.gender;
        anchorInfo.nickname = profileEntity.nickname;
        anchorInfo.avatarURL = profileEntity.avatarURL;
        anchorInfo.anchor = true;
        userManager.setCurrentUser(anchorInfo);
    }

    /**
     * A non-null member is added to the user manager as a non-anchor user, which makes it a
     * possible gift recipient. Null removes every non-anchor user and puts the anchor back as
     * current.
     */
    public void setApplyMemberEntity(ApplyMemberEntity member) {
        if (member != null) {
            LiveUserEntity userEntity = new LiveUserEntity();
            userEntity.memberID = member.linkMicObjectID;
            userEntity.gender = member.linkMicGender;
            userEntity.nickname = member.linkMicName;
            userEntity.avatarURL = member.linkMicAvatarURL;
            userEntity.anchor = false;
            userManager.addUser(userEntity);
        } else {
            Log.e("MirUserManager", "setApplyMemberEntity clean");
            userManager.removeNonAnchorUsers();
            userManager.setCurrentUser(anchorInfo);
        }
    }

    /**
     * Sends a star gift. The activity's meteor balance is checked first, and zero or less shows a
     * toast. Next, the selected recipient must not be the viewer. On success the gift is sent
     * through giftManager (room anchorId, then recipient) and a display GiftInfo is queued for
     * animation.
     */
    void sendStarGift(GiftInfo gift, boolean displayEffectAnim) {
        if (liveActivity.getMeteorBalance() <= 0) {
            ToastUtils.showWithDuration(liveActivity, liveActivity.getString(R.string.no_more_star), 0);
            return;
        }
        // stars cannot be sent to oneself
        if (getSelectedUserId() != UserInfoManager.getInstance().getMemberId()) {
            com.za.youth.ui.live_video.business.gift.GiftInfo giftInfo = new com.za.youth.ui.live_video.business.gift.GiftInfo(gift.iconURL,
                    UserInfoManager.getInstance().getUser().nickname,
                    UserInfoManager.getInstance().getUser().avatarURL,
                    getSelectedUserName(), getSelectedUserId(),
                    gift.sendPrivilege);
            giftInfo.setSlot(gift.effect);
            giftInfo.setRank(gift.effectSecond);
            giftManager.sendGift(gift, anchorId, getSelectedUserId());
            giftController.addGift(giftInfo, displayEffectAnim);
            // A gift whose doubleClick is 0 closes the dialog after one send. Other gifts leave it
            // open for repeated taps.
            if (gift.doubleClick == 0) {
                giftDialog.dismissSelf();
            }
        } else {
            ToastUtils.showWithDuration(liveActivity, liveActivity.getString(R.string.send_star_to_self), 0);
        }
    }

    void sendGift(GiftInfo gift, boolean displayEffectAnim) {
        // Gift id 9999 skips the affordability check and is always sent. For any other gift,
        // failing the check opens the wallet instead of sending.
        if (!giftManager.canAffordGift(gift.price, true, gift.giftID) && gift.giftID != 9999)
            openMyWallet();
        else {
            com.za.youth.ui.live_video.business.gift.GiftInfo giftInfo = new com.za.youth.ui.live_video.business.gift.GiftInfo(gift.iconURL,
                    UserInfoManager.getInstance().getUser().nickname,
                    UserInfoManager.getInstance().getUser().avatarURL,
                    getSelectedUserName(), getSelectedUserId(),
                    gift.sendPrivilege);
            giftInfo.setSlot(gift.effect);
            giftInfo.setRank(gift.effectSecond);
            giftManager.sendGift(gift, anchorId, getSelectedUserId());
            giftController.addGift(giftInfo, displayEffectAnim);
            // Special-effect gifts are also added to the presenter's gift panel so they play at
            // once on this device. The equals argument flags whether the recipient is the anchor:
            // with anchorId 500 and receiverId 500 it is true. Gift 9999 is left out here.
            if (GiftInfo.isSpecialEffect(gift.effect) && gift.giftID != 9999) {
                presenter.getGiftPanel().add(gift.giftID, gift.name, gift.effect, gift.iconMiddle,
                        giftInfo.senderName, giftInfo.receiverName, anchorId + "", giftInfo.receiverId + "", TextUtils.equals(anchorId + "", giftInfo.receiverId + ""), true, false, true, System.currentTimeMillis(), "", "", "", gift.resourceID);
            }
            if (gift.doubleClick == 0) {
                giftDialog.dismissSelf();
            }
        }
    }

    /**
     * Entity box gift. Note that sendEntityGift takes the recipient before anchorId, the reverse
     * of sendGift. The dialog closes after every successful send.
     */
    void sendGiftBox(LuckyBoxItem item) {
        if (giftManager.canAffordGift(item.price, true, item.boxID)) {
            giftManager.sendEntityGift(item, getSelectedUserId(), anchorId);
            giftDialog.dismissSelf();
        } else {
            openMyWallet();
        }
    }

    /**
     * Box gift with a message. In this method it only queues the animation and the panel effect,
     * carrying roseMessage, with send privilege 0. It charges nothing through giftManager here,
     * though it still requires the box price to be affordable.
     */
    void sendGiftBoxWithMessage(LuckyBoxItem item, String roseMessage) {
        if (giftManager.canAffordGift(item.price, true, item.boxID)) {
            com.za.youth.ui.live_video.business.gift.GiftInfo giftInfo = new com.za.youth.ui.live_video.business.gift.GiftInfo(item.iconURL,
                    UserInfoManager.getInstance().getUser().nickname,
                    UserInfoManager.getInstance().getUser().avatarURL,
                    getSelectedUserName(), getSelectedUserId(),
                    0);
            giftInfo.setSlot(item.effect);
            giftInfo.setRank(item.effectSecond);
            giftController.addGift(giftInfo, true);
            presenter.getGiftPanel().add(item.boxID, item.name, item.effect,
                    item.iconURL, giftInfo.senderName,
                    giftInfo.receiverName, anchorId + "", giftInfo.receiverId + "",
                    TextUtils.equals(anchorId + "", giftInfo.receiverId + ""), true, false,
                    true, System.currentTimeMillis(), "", "", roseMessage, item.resourceID);
            giftDialog.dismissSelf();
        } else {
            openMyWallet();
        }
    }

    /**
     * Plays a gift's panel effect for the current recipient without a balance check, a send or the
     * gift queue.
     */
    public void showGiftEffect(GiftInfo gift) {
        com.za.youth.ui.live_video.business.gift.GiftInfo giftInfo = new com.za.youth.ui.live_video.business.gift.GiftInfo(gift.iconURL,
                UserInfoManager.getInstance().getUser().nickname,
                UserInfoManager.getInstance().getUser().avatarURL,
                getSelectedUserName(), getSelectedUserId(),
                gift.sendPrivilege);
        giftInfo.setSlot(gift.effect);
        giftInfo.setRank(gift.effectSecond);
        presenter.getGiftPanel().add(gift.giftID, gift.name, gift.effect, gift.iconMiddle,
                giftInfo.senderName, giftInfo.receiverName, anchorId + "", giftInfo.receiverId + "",
                TextUtils.equals(anchorId + "", giftInfo.receiverId + ""), true, false, true,
                System.currentTimeMillis(), "", "", "", gift.resourceID);
    }

    /**
     * Attaches an InputStateListener that wraps the caller's listener to the activity's
     * soft-keyboard helper. The listener's only callback reports keyboard visibility.
     */
    public void checkBalanceThen(final BalanceCheckListener listener) {
        InputStateListener stateListener = new InputStateListener(this, listener);
        SoftKeyboardHelper.attach(getActivity(), stateListener);
    }

    /**
     * The coin and star accessors below all tolerate a missing giftManager: setters do nothing and
     * getters return 0.
     */
    public void setCoin(int coin) {
        if (giftManager == null)
            return;
        giftManager.updateCoinBalance(coin);
    }

    public void setMyMeteorBalance(int meteor) {
        if (giftManager == null)
            return;
        giftManager.setStarBalance(meteor);
    }

    public int getCoin() {
        if (giftManager == null)
            return 0;
        return giftManager.getCoinBalance();
    }

    public GiftManager getGiftManger() {
        return giftManager;
    }

    public void setGiftManger(GiftManager giftManger) {
        giftManager = giftManger;
    }

    public int getMeteorBalance() {
        if (giftManager == null)
            return 0;
        return giftManager.getStarBalance();
    }

    public void setKtvEntrance(boolean visibility) {
        if (visibility) {
            ktvLayout.setVisibility(View.VISIBLE);
        } else {
            ktvLayout.setVisibility(View.GONE);
        }
    }

    public void setGiftController(GiftQueue controller) {
        giftController = controller;
    }

    public void setVideoController(LiveVideoLayout controller) {
        videoController = controller;
    }

    /**
     * registerIfAbsent guards against double registration on the event bus. The registration is
     * paired with the unregister in onDetachedFromWindow.
     */
    private void initGiftManager() {
        giftManager = new GiftManager(getContext(), 1);
        EventBusUtil.registerIfAbsent(this);
    }

    /**
     * If Emojis.xml is missing or fails to parse, the exception is printed and the pager gets an
     * empty list. The adapter is created and wired only once. Later calls only replace its emoji
     * list.
     */
    private void initEmojiPager() {
        List<String> emojis = new ArrayList<>();
        try {
            InputStream input = getResources().getAssets().open("Emojis.xml");
            emojis = parseEmojis(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (emojiViewPager.getAdapter() == null) {
            emojiPagerAdapter = new EmojiPagerAdapter(emojiViewPager, indicatorsLayout);
            emojiViewPager.setAdapter(emojiPagerAdapter);
            emojiViewPager.addOnPageChangeListener(emojiPagerAdapter);
            emojiPagerAdapter.setEmojis(emojis);
            emojiPagerAdapter.setEmojiListener(new EmojiListener(this));
        } else {
            emojiPagerAdapter.setEmojis(emojis);
        }
    }

    /**
     * Whitespace-only text is not sent and the field is left as is. Otherwise every match of the
     * stored filter, used as a regex, is removed; the message goes to liveView and the field is
     * cleared. The click event is logged in both cases.
     */
    final void sendMessage() {
        String msg = editText.getText().toString();
        if (!TextUtils.isEmpty(msg.trim())) {
            if (TextUtils.isEmpty(sensitiveWords)) {
                sensitiveWords = SpUtils.getString(getContext(),
                        "live_video_conn_sensitive_words", null);
            }
            //本地脏字过滤
            msg = !TextUtils.isEmpty(sensitiveWords) ? msg.replaceAll(sensitiveWords, "") : msg;
            liveView.sendChatMessage(msg);
            editText.getText().clear();
            // If the emoji panel is open, the whole input panel is collapsed. Otherwise only the
            // soft keyboard is hidden.
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                hideInputPanel();
            } else {
                ActivityHelper.hideKeyboard(getActivity());
            }

        }
        PageEvent.createClickEvent().setPageName("LiveHousePage")
                .setElementName("MsgSendBtnClick")
                .setOperType(getRoleType())
                .setReceiverId(anchorId)
                .send();
    }

    /**
     * Matches by identity or by equals in either direction, and a null array gives false. The view
     * ids are autoboxed Integers, so equals is what finds them in the Integer array.
     */
    private boolean containsObject(Object[] array, Object obj) {
        if (array == null) return false;
        for (Object object : array) {
            if (object == obj) return true;
            if (obj != null && obj.equals(object)) return true;
            if (object != null && object.equals(obj)) return true;
        }
        return false;
    }

    private void initViews() {
        cameraBeautifyView = findViewById(R.id.combin_camera_beauitfy);
        inputLayout = findViewById(R.id.input_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomInputView = (TextView) findViewById(R.id.bottom_layout_input_view);
        queenModeView = findViewById(R.id.queen_mode_view);
        linkMicView = findViewById(R.id.link_mic_view);
        ktvLayout = findViewById(R.id.layout_ktv);
        sendBtn = findViewById(R.id.send_btn);
        editText = findViewById(R.id.edit_text_view);
        playingGamesView = (ImageView) findViewById(R.id.iv_playing_games);
        giftView = findViewById(R.id.gift_view);
        fastGiftView = (ImageView) findViewById(R.id.fast_gift_view);
        linkMicNumText = findViewById(R.id.link_mic_num_tv);
        ktvOrderNumText = findViewById(R.id.tv_ktv_order_num);
        // The input layout starts hidden, so only the bottom icons show at first.
        inputLayout.setVisibility(GONE);
        emojiView = findViewById(R.id.emoji_view);
        emojiLayout = findViewById(R.id.emoji_layout);
        emojiViewPager = findViewById(R.id.viewPager);
        indicatorsLayout = findViewById(R.id.indicators);
        liveShareView = (ImageView) findViewById(R.id.live_share_view);
        roomManagerView = findViewById(R.id.room_manager_view);

        initEmojiPager();
        updateGameButton();

        // Logged once per layout build. The operator type is "IsHost" only when the static
        // liveMode is 1.
        PageEvent.createViewEvent().setPageName("LiveHousePage").setElementName("KtvEntrance").setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "").setReceiverId(liveActivity.roomId).send();
    }

    /**
     * One instance handles every bottom-bar view. The queen, beauty and KTV views get the ALL,
     * LIVE_BOTTOM_IMPORTANT and TAG_2000 throttle tags. Every other view gets null, meaning no
     * tags.
     */
    private class BottomClickListener extends ThrottledClickListener {

        @Override
        public ThrottleTag[] getTagsForView(View view) {
            Integer[] ids = {R.id.queen_mode_view, R.id.combin_camera_beauitfy, R.id.layout_ktv};
            if (containsObject(ids, view.getId())) {
                return new ThrottleTag[]{ThrottleTag.ALL, ThrottleTag.LIVE_BOTTOM_IMPORTANT, ThrottleTag.TAG_2000};
            }
            return null;
        }

        @Override
        public void onUnthrottledClick(View v) {
            switch (v.getId()) {
                case R.id.queen_mode_view:
                    // The local flag flips before the request is sent, and the new value is posted
                    // with the room's chat room id.
                    queenMode = !queenMode;
                    LinkMicRequests.updateLiveQueenOpenStatus(liveActivity, queenMode,
                            liveActivity.liveRoomInfo.stream.chatRoomId);
                    PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("QueenBtnClick").setOperType(getRoleType()).setReceiverId(anchorId).send();
                    break;
                case R.id.combin_camera_beauitfy:
                    showBeautifyPopup();
                    break;
                case R.id.bottom_layout_input_view:
                    ActivityHelper.showKeyboard(getActivity());
                    PageEvent.createClickEvent().setPageName("LiveHousePage")
                            .setElementName("MsgInputBoxClick")
                            .setOperType(getRoleType())
                            .setReceiverId(anchorId)
                            .send();
                    break;
                case R.id.send_btn:
                    sendMessage();
                    break;
                case R.id.emoji_view:
                    // Opening the emoji panel hides the keyboard, so the two never stack. Tapping
                    // the edit text, below, closes the panel again.
                    if (emojiLayout.getVisibility() == View.GONE) {
                        emojiLayout.setVisibility(View.VISIBLE);
                        ActivityHelper.hideKeyboard(getActivity());
                    }
                    break;
                case R.id.edit_text_view:
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.fast_gift_view:
                    // Uses the two-argument affordability overload, unlike the gift-dialog paths.
                    // Sending happens before animation, and special effects are also shown locally
                    // through the panel.
                    if (giftManager.canAffordGift(outerGift.price, outerGift.giftID)) {
                        giftManager.sendGift(outerGift, anchorId, getSelectedUserId());
                        com.za.youth.ui.live_video.business.gift.GiftInfo giftInfo = new com.za.youth.ui.live_video.business.gift.GiftInfo(outerGift.iconURL,
                                UserInfoManager.getInstance().getUser().nickname,
                                UserInfoManager.getInstance().getUser().avatarURL,
                                getSelectedUserName(), getSelectedUserId(),
                                outerGift.sendPrivilege);
                        giftInfo.setSlot(outerGift.effect);
                        giftInfo.setRank(outerGift.effectSecond);
                        giftController.addGift(giftInfo, true);
                        //特效礼物在本地展示
                        if (GiftInfo.isSpecialEffect(outerGift.effect)) {
                            presenter.getGiftPanel().add(outerGift.giftID, outerGift.name, outerGift.effect, outerGift.iconMiddle,
                                    giftInfo.senderName, giftInfo.receiverName, anchorId + "", giftInfo.receiverId + "",
                                    TextUtils.equals(anchorId + "", giftInfo.receiverId + ""), true, false, true,
                                    System.currentTimeMillis(), "", "", "", outerGift.resourceID);
                        }
                    } else {
                        openMyWallet();
                    }
                    PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("LightGiftBtnClick").setOperType(getRoleType()).setReceiverId(anchorId).send();
                    break;
                case R.id.gift_view:
                    AppState.value = 1002;
                    // showGuide is true when there is no non-anchor user, or when the viewer is
                    // not the anchor. In that case the board targets the current user. Otherwise
                    // the anchor viewer's board targets the first link-mic user.
                    showGiftBoard(StringUtils2.isEmpty(userManager.getFirstNonAnchorUser().memberID)
                            || anchorId != UserInfoManager.getInstance().getMemberId(), userManager.getFirstNonAnchorUser().memberID);
                    PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("GiftBtnClick").setOperType(getRoleType()).setReceiverId(anchorId).send();
                    break;
                case R.id.iv_playing_games:
                    showGameDialog();
                    break;
                case R.id.live_share_view:
                    shareLive();
                    break;
                case R.id.layout_ktv:
                    // This return leaves onUnthrottledClick entirely, not just the switch.
                    if (liveActivity == null) return;
                    KtvMusicListDialogFragment listDialogFragment = new KtvMusicListDialogFragment();
                    Bundle bundle = new Bundle();
                    // The dialog's "mAnchorId" argument is filled with the room id.
                    bundle.putInt("mAnchorId", liveActivity.roomId);
                    listDialogFragment.setArguments(bundle);
                    FragmentManager fragmentManager = liveActivity.getSupportFragmentManager();
                    listDialogFragment.show(fragmentManager, "KtvMusicListDialogFragment");
                    PageEvent.createClickEvent().setPageName("LiveHousePage")
                            .setElementName("KtvEntranceClick")
                            .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "")
                            .setReceiverId(liveActivity.roomId)
                            .send();
                    break;
                case R.id.link_mic_view:
                    // In this listener the link-mic button only clears liveView's loading state
                    // and logs the click.
                    liveView.setLoading(false);
                    PageEvent.createClickEvent().setPageName("LiveHousePage")
                            .setElementName("LinkBtnClick")
                            .setOperType(getRoleType())
                            .setReceiverId(anchorId).send();
                    break;
                case R.id.room_manager_view:
                    showRoomManager();
                    break;
            }
        }
    }

    final void openMyWallet() {
        // Closes a showing gift dialog first, then routes to the wallet with "LiveGiftBoard" as
        // the source.
        if (giftDialog != null && giftDialog.isShowing())
            giftDialog.dismiss();
        Postcard router = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
        router.withString("source", "LiveGiftBoard");
        router.navigation();
    }

    final void openVipCenter() {
        ToastUtils.show(getContext(), R.string.gift_no_vip);
        Postcard router = ZARouter.getInstance().getARouter("/vipcenter/vipCenterActivity");
        router.withString("source", "LiveGiftBoard");
        router.navigation();
    }

    /**
     * The dialog is kept in redPacketDialog, and an open gift dialog is closed behind it.
     */
    final void showRedPacketDialog() {
        redPacketDialog = new SendLuckRedPacketDialog(liveActivity, liveActivity.roomId);
        redPacketDialog.show();
        if (giftDialog != null)
            giftDialog.dismissSelf();
        AccessPointEvent.newInstance().setResourceKey("Redpocket").setAccessPoint(1).setAccessPointDesc("发红包弹层曝光").upload();
    }

    private void setListeners() {
        BottomClickListener clickListener = new BottomClickListener();
        cameraBeautifyView.setOnClickListener(clickListener);
        bottomInputView.setOnClickListener(clickListener);
        queenModeView.setOnClickListener(clickListener);
        linkMicView.setOnClickListener(clickListener);
        ktvLayout.setOnClickListener(clickListener);
        sendBtn.setOnClickListener(clickListener);
        playingGamesView.setOnClickListener(clickListener);
        giftView.setOnClickListener(clickListener);
        fastGiftView.setOnClickListener(clickListener);
        emojiView.setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);
        liveShareView.setOnClickListener(clickListener);
        roomManagerView.setOnClickListener(clickListener);
        editText.setOnFocusChangeListener(new InputFocusListener(this));

        //编辑框回车键监听
        editText.setOnEditorActionListener(new EditorActionListener(this));
        // These callbacks need giftManager to exist, which is why the constructor calls
        // initGiftManager before this method.
        giftManager.setCoinListener(new GiftSendCallback(this));

        giftManager.setStarListener(new GiftRemoveCallback(this));

        giftManager.setFreeGiftListener(new GiftListCallback(this));

        giftManager.setGiftSendListener(new GiftInfoCallback(this));
    }

    /**
     * Collects the first child's value of each <string> element in document order. An element with
     * no child throws, and initEmojiPager catches that and falls back to an empty list.
     */
    public List<String> parseEmojis(InputStream emojis) throws Exception {
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        List<String> emojiList = new ArrayList<>();
        Document doc = db.parse(emojis);
        NodeList nodeList = doc.getElementsByTagName("string");
        for (int i = 0; i < nodeList.getLength(); i++) {
            String emoji = nodeList.item(i).getFirstChild().getNodeValue();
            emojiList.add(emoji);
        }
        return emojiList;
    }

    final void hideInputPanel() {
        emojiLayout.setVisibility(GONE);
        inputLayout.setVisibility(GONE);
        // The bottom icons come back after 100 ms through ShowIconTask, posted on bottomLayout.
        // liveView is told the panel is hidden only when it is set.
        bottomLayout.postDelayed(new ShowIconTask(this), 100);
        keyboardVisible = false;
        if (liveView != null)
            liveView.setInputPanelHidden(true);
    }

    /**
     * Only closes the dialog. The instance is kept, and showGiftBoard reuses it.
     */
    public void refreshGiftBoard() {
        if (giftDialog != null) {
            giftDialog.dismissSelf();
        }
    }

    /**
     * With showGuide the current user is used. Otherwise the member is looked up by id, and that
     * lookup may give back whatever the user manager returns for an unknown id.
     */
    private LiveUserEntity resolveGiftUser(boolean showGuide, String memberId) {
        LiveUserEntity userEntity;
        if (showGuide) {
            userEntity = userManager.getCurrentUser();
        } else {
            userEntity = userManager.findUser(memberId);
        }
        return userEntity;
    }

    public void showGiftBoard(boolean showGuide, String memberId) {
        // The dialog is built lazily once. Its three listeners are attached only at creation, so
        // every later show reuses them.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(liveActivity, giftManager);
            giftDialog.setGiftSelectListener(new GiftPagerListener(this));
            giftDialog.setGiftBoxSelectListener(new GiftBoxListener(this));
            giftDialog.setListener(new GiftWindowListener(this));
        }
        if (giftDialog != null) {
            giftDialog.showWithAnchor(userManager, resolveGiftUser(showGuide, memberId));
            giftDialog.showFullscreen();
        }
        PageEvent.createViewEvent().setPageName("LiveHousePage")
                .setElementName("GiftBoardView")
                .setOperType(getRoleType())
                .setReceiverId(anchorId)
                .send();
    }

    /**
     * Refuses to insert once the text has 99 or more characters. Otherwise the new text is spliced
     * in at the selection end.
     */
    void insertText(String text) {
        if (editText.getText().length() >= 99)
            return;
        String content = editText.getText().toString();

        int cursorIndex = editText.getSelectionEnd();
        String newGoalString = "";
        if (content.length() >= cursorIndex)
            newGoalString = content.substring(0, cursorIndex) + text +
                    content.substring(cursorIndex);
        editText.setText(newGoalString);

        // The cursor goes right after the inserted text, capped at 100. For example, "ab" with the
        // cursor at 1 plus "xy" gives "axyb" with the cursor at 3, since 3 < 4.
        int maxLength = newGoalString.length() > 100 ? 100 : newGoalString.length();
        if (text.length() + cursorIndex < maxLength) {
            editText.setSelection(text.length() + cursorIndex);
        } else {
            editText.setSelection(maxLength);
        }
    }

    /**
     * Deletes backwards from the selection end. A text of one character or less with the cursor
     * past the start is cleared outright.
     */
    final void deleteInputChar() {
        String content = editText.getText().toString();
        if (content.length() <= 1 && editText.getSelectionEnd() > 0) {
            editText.setText("");
            editText.setSelection(0);
            return;
        }

        int cursorPos = editText.getSelectionEnd();
        int lastCharIndex = cursorPos - 2;
        // With the cursor at 0 or 1, everything before the cursor is dropped and the cursor moves
        // to 0. With cursor 1 this removes the first character.
        if (lastCharIndex < 0) {
            if (content.length() >= cursorPos) {
                content = content.substring(cursorPos);
                editText.setText(content);
                editText.setSelection(0);
            }
            return;
        }

        Pattern pattern = Pattern.compile("");
        Pattern pattern2 = Pattern.compile("");

        char lastChar = content.charAt(cursorPos - 1);
        char lastCharMoreTwo = content.charAt(lastCharIndex);

        String lastCharStr = String.valueOf(lastChar);
        String lastCharMoreTwoStr = String.valueOf(lastCharMoreTwo);

        Matcher matcher = pattern.matcher(lastCharStr);
        Matcher matcher2 = pattern2.matcher(lastCharMoreTwoStr);
        // When the characters at cursor-1 and cursor-2 both pass their matchers, both are removed
        // together and the cursor moves back two. Otherwise only the character before the cursor
        // is removed.
        if (matcher.find() && matcher2.find()) {
            if (content.length() >= cursorPos) {
                content = content.substring(0, lastCharIndex) + content.substring(cursorPos);
                editText.setText(content);
                editText.setSelection(lastCharIndex);
            }
        } else {
            if (content.length() >= cursorPos) {
                content = content.substring(0, cursorPos - 1) + content.substring(cursorPos);
                editText.setText(content);
                editText.setSelection(cursorPos - 1);
            }
        }
    }

    /**
     * Does nothing unless keyboardVisible is set, so repeated calls are harmless.
     */
    public void dismissInputPanels() {
        if (keyboardVisible) {
            ActivityHelper.hideKeyboard(getActivity());
            hideInputPanel();
        }
    }

    /**
     * Same reset as setApplyMemberEntity(null): link-mic users are dropped and the anchor becomes
     * current again.
     */
    public void invalidateApplyMember() {
        Log.e("MirUserManager", "invalidateApplyMember clean");
        userManager.removeNonAnchorUsers();
        userManager.setCurrentUser(anchorInfo);
    }

    /**
     * A new games dialog is shown on every call, and the optional listener is notified after it
     * opens.
     */
    public void showGameDialog() {
        LivePlayingGamesDialog gamesDialog = new LivePlayingGamesDialog(liveActivity);
        gamesDialog.showAtBottom();
        if (gameClickListener != null) {
            gameClickListener.onGameClick();
        }
    }

    public View getmEmojiView() {
        return emojiLayout;
    }

    public ImageView getIvPlayingGame() {
        return playingGamesView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration made in initGiftManager.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Subscribe
    public void onPayEvent(IntHolder5 value) {
        // Only a holder value of 3 stops the gift manager's chat presenter. Other values are
        // ignored.
        if (value.value == 3) {
            giftManager.stopChatPresenter();
        }
    }

    @Subscribe
    public void onSyncCoinEvent(CoinBalanceEvent event) {
        if (event != null) {
            // Pushes the synced balance into giftManager through setCoin, which ignores it if no
            // manager exists.
            setCoin(event.balance);
        }
    }

    private void showBeautifyPopup() {
        // The second argument is true when the room id equals the viewer's member id.
        beautifyPopup = new LiveCameraBeautyWindow(getActivity(), liveActivity.roomId == UserInfoManager.getInstance().getMemberId());
        beautifyPopup.setListener(new MenuDialogListener(this));
        // The popup is anchored to the top end and shifted left by its own width plus 20dp.
        int xOffset = (int) getContext().getResources().getDimension(R.dimen.dimen_20dp) + beautifyPopup.getWidth();

        int array[] = new int[2];
        bottomInputView.getLocationOnScreen(array);
        // The popup sits above the input view by the icon size plus 20dp. For example, a view top
        // at 1800 px, a 120 px icon and 20dp = 60 px give 1620. At 0 or above the screen top, it
        // falls back to the display height minus 60dp minus the icon size.
        int y = (int) (array[1] - beautifyPopup.getIconSize() - getContext().getResources().getDimension(R.dimen.dimen_20dp));
        if (y <= 0)
            y = DimensionUtils.getDisplayHeight(getContext()) -
                    (int) getContext().getResources().getDimension(R.dimen.dimen_60dp)
                    - beautifyPopup.getIconSize();
        beautifyPopup.showAtLocation(cameraBeautifyView, Gravity.TOP | Gravity.END, -xOffset, y);
    }

    public void setLivePresenter(LiveRoomController presenter) {
        this.presenter = presenter;
    }

    final void showLiveMenu() {
        // Builds a new panel on each call and shows it at the bottom with its background applied
        // and a VolumeListener attached.
        BeautyParamsPanel beautyParamsPanel = new BeautyParamsPanel(liveActivity);
        beautyParamsPanel.showAtBottom();
        beautyParamsPanel.applyPanelBackground(true);
        beautyParamsPanel.setListener(new VolumeListener(this));
    }

    final void showRoomManager() {
        // The dialog is built fresh each time with the current hasGuard value from setHasGuard.
        new RoomManagerDialog(liveActivity, anchorId, hasGuard).showPanel();
    }

    private void shareLive() {
        // Nothing happens until setShareInfo has supplied data. Opening logs access point 2, while
        // setShareInfo logs point 1 when the button is exposed.
        if (shareInfo != null) {
            ShareDialog shareDialog = new ShareDialog(liveActivity);
            shareDialog.setContent(shareInfo.title, shareInfo.content, shareInfo.pictureURL, shareInfo.shareURL);
            shareDialog.setAnchorId(anchorId);
            shareDialog.show();
            AccessPointEvent.newInstance().setResourceKey("SFLiveShare").setAccessPoint(2)
                    .setAccessPointDesc("").setExtString1(String.valueOf(anchorId)).send();
        }
    }

    public void setQueenMode(boolean queenMode) {
        this.queenMode = queenMode;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        // The argument is dereferenced right away, so it must be non-null.
        this.shareInfo = shareInfo;
        if (shareInfo.isShowShareButton) {
            liveShareView.setVisibility(VISIBLE);
            AccessPointEvent.newInstance().setResourceKey("SFLiveShare").setAccessPoint(1)
                    .setAccessPointDesc("").setExtString1(String.valueOf(anchorId)).send();
        } else {
            liveShareView.setVisibility(GONE);
        }
    }

    public void setLinkMicUnreadNum(LinkMicInfoEntity entity) {
        if (entity == null)
            return;
        // Pending applicants are the video and audio lists combined, minus those already linking.
        // For example, 3 video with 1 linking and 2 audio with none linking give 4.
        int num = entity.list.size() + entity.audioList.size();
        if (num > 0) {
            for (ApplyMemberEntity memberEntity : entity.list) {
                if (memberEntity.isLinking) {
                    num -= 1;
                }
            }
            for (ApplyMemberEntity memberEntity : entity.audioList) {
                if (memberEntity.isLinking) {
                    num -= 1;
                }
            }
        }
        // The badge shows only for role 1 with a positive count, and the text is capped by
        // NumberFormatter.capAt99.
        if (roleType == 1 && num > 0) {
            linkMicNumText.setText(NumberFormatter.capAt99(num));
            linkMicNumText.setVisibility(VISIBLE);
        } else {
            linkMicNumText.setVisibility(GONE);
        }
    }

    /**
     * Callback wrapped by checkBalanceThen. It receives keyboard visibility changes.
     */
    public interface BalanceCheckListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    public void setFastGiftVisible(boolean visible) {
        // Showing is refused while no fast gift has been set, so the button can't appear without a
        // gift to send.
        if (visible && outerGift != null)
            fastGiftView.setVisibility(VISIBLE);
        else
            fastGiftView.setVisibility(GONE);
    }

    public void showTicketGiftDialog(String inviteList, int guildSize, GameEntity gameEntity, long inviterId) {
        // The dialog is created only for a non-empty invite list and a game that carries ticket
        // gift info. Otherwise the call does nothing.
        if (!StringUtils2.isEmpty(inviteList) && gameEntity != null && gameEntity.ticketGiftInfo != null) {
            InviterCountDownDialog dialog = new InviterCountDownDialog(liveActivity, false);
            dialog.setGameIconUrl(gameEntity.icon);
            dialog.setGameName(gameEntity.desc);
            dialog.setTeamMode(guildSize);
            dialog.setPlayerListJson(inviteList);
            dialog.setInviterId(inviterId);
            // The dialog is kept in the field so getInviterCountDownDialog and clearInviterDialog
            // can reach it after it is shown.
            inviterCountDownDialog = dialog;
            inviterCountDownDialog.setDismissListener(new GiftDialogDismissListener(this));
            inviterCountDownDialog.show();
        }
    }

    public InviterCountDownDialog getInviterCountDownDialog() {
        return inviterCountDownDialog;
    }

    public void clearInviterDialog() {
        inviterCountDownDialog = null;
    }

    @Override
    public void setRoleType(int roleType) {
        super.setRoleType(roleType);
        // Role 1 keeps its current queen state, and every other role has it turned off.
        if (roleType == 1) {
            setQueenMode(queenMode);
        } else {
            setQueenMode(false);
        }
        // Roles 1 and 4 get the beauty button, plus the queen button when the viewer's gender is
        // 1, which also logs its view event.
        if (roleType == 1 || roleType == 4) {
            if (UserInfoManager.getInstance().getUser().gender == 1) {
                queenModeView.setVisibility(VISIBLE);
                PageEvent.createViewEvent().setPageName("LiveHousePage").setElementName("QueenBtnView").setOperType(getRoleType()).setReceiverId(anchorId).send();
            } else {
                queenModeView.setVisibility(GONE);
            }
            cameraBeautifyView.setVisibility(VISIBLE);
        } else {
            queenModeView.setVisibility(GONE);
            cameraBeautifyView.setVisibility(GONE);
        }
        // The room manager button is hidden first. In a voice room, beauty and queen are hidden
        // too, and the room manager shows only when the viewer is the anchor.
        roomManagerView.setVisibility(GONE);
        if (getContext() instanceof VoiceLiveActivity) {
            cameraBeautifyView.setVisibility(GONE);
            queenModeView.setVisibility(GONE);
            if (anchorId == UserInfoManager.getInstance().getMemberId()) {
                roomManagerView.setVisibility(VISIBLE);
            }
        }
    }

    private void updateGameButton() {
        // Read from the user's gameSwitch, and called only from initViews.
        if (UserInfoManager.getInstance().getUser().gameSwitch) {
            playingGamesView.setVisibility(VISIBLE);
        } else {
            playingGamesView.setVisibility(GONE);
        }
    }

    public void updateKtvOrderNum() {
        if (ktvOrderNumText != null) {
            // The badge is hidden when the shared KTV order count is zero, and its text is capped
            // by capAt99.
            ktvOrderNumText.setVisibility(KtvSongManager.getInstance().orderCount > 0 ? VISIBLE : GONE);
            ktvOrderNumText.setText(NumberFormatter.capAt99(KtvSongManager.getInstance().orderCount));
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        Context context = getContext();
        // Returns null when the context is not a BaseActivity.
        if (context instanceof BaseActivity) return ((BaseActivity) context).getLifecycleProvider();
        return null;
    }

    public void setOnclickGameListener(OnGameClickListener onclickGameListener) {
        this.gameClickListener = onclickGameListener;
    }

    public void setOuterGift(GiftInfo outerGift) {
        // Goes through showFastGift, so a null gift is ignored.
        showFastGift(outerGift);
    }

    public void setHasGuard(boolean hasGuard) {
        this.hasGuard = hasGuard;
    }

    public interface OnGameClickListener {
        void onGameClick();
    }

}
