/*
 * Runs the bottom bar of a live room: a fake input that opens a real text input with an emoji
 * pager, camera, beauty and queen-mode buttons for some roles, a link-mic button with a pending
 * count, and gift sending through a one-tap fast gift or a gift board dialog that is built on
 * first use. The constructor inflates the input and bar layouts, creates the GiftManager and
 * presenter, registers on the event bus, then looks up views and attaches one shared click
 * listener. Gift targets come from memberSlots, which setAnchorInfo and setApplyMemberEntity fill,
 * and from the board's current selection once the board exists. The coin balance reaches the
 * GiftManager through syncCoin and bus events, and goes back to the board through the sender
 * listener. checkLoginThenInput and restoreBottomBar switch between input mode and bar mode and
 * report each switch to widgetCallback.
 */
package com.za.youth.ui.live.widget_module.live_bottom;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.za.youth.R;
import com.za.youth.account.UserManager;
import com.za.youth.event.EventBusHelper;
import com.za.youth.event.EventHolder;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.email_chat.adapter.EmojiPagerAdapter;
import com.za.youth.ui.live.business.gift.controller.GiftController;
import com.za.youth.ui.live.business.gift.model.GiftKey;
import com.za.youth.ui.live.business.live.model.AnchorInfo;
import com.za.youth.ui.live.login.LoginChecker;
import com.za.youth.ui.live.widget_module.LiveWidgetBase;
import com.za.youth.ui.live_video_conn.adapter.GiftBoardEventSource;
import com.za.youth.ui.live_video_conn.business.BaseLiveActivity;
import com.za.youth.ui.live_video_conn.business.LiveBusinessInit;
import com.za.youth.ui.live_video_conn.dialog.GiftBoardDialog;
import com.za.youth.ui.live_video_conn.entity.GiftItem;
import com.za.youth.ui.live_video_conn.entity.GiftSelection;
import com.za.youth.ui.live_video_conn.entity.GiftSendEntity;
import com.za.youth.ui.live_video_conn.entity.LinkMicList;
import com.za.youth.ui.live_video_conn.entity.LinkMicUser;
import com.za.youth.ui.live_video_conn.helper.GiftManager;
import com.za.youth.ui.live_video_conn.helper.LinkMicState;
import com.za.youth.ui.live_video_conn.presenter.LiveVideoPresenter;
import com.za.youth.ui.live_video_conn.view.LiveRoomView;
import com.za.youth.utils.ImageLoader;
import com.za.youth.utils.ImageUrlUtils;
import com.za.youth.utils.click.ClickEffect;
import com.za.youth.utils.click.ClickListenerBase;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.utils.ConfigUtils;
import com.talreren.base.utils.KeyboardUtils;
import com.talreren.base.utils.StringUtils;
import com.talreren.base.utils.ToastUtils;
import com.talreren.im.utils.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.Subscribe;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Both the input layout and the bar layout are inflated into this one view group, and only one of
 * them is visible at a time: inputLayout starts GONE, and the mode methods toggle the pair.
 */
public class LiveBottomLayout extends LiveWidgetBase implements LiveBottomContract, LiveRoomView {
    private View inputLayout;
    private View bottomLayout;

    /**
     * 伪输入框
     */
    private TextView bottomInputView;

    private ImageView queenModeView;
    private ImageView switchCameraView;
    private ImageView beautyView;
    private ImageView linkMicView;
    private ImageView fastGiftView;
    private TextView linkMicNumView;
    private View emojiButton;

    /**
     * 真实输入框和发送按钮
     */
    private View sendView;
    private EditText editText;

    private ImageView giftView;
    private ViewPager viewPager;
    private EmojiPagerAdapter emojiAdapter;
    private ViewGroup indicatorLayout;
    private View emojiLayout;
    private GiftBoardDialog giftBoard;
    /**
     * The hosting activity, cast from the constructor context; camera, beauty and queen-mode
     * clicks are forwarded to it, and it owns the gift board dialog.
     */
    private BaseLiveActivity liveHost;

    private LiveVideoPresenter presenter;
    private GiftController giftController;

    private boolean queenMode;
    private boolean beautyEnabled;
    /**
     * Holds the two possible gift targets, the anchor and the current applying link-mic member;
     * the gift board reads it each time it is shown.
     */
    private LinkMicState memberSlots = new LinkMicState();
    /**
     * Set only by showFastGift with a non-null item; the fast gift button is made visible only
     * after this is set, so its click handler can read price and icon.
     */
    private GiftItem fastGift;
    private GiftManager giftSender;

    /**
     * True while the real input is shown; hideKeyboard uses it so that it does nothing when the
     * bar is already in bar mode.
     */
    private boolean inputVisible = false;
    /**
     * Cached after the first non-empty read from config on send; while it is still empty, each
     * send reads the config again.
     */
    private String sensitiveWords;

    public LiveBottomLayout(Context context) {
        this(context, null);
    }

    public LiveBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be a BaseLiveActivity, because the cast here throws otherwise; plain
        // Context constructors such as layout previews cannot use this view.
        liveHost = (BaseLiveActivity) context;

        LayoutInflater.from(context).inflate(R.layout.widget_live_input_layout, this);
        LayoutInflater.from(context).inflate(R.layout.widget_live_bottom_layout, this);

        // The order matters: giftSender must exist before bindListeners attaches its listener, and
        // findViews must run before bindListeners because the listeners are set on the views it
        // finds.
        initPresenters();
        findViews();
        bindListeners();
    }

    public void releasePresenter() {
        presenter.release();
    }

    private void initPresenters() {
        giftSender = new GiftManager(getContext(), 1);
        presenter = new LiveVideoPresenter(this);
        // The event bus registration made here lasts until the view is detached from its window,
        // where onDetachedFromWindow unregisters it.
        EventBusHelper.register(this);
    }

    private void findViews() {
        inputLayout = findViewById(R.id.input_layout);
        bottomLayout = findViewById(R.id.bottom_layout);

        bottomInputView = (TextView) findViewById(R.id.bottom_layout_input_view);
        queenModeView = findViewById(R.id.queen_mode_view);
        switchCameraView = findViewById(R.id.switch_camera_view);
        beautyView = findViewById(R.id.live_beauty_view);
        linkMicView = findViewById(R.id.link_mic_view);

        sendView = findViewById(R.id.send_btn);
        editText = findViewById(R.id.edit_text_view);
        giftView = findViewById(R.id.gift_view);
        fastGiftView = findViewById(R.id.fast_gift_view);
        linkMicNumView = findViewById(R.id.link_mic_num_tv);

        inputLayout.setVisibility(GONE);

        emojiButton = findViewById(R.id.emoji_view);
        emojiLayout = findViewById(R.id.emoji_layout);
        viewPager = findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.indicators);

        // Emojis load here rather than in the constructor because loadEmojis needs viewPager and
        // indicatorLayout, which are found just above.
        loadEmojis();
    }

    /**
     * 追加到输入框末尾，并把光标移到最后
     */
    private void insertEmoji(String s) {
        // The emoji is always appended at the end of the text, whatever the cursor position, and
        // the cursor then moves to the new end.
        String newText = editText.getText().toString() + s;
        editText.setText(newText);
        editText.setSelection(newText.length());
    }

    /**
     * Handles the emoji pager's delete key: text of zero or one character is cleared, and longer
     * text loses its last two characters when both pattern checks find a match in the last two
     * chars, otherwise only its last character.
     */
    private void deleteEmoji() {
        String text = editText.getText().toString();
        if (text.length() <= 1) {
            editText.setText("");
            editText.setSelection(0);
        } else {
            Pattern patternEmoji = Pattern.compile("");
            Pattern patternCn = Pattern.compile("");
            char codeEmoji = text.charAt(text.length() - 1);
            char codeCn = text.charAt(text.length() - 2);
            String emoji = String.valueOf(codeEmoji);
            String cn = String.valueOf(codeCn);
            Matcher matcherEmoji = patternEmoji.matcher(emoji);
            Matcher matcherCN = patternCn.matcher(cn);
            String newText;
            if (matcherEmoji.find() && matcherCN.find()) {
                newText = text.substring(0, text.length() - 2);
            } else {
                newText = text.substring(0, text.length() - 1);
            }
            editText.setText(newText);
            editText.setSelection(newText.length());
        }
    }

    /**
     * The public entry point for the fast gift; a null item is ignored, so any earlier fast gift
     * and its visible button stay as they are.
     */
    public void setOuterGift(GiftItem fastGift) {
        showFastGift(fastGift);
    }

    /**
     * 解析表情xml文件
     */
    public List<String> parseEmojiXml(InputStream is) throws IOException, ParserConfigurationException, SAXException {
        // Collects the text of the first child of each <string> element in document order; the
        // caller treats any parse failure as an empty emoji list.
        List<String> list = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(is);
        NodeList nodes = document.getElementsByTagName("string");
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            list.add(node.getFirstChild().getNodeValue());
        }
        return list;
    }

    private void bindListeners() {
        BottomClickListener clickListener = new BottomClickListener();
        bottomInputView.setOnClickListener(clickListener);
        queenModeView.setOnClickListener(clickListener);
        switchCameraView.setOnClickListener(clickListener);
        beautyView.setOnClickListener(clickListener);
        linkMicView.setOnClickListener(clickListener);
        sendView.setOnClickListener(clickListener);
        giftView.setOnClickListener(clickListener);
        fastGiftView.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);
        // When the field gains focus while the emoji panel is open, the panel is hidden and the
        // soft keyboard is shown, so the two never occupy the screen at once.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && emojiLayout.getVisibility() == VISIBLE) {
                    emojiLayout.setVisibility(GONE);
                    KeyboardUtils.showSoftInput(getActivity());
                }
            }
        });
        // Only hardware Enter key events are consumed; IME actions arrive with a null event,
        // return false and keep their default handling, so sending happens only through the send
        // button.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 拦截回车键
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        giftSender.setListener(new GiftManager.GiftSenderListener() {
            @Override
            public void onCoinNotEnough() {
                // When the sender reports too few coins, the wallet is opened, and openWallet
                // dismisses the board first.
                openWallet();
            }

            @Override
            public void onCoinChanged(int gold) {
                // The board exists only after the first showGiftBoard call, so balance changes
                // before then update the GiftManager alone.
                if (giftBoard != null) {
                    giftBoard.setCoin(gold);
                }
            }

            @Override
            public void onSendResult(boolean isSuccess, String json) {
                // Only successful sends are tracked; the gift id is that of the first entry in the
                // returned JSON array, and stays 0 when the JSON is empty, parses to no entries or
                // fails to parse.
                if (isSuccess) {
                    int giftID = 0;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            List<GiftSendEntity> giftSendEntities = JsonUtils.fromJson(json, new TypeToken<List<GiftSendEntity>>() {
                            }.getType());
                            if (giftSendEntities != null && giftSendEntities.size() > 0) {
                                giftID = giftSendEntities.get(0).giftID;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EventTracker.result().setPage("LiveHousePage").setEvent("GiftSendSuccess").setGiftId(giftID).setAnchorId(anchorId).send();
                }
            }
        });
    }

    /**
     * The login check runs asynchronously; if the user is not logged in and the emoji panel is
     * hidden, the bar is restored, and in every other case (logged in, or the emoji panel open)
     * the real input replaces the bar and takes focus.
     */
    public void checkLoginThenInput() {
        LoginChecker.check(getActivity(), new LoginChecker.LoginCallback() {
            @Override
            public void onResult(boolean isLogin) {
                if (!isLogin && emojiLayout.getVisibility() != VISIBLE) {
                    restoreBottomBar();

                } else {
                    inputLayout.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(GONE);
                    editText.requestFocus();

                    inputVisible = true;
                    if (widgetCallback != null) {
                        widgetCallback.onBottomBarVisibleChanged(false);
                    }
                }
            }
        });
    }

    public void setGiftController(GiftController giftController) {
        this.giftController = giftController;
    }

    /**
     * Does nothing in bar mode; in input mode it hides the keyboard and switches back to the bar.
     */
    public void hideKeyboard() {
        if (inputVisible) {
            KeyboardUtils.hideSoftInput(getActivity());

            restoreBottomBar();
        }
    }

    /**
     * Showing the button also requires a stored fast gift, so a request to show it before one
     * arrives leaves it hidden.
     */
    public void setFastGiftVisible(boolean visible) {
        if (visible && fastGift != null) {
            fastGiftView.setVisibility(VISIBLE);
        } else {
            fastGiftView.setVisibility(GONE);
        }
    }

    private void showFastGift(GiftItem fastGift) {
        if (fastGift != null) {
            this.fastGift = fastGift;
            fastGiftView.setVisibility(VISIBLE);
            // The icon URL is resized to 120 and the local fast gift drawable is shown until the
            // image loads.
            ImageLoader.loadWithPlaceholder(fastGiftView, ImageUrlUtils.resize(this.fastGift.iconURL, 120), R.drawable.icon_fast_gift);
        }
    }

    @Override
    public void setRoleType(int roleType) {
        // Every role change resets queen mode and the beauty flag to false before the buttons'
        // visibility is worked out again.
        super.setRoleType(roleType);

        setQueenMode(false);
        beautyEnabled = false;

        // Only roles 1 and 4 get the camera and beauty buttons, and the queen-mode button among
        // those roles appears only when the user's gender value is 1, which also sends an exposure
        // event.
        if (roleType == 1 || roleType == 4) {
            if (UserManager.getInstance().getUserInfo().gender == 1) {
                queenModeView.setVisibility(VISIBLE);
                EventTracker.exposure().setPage("LiveHousePage").setEvent("QueenBtnView").setRole(getRoleType()).setAnchorId(anchorId).send();
            } else {
                queenModeView.setVisibility(GONE);
            }
            switchCameraView.setVisibility(VISIBLE);
            beautyView.setVisibility(VISIBLE);
        } else {
            queenModeView.setVisibility(GONE);
            switchCameraView.setVisibility(GONE);
            beautyView.setVisibility(GONE);
        }
    }

    /**
     * One listener serves every clickable view in the bar and the input; views are told apart by
     * id in both methods.
     */
    private class BottomClickListener extends ClickListenerBase {
        @Override
        public ClickEffect[] getClickEffects(View v) {
            // The three camera-related buttons ask the base listener for the room and camera
            // checks, and every other id returns null.
            switch (v.getId()) {
                case R.id.queen_mode_view:
                case R.id.switch_camera_view:
                case R.id.live_beauty_view:
                    return new ClickEffect[]{ClickEffect.ROOM_CHECK, ClickEffect.CAMERA_CHECK};
                default:
                    return null;
            }
        }

        @Override
        public void onViewClick(View v) {
            // Most branches end by sending a click tracking event for the same page with the
            // current role and anchor id.
            switch (v.getId()) {
                case R.id.bottom_layout_input_view:
                    KeyboardUtils.showSoftInput(getActivity());

                    EventTracker.click().setPage("LiveHousePage").setEvent("MsgInputBoxClick").setRole(getRoleType()).setAnchorId(anchorId).send();
                    break;
                case R.id.queen_mode_view:
                    // The local flag is flipped first and the new value is passed to
                    // LiveBusinessInit together with the host room's config.
                    queenMode = !queenMode;
                    LiveBusinessInit.switchQueenMode(liveHost, queenMode, liveHost.liveManager.liveRoom.roomConfig);

                    EventTracker.click().setPage("LiveHousePage").setEvent("QueenBtnClick").setRole(getRoleType()).setAnchorId(anchorId).send();
                    break;
                case R.id.switch_camera_view:
                    liveHost.switchCamera();
                    break;
                case R.id.live_beauty_view:
                    // The flag is flipped before it is applied to the host, and the icon swaps to
                    // the beauty-disable drawable while beauty is on and back to the normal one
                    // when it is off.
                    beautyEnabled = !beautyEnabled;
                    liveHost.setBeauty(beautyEnabled);
                    if (beautyEnabled) {
                        beautyView.setImageResource(R.drawable.icon_beauty_disable);
                    } else {
                        beautyView.setImageResource(R.drawable.icon_live_btn_beauty);
                    }
                    break;
                case R.id.link_mic_view:
                    widgetCallback.showLinkMicPanel(false);

                    EventTracker.click().setPage("LiveHousePage").setEvent("LinkBtnClick").setRole(getRoleType()).setAnchorId(anchorId).send();
                    break;
                case R.id.fast_gift_view:
                    // This button is only visible once fastGift is set; the price is compared as a
                    // float, and on success the gift is sent and its animation shown with true as
                    // the second argument, otherwise the wallet opens.
                    if (giftSender.isCoinEnough((float) fastGift.price)) {
                        giftSender.sendGift(fastGift, anchorId, getSelectedUserId());
                        GiftKey key = new GiftKey(fastGift.iconURL, UserManager.getInstance().getUserInfo().nickname, UserManager.getInstance().getUserInfo().avatarURL,
                                getSelectedUserName(), getSelectedUserId(), fastGift.sendPrivilege);
                        giftController.showGift(key, true);
                    } else {
                        openWallet();
                    }

                    EventTracker.click().setPage("LiveHousePage").setEvent("LightGiftBtnClick").setRole(getRoleType()).setAnchorId(anchorId).send();
                    break;
                case R.id.gift_view:
                    // The applying member is preselected only when one exists and the anchor id
                    // equals the current user's member id; otherwise the board opens on the
                    // anchor.
                    boolean toAnchor = StringUtils.isEmpty(memberSlots.getApplyMember().memberID) || anchorId != UserManager.getInstance().getMemberId();
                    showGiftBoard(toAnchor);

                    EventTracker.click().setPage("LiveHousePage").setEvent("GiftBtnClick").setRole(getRoleType()).setAnchorId(anchorId).send();
                    break;
                case R.id.emoji_view:
                    // Opening the emoji panel hides the keyboard, and a second tap while the panel
                    // is open does nothing.
                    if (emojiLayout.getVisibility() == GONE) {
                        emojiLayout.setVisibility(VISIBLE);
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                    break;
                case R.id.edit_text_view:
                    if (emojiLayout.getVisibility() == VISIBLE) {
                        emojiLayout.setVisibility(GONE);
                    }
                    break;
                case R.id.send_btn:
                    String message = editText.getText().toString();
                    // Blank or whitespace-only text sends nothing, but the click is still tracked
                    // below.
                    if (!TextUtils.isEmpty(message.trim())) {
                        if (TextUtils.isEmpty(sensitiveWords)) {
                            sensitiveWords = ConfigUtils.getString(getContext(), "live_video_conn_sensitive_words", null);
                        }
                        if (!TextUtils.isEmpty(sensitiveWords)) {
                            // The configured value is used as a regular expression, and every
                            // match is removed from the message before it is sent.
                            message = message.replaceAll(sensitiveWords, "");
                        }
                        widgetCallback.sendMessage(message);

                        editText.getText().clear();
                        // With the emoji panel open, the whole input closes back to the bar;
                        // otherwise only the keyboard is hidden and input mode stays.
                        if (emojiLayout.getVisibility() == VISIBLE) {
                            restoreBottomBar();
                        } else {
                            KeyboardUtils.hideSoftInput(getActivity());
                        }
                    }
                    EventTracker.click().setPage("LiveHousePage").setEvent("MsgSendBtnClick").setRole(getRoleType()).setAnchorId(anchorId).send();
                    break;
            }
        }
    }

    /**
     * Dismissing a showing gift board before routing keeps the dialog from staying on top of the
     * wallet screen.
     */
    private void openWallet() {
        if (giftBoard != null && giftBoard.isShowing()) {
            giftBoard.dismiss();
        }
        ZARouter.getInstance().getARouter(
                "/mywallet/myWalletActivity")
                .withString("source", "LiveGiftBoard")
                .navigation();
    }

    private void openVipCenter() {
        ToastUtils.show(getContext(), R.string.gift_no_vip);
        ZARouter.getInstance().getARouter(
                "/vipcenter/vipCenterActivity")
                .withString("source", "LiveGiftBoard")
                .navigation();
    }

    /**
     * The input and emoji panels are hidden at once, while the bar reappears 100 ms later through
     * a posted runnable; inputVisible and the callback are updated at once, without waiting for
     * that delay.
     */
    private void restoreBottomBar() {
        emojiLayout.setVisibility(GONE);
        inputLayout.setVisibility(GONE);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(VISIBLE);
            }
        }, 100);

        inputVisible = false;
        if (widgetCallback != null) {
            widgetCallback.onBottomBarVisibleChanged(true);
        }
    }

    /**
     * Shared by gift board clicks; it sends to the current selection and passes isFromPanel on to
     * the gift animation, or opens the wallet when coins are short.
     */
    private void sendGift(GiftItem fastGift,boolean isFromPanel) {
        if (giftSender.isCoinEnough((float) fastGift.price)) {
            GiftKey key = new GiftKey(fastGift.iconURL,
                    UserManager.getInstance().getUserInfo().nickname, UserManager.getInstance().getUserInfo().avatarURL,
                    getSelectedUserName(), getSelectedUserId(), fastGift.sendPrivilege);
            giftSender.sendGift(fastGift, anchorId, getSelectedUserId());
            giftController.showGift(key, isFromPanel);
        } else {
            openWallet();
        }
    }

    /**
     * The dialog and its listeners are created once and reused, and every call refreshes its data
     * from memberSlots with the chosen preselected target before showing it.
     */
    public void showGiftBoard(boolean toAnchor) {
        if (giftBoard == null) {
            giftBoard = new GiftBoardDialog(liveHost, giftSender);
            giftBoard.setOnGiftClickListener(new GiftBoardEventSource.GiftLabelListener() {
                @Override
                public void onGiftClick(int position, int colCnt, GiftItem giftItem) {
                    EventTracker.click().setPage("LiveHousePage").setEvent("GiftBoardGiftLabelClick").setVipState(
                            UserManager.getInstance().getUserInfo().isVip() ? "IsVIP" : "IsNotVIP").setColumnCount(colCnt).setGiftId(giftItem.giftID).setAnchorId(anchorId).send();
                    // VIP-only gifts are sent only for VIP users and otherwise open the VIP
                    // center; non-VIP gifts are always attempted, and the board is dismissed in
                    // every case.
                    if(giftItem.isVipOnly()) {
                        if(UserManager.getInstance().getUserInfo().isVip()){
                            sendGift(giftItem,true);
                        }else{
                            openVipCenter();
                        }
                    }else{
                        sendGift(giftItem,true);
                    }

                    giftBoard.dismiss();
                }
            });
            giftBoard.setGiftBoardListener(new GiftBoardDialog.GiftBoardListener() {
                @Override
                public void onTargetClick(GiftSelection entity) {
                    EventTracker.click().setPage("LiveHousePage").setEvent("GiftBoardWhoLabelClick").setAnchorId(anchorId).send();
                }

                @Override
                public void onWalletClick(int type) {
                    // The recharge label id maps to the coin-label event and any other id to the
                    // buy-label event, and both then open the wallet.
                    String type2 = type == R.id.tv_live_video_gift_window_recharge
                            ? "GiftBoardCoinLabelClick"
                            : "GiftBoardBuyLabelClick";// 购买
                    EventTracker.click().setPage("LiveHousePage").setEvent(type2).setAnchorId(anchorId).send();
                    openWallet();
                }
            });
        }

        giftBoard.setData(memberSlots, selectMemberEntity(toAnchor));
        giftBoard.showDialog();

        EventTracker.exposure().setPage("LiveHousePage").setEvent("GiftBoardView").setRole(getRoleType()).setAnchorId(anchorId).send();
    }

    /**
     * true picks the anchor slot and false picks the applying member slot.
     */
    private GiftSelection selectMemberEntity(boolean toAnchor) {
        return toAnchor ?
                memberSlots.getAnchor()
                : memberSlots.getApplyMember();
    }

    public void setQueenMode(boolean queenMode) {
        this.queenMode = queenMode;
    }

    /**
     * A null user clears the applying member slot, so the gift button then falls back to the
     * anchor.
     */
    public void setApplyMemberEntity(LinkMicUser applyMicUser) {
        if (applyMicUser != null) {
            GiftSelection entity = new GiftSelection();
            entity.memberID = applyMicUser.linkMicObjectID;
            entity.gender = applyMicUser.linkMicGender;
            entity.nickname = applyMicUser.linkMicName;
            entity.avatarURL = applyMicUser.linkMicAvatarURL;
            entity.anchor = false;
            this.memberSlots.setApplyMember(entity);
        } else {
            this.memberSlots.clearApplyMember();
        }
    }

    public void setLinkMicUnreadNum(LinkMicList linkMicList) {
        // A null list counts as 0; the first entry is subtracted when it is linking, so 5 entries
        // with the first linking show 4.
        int size = linkMicList.list == null ? 0 : linkMicList.list.size();
        if (size > 0 && linkMicList.list.get(0).isLinking) {
            size--;// 减掉当前正在连麦的用户
        }
        // The badge shows only for role 1 with a positive count, and counts above 99 show as
        // "99+", so 120 displays "99+".
        if (roleType == 1
                && size > 0) {
            String text = String.valueOf(size);
            if (size > 99) {
                text = "99+";
            }
            linkMicNumView.setText(text);
            linkMicNumView.setVisibility(VISIBLE);
        } else {
            linkMicNumView.setVisibility(GONE);
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // Returns null when the context is not a BaseActivity.
        Context context = getContext();
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getLifecycleProvider();
        }
        return null;
    }

    public void setAnchorInfo(AnchorInfo info) {
        GiftSelection entity = new GiftSelection();
        // The numeric objectID is turned into a string by concatenation, because GiftSelection
        // stores member ids as strings.
        entity.memberID = info.objectID + "";
        entity.gender = info.gender;
        entity.nickname = info.nickname;
        entity.avatarURL = info.avatarURL;
        entity.anchor = true;
        this.memberSlots.setAnchor(entity);
    }

    @Override
    public void syncCoin(int myCoin) {
        giftSender.setCoin(myCoin);
    }

    /**
     * 获取礼物赠送对象的id
     */
    private long getSelectedUserId() {
        // Before the board is ever built, gifts go to anchorId; after that, the board's selected
        // member id is parsed, and an empty id yields 0.
        return giftBoard == null ? anchorId : TextUtils.isEmpty(giftBoard.getSelectedMember().memberID) ? 0
                : Long.valueOf(giftBoard.getSelectedMember().memberID);
    }

    /**
     * 获取礼物赠送对象的昵称
     */
    private String getSelectedUserName() {
        // Mirrors getSelectedUserId: the anchor slot's nickname before the board exists, and the
        // board selection's nickname afterwards.
        return giftBoard == null ? memberSlots.getAnchor().nickname : giftBoard.getSelectedMember().nickname;
    }

    @Subscribe
    public void onPayEvent(EventHolder.PayEvent event) {
        // Only status 3 triggers a balance refresh from the GiftManager; other statuses are
        // ignored.
        if (event.status == 3) {
            giftSender.refreshCoin();
        }
    }

    @Subscribe
    public void onSyncCoinEvent(EventHolder.SyncCoinEvent event) {
        if (event != null) {
            giftSender.setCoin(event.coin);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the event bus registration made in initPresenters, so pay and coin events stop
        // reaching a detached view.
        EventBusHelper.unregister(this);
    }

    private void loadEmojis() {
        List<String> emojis = new ArrayList<>();
        // On any asset or parse failure the emoji list stays empty and the pager is still set up.
        try {
            emojis = parseEmojiXml(getResources().getAssets().open("Emojis.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter and its listeners are installed only once; later calls just replace the
        // emoji list on the existing adapter.
        if (viewPager.getAdapter() == null) {
            emojiAdapter = new EmojiPagerAdapter(viewPager, indicatorLayout);
            viewPager.setAdapter(emojiAdapter);
            viewPager.addOnPageChangeListener(emojiAdapter);
            emojiAdapter.setEmojis(emojis);
            emojiAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.EmojiClickListener() {
                @Override
                public void onEmojiClick(String s) {
                    insertEmoji(s);
                }

                @Override
                public void onDeleteClick() {
                    deleteEmoji();
                }
            });
        } else {
            emojiAdapter.setEmojis(emojis);
        }
    }
}
