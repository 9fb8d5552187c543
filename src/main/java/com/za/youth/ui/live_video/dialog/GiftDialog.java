/*
 * Bottom sheet for sending gifts: a pager holds the gift window page and, only when the host is a
 * BaseLiveActivity, a second gift box page with its own tab and a one-time red dot. bindListeners
 * finds the views, builds the pager and wires clicks. showFullscreen then shows the sheet on tab 0
 * and registers the dialog with its GiftManager, whose onRoomInfo callback delivers the panel data
 * that fills both pages, pushes balances back and supplies the introduce URLs. showWithAnchor must
 * run before the receiver picker opens, because the picker reads the anchor and the MirUserManager
 * it stores. Send and recharge clicks go out through GiftWindowListener, and release drops the
 * manager and the listeners.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.adapter.GiftBoxPagerAdapter;
import com.za.youth.ui.live_video.adapter.GiftPagerAdapter;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.GiftStockEntity;
import com.za.youth.ui.live_video.entity.LiveUserEntity;
import com.za.youth.ui.live_video.gift.LazyViewPagerAdapter;
import com.za.youth.ui.live_video.gift.widget.GiftBoxLayout;
import com.za.youth.ui.live_video.gift.widget.GiftWindowLayout;
import com.za.youth.ui.live_video.gift.widget.MultiTabPageLayout;
import com.za.youth.ui.live_video.helper.GiftManager;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.moments.detail.MomentDetailActivity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.view_pager.WrapContentHeightViewPager;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftDialog extends BaseFullscreenDialog implements View.OnClickListener,
        GiftManager.RoomDataListener {

    /**
     * Host activity; both constructors cast the context to it.
     */
    private Activity activity;

    /**
     * Current gift receiver set by showWithAnchor; showReceiverPopup may fill in its memberID in
     * place.
     */
    LiveUserEntity anchor;
    private WrapContentHeightViewPager giftPager;
    private ImageView receiverAvatar;
    private TextView coinText;
    private Button rechargeButton;
    private View receiverLayout;
    /**
     * Gifts kept by the last onRoomInfo after filtering; updateGiftCount does nothing while this
     * is null or empty.
     */
    private List<GiftInfo> giftList;
    private View giftLayout;
    private GiftWindowLayout giftWindow;
    private GiftBoxLayout giftBoxLayout;
    private View boxTabLayout;
    private View redPointView;
    private View giftWindowView;
    private TextView boxTabText;
    private TextView boxTabLabel;
    private View introduceView;

    /**
     * Source of the receiver candidates, set by showWithAnchor and cleared by release.
     */
    private MirUserManager giftGroupController;
    /**
     * Room data source: showFullscreen registers this dialog on it and onRoomInfo pushes balances
     * back to it, until release nulls it.
     */
    private GiftManager giftBoxAction;
    /**
     * Last panel data, read by the introduce button for its URLs; before any room info arrives,
     * that button does nothing.
     */
    private GiftPanelInfo giftInfo;

    GiftReceiverDialog receiverPopup;
    GiftWindowListener listener;

    private boolean shoppingEnabled = false;
    /**
     * 0 is the gift tab and 1 the box tab; selectTab keeps this in step with the pager.
     */
    private int currentTab = 0;

    /**
     * Built in initPager, so it is null until bindListeners has run.
     */
    private GiftWindowState windowState;

    /**
     * Uses the transparent background style; a context that is not an Activity fails the cast with
     * ClassCastException.
     */
    public GiftDialog(Context context, GiftManager controller) {
        super(context, R.style.Transparent_bg);
        activity = (Activity) context;
        giftBoxAction = controller;
    }

    public GiftDialog(Context context, GiftManager controller, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
        this.giftBoxAction = controller;
    }

    /**
     * The tab is recorded before anything else because updateRedPoint reads currentTab. Index 0
     * highlights the tv_gift text and index 1 the tv_box text; any other index only moves the
     * pager.
     */
    final void selectTab(int index) {
        this.currentTab = index;
        giftPager.setCurrentItem(index);
        if (windowState.boxEnabled) updateRedPoint();
        switch (index) {
            case 0:
                boxTabText.setTextColor(getContext().getResources().getColor(R.color.gift_tab_item_selected));
                boxTabLabel.setTextColor(getContext().getResources().getColor(R.color.gift_tab_item_unselected));
                break;
            case 1:
                boxTabText.setTextColor(getContext().getResources().getColor(R.color.gift_tab_item_unselected));
                boxTabLabel.setTextColor(getContext().getResources().getColor(R.color.gift_tab_item_selected));
                break;
        }
    }

    /**
     * The tab count starts at 1 for the gift window and becomes 2 only when the host is a
     * BaseLiveActivity, which also turns the box page on.
     */
    private GiftWindowState createWindowState() {
        final GiftWindowState state = new GiftWindowState();
        state.tabCount = 1;
        state.boxEnabled = getActivity() instanceof BaseLiveActivity;
        if (state.boxEnabled) {
            state.tabCount++;
        }
        return state;
    }

    /**
     * The adapter gets a fixed list holding just the gift window, and GiftPageFactory supplies the
     * optional box page. The GiftBoxLayout made here is replaced whenever the factory creates its
     * page.
     */
    private void initPager() {
        Activity activity = getActivity();
        giftWindow = new GiftWindowLayout(activity);
        windowState = createWindowState();
        if (windowState.boxEnabled) {
            boxTabLayout.setVisibility(View.VISIBLE);
            giftBoxLayout = new GiftBoxLayout(activity);
        } else {
            boxTabLayout.setVisibility(View.GONE);
        }
        List<MultiTabPageLayout> pages = new ArrayList<>(1);
        pages.add(giftWindow);
        LazyViewPagerAdapter adapter = new LazyViewPagerAdapter<MultiTabPageLayout>(pages, new GiftPageFactory());
        giftPager.setAdapter(adapter);
        giftPager.addOnPageChangeListener(new GiftPageChangeListener(this));
    }

    private class GiftPageFactory implements LazyViewPagerAdapter.ItemFactory<MultiTabPageLayout>{

        @Override
        public int getItemCount() {
            // The tab count minus the fixed gift window page: 2 - 1 = 1 box page when the box is
            // enabled, 1 - 1 = 0 otherwise.
            return windowState.tabCount - 1;
        }

        @Override
        public MultiTabPageLayout createItem(int position, Context context) {
            // Stores the new page in giftBoxLayout, so bindGiftWindow binds data and listeners to
            // the most recently created box page.
            return giftBoxLayout = new GiftBoxLayout(context);
        }
    }

    /**
     * These defaults are always overwritten by createWindowState.
     */
    private static class GiftWindowState{
        private boolean boxEnabled = true;
        private int tabCount = 1;
    }

    /**
     * The tv_gift text and the box tab layout switch tabs in onClick; introduceView is wired
     * through ViewUtils.
     */
    private void bindClickListeners() {
        coinText.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        receiverLayout.setOnClickListener(this);
        giftWindowView.setOnClickListener(this);
        ViewUtils.setClickListener(introduceView, this);
        boxTabText.setOnClickListener(this);
        boxTabLayout.setOnClickListener(this);
    }

    /**
     * 显示红点
     */
    private void updateRedPoint() {
        // The dot view may be missing from the layout; in that case nothing is shown or saved.
        if(redPointView == null)return;
        // The dot hides once the flag is stored or while the box tab is showing. Hiding it always
        // writes the flag, so after the box tab has been opened once, the dot stays hidden on
        // later opens.
        if (SpUtils.getBoolean(App.getAppContext(), "has_clicked_gift_box", false) || currentTab == 1) {
            redPointView.setVisibility(View.GONE);
            SpUtils.put(App.getAppContext(), "has_clicked_gift_box", Boolean.valueOf(true));
        } else
            redPointView.setVisibility(View.VISIBLE);
    }

    private void showReceiverPopup(){
        // The popup is created once and reused; its item listener reports the chosen receiver.
        if (receiverPopup == null) {
            receiverPopup = new GiftReceiverDialog(getActivity());
            receiverPopup.setItemListener(new GiftSelectListener(this));
        }
        // A member ID that is missing or parses to 0 is filled from the room ID in LiveActivity,
        // or from the user's own member ID in MomentDetailActivity; in other hosts it stays as it
        // is.
        if (AppUtils.parseIntSafe(anchor.memberID) == 0) {
            if (activity instanceof LiveActivity) {
                anchor.memberID = String.valueOf(((LiveActivity)activity).roomId);
            } else if (activity instanceof MomentDetailActivity) {
                anchor.memberID = String.valueOf(UserInfoManager.getInstance().getMemberId());
            }
        }
        CopyOnWriteArrayList<LiveUserEntity> userList;
        // With no group users, the popup lists only the anchor.
        if (giftGroupController.getUsers().size() == 0) {
            userList = new CopyOnWriteArrayList<LiveUserEntity>();
            userList.add(anchor);
        } else {
            userList = giftGroupController.getUsers();
        }
        receiverPopup.setData(userList, anchor);
        // Places the popup at the receiver layout's x and lifts it above the gift layout's top by
        // its list height; for example, a gift layout at y 900 with a list 300 tall gives y 600.
        receiverPopup.showAtLocation(receiverLayout, Gravity.TOP | Gravity.START,
                (int) receiverLayout.getX(), (int) giftLayout.getY() - receiverPopup.getListHeight());
    }

    final void loadAnchorAvatar() {
        // Without an anchor, the avatar view keeps whatever it already showed.
        if (anchor == null) return;
        if (TextUtils.isEmpty(anchor.avatarURL)) {
            // With no URL, loads a circular request whose only image is the default avatar set as
            // its error image, and clears the imageTag tag on the view.
            RequestBuilder request = ImageLoader.newRequest();
            request.with(getContext());
            request.error(R.drawable.default_avatar);
            request.scaleType(5);
            request.progressiveRendering();
            request.circle();
            request.into(receiverAvatar);
            receiverAvatar.setTag(R.id.imageTag, null);
        } else {
            // Otherwise loads the avatar cropped to a centered square of 40dp converted to pixels.
            ImageUtils.displayTransformed(receiverAvatar,
                    ImageUrls.cropCenterSquare(anchor.avatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 40.0F)));
        }
    }

    public void setGiftList(List<GiftStockEntity> giftList) {
       // Free gift counts go straight to the gift window; before initPager there is no window and
       // the call is dropped.
       if(giftWindow == null)return;
        giftWindow.updateFreeGiftCount(giftList);
    }

    /**
     * 礼物数量变化刷新界面
     */
    public void updateGiftCount(int position) {
        // Skipped until onRoomInfo has stored a non-empty gift list; after that, only the page at
        // the given position is refreshed.
        if (CollectionUtils.isEmpty(giftList)) {
            return;
        }
        if(giftWindow == null)return;
        giftWindow.refreshPage(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gift:
                selectTab(0);
                break;

            case R.id.layout_gift_box:
                selectTab(1);
                break;

            case R.id.layout_live_video_gift_receiver:
                showReceiverPopup();
                break;
            case R.id.btn_live_video_send_gift:
            case R.id.tv_live_video_gift_window_recharge:
                // Send and recharge are not handled here: the clicked view ID is passed to the
                // listener, if one is set.
                if (listener != null) listener.onTabSelected(v.getId());
                break;
            case R.id.view_gift_window://空白区域
                // Tapping the empty area also closes the receiver popup, so it does not outlive
                // the sheet.
                if (receiverPopup != null) receiverPopup.dismiss();
                dismissSelf();
                break;
            case R.id.introduce_view:
                // The link depends on the tab: tab 0 opens giftIntroduceURL and tab 1 opens
                // boxIntroduceURL in the in-app HTML screen, each only when that URL is non-empty.
                if(giftInfo == null) return;
                if (currentTab == 0 && !TextUtils.isEmpty(giftInfo.giftIntroduceURL)){
                    com.alibaba.android.arouter.facade.Postcard utils = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                    utils.withString("url", giftInfo.giftIntroduceURL);
                    utils.navigation(getContext());
                }else if(windowState.boxEnabled && currentTab == 1 && !TextUtils.isEmpty(giftInfo.boxIntroduceURL)){
                    com.alibaba.android.arouter.facade.Postcard utils = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                    utils.withString("url", giftInfo.boxIntroduceURL);
                    utils.navigation(getContext());
                }
                break;
        }
    }

    @Override
    public void showFullscreen() {
        // The sheet is shown only when the dialog's context is a BaseActivity; the listener
        // registration below runs either way.
        if (context instanceof BaseActivity) {
            ActivityHelper.hideSoftInput(activity);
            if (getWindow() != null) {
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setWindowAnimations(R.style.BottomPopupWindow);
            }
            // Every open starts on the gift tab.
            currentTab = 0;
            selectTab(currentTab);
            show();
        }
        if (giftBoxAction != null) {
            // Registering here means room data arrives through onRoomInfo after the sheet opens.
            giftBoxAction.setRoomDataListener(this);
        }
    }

    /**
     * After this, showFullscreen registers nothing, onRoomInfo no longer updates balances, and the
     * receiver popup needs showWithAnchor again for its user list.
     */
    public void release(){
        if (giftBoxAction != null){
            giftBoxAction.release();
            giftBoxAction = null;
        }
        giftGroupController = null;
        giftListener = null;
        listener = null;
    }

    public LiveUserEntity getAnchor() {
        return anchor;
    }

    public void dismissSelf() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_video_gift_window;
    }

    @Override
    protected void bindListeners() {
        giftLayout = findView(R.id.layout_live_video_gift);
        coinText = (TextView) findView(R.id.tv_live_video_gift_window_recharge);
        rechargeButton = (Button) findView(R.id.btn_live_video_send_gift);
        receiverLayout = findView(R.id.layout_live_video_gift_receiver);
        receiverAvatar = (ImageView) findView(R.id.iv_live_video_gift_receiver);
        giftWindowView = findView(R.id.view_gift_window);
        introduceView = findView(R.id.introduce_view);
        giftPager = (WrapContentHeightViewPager) findView(R.id.root_view_pager);
        boxTabText = (TextView) findView(R.id.tv_gift);
        boxTabLayout = findView(R.id.layout_gift_box);
        boxTabLabel = (TextView) findView(R.id.tv_box);
        redPointView = findView(R.id.red_point_view);
        initPager();
        bindClickListeners();
    }

    /**
     * 设置用户显示的金币
     */
    public void setCoinCount(int coins) {
        // For 120 coins the text is 金币 120: the span from index 2 to the end colors the space and
        // the digits white (-1 is opaque white), and exclusive-inclusive lets text appended at the
        // end take the same color.
        String coinText = "金币 " + (coins == 0 ? "0" : coins);
        SpannableString spannableString = new SpannableString(coinText);
        spannableString.setSpan(new ForegroundColorSpan(-1), 2, coinText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.coinText.setText(spannableString);
        // Adds the arrow icon at its natural size to the right of the coin text, 2dp away from it.
        Drawable dd = getContext().getResources().getDrawable(R.drawable.icon_gift_pop_window_arrow);
        dd.setBounds(0, 0, dd.getMinimumWidth(), dd.getMinimumHeight());
        this.coinText.setCompoundDrawables(null, null, dd, null);
        this.coinText.setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 2.0F));
    }

    /**
     * 设置礼物选中监听器
     */
    public void setGiftSelectListener(GiftPagerAdapter.OnGiftSelectListener listener) {
        this.giftListener = listener;
    }

    /**
     * Handed to the gift window only in bindGiftWindow, so a listener set after room info has
     * arrived takes effect on the next onRoomInfo.
     */
    private GiftPagerAdapter.OnGiftSelectListener giftListener;
    /**
     * Likewise handed to the box page only in bindGiftWindow, and only when the box is enabled.
     */
    private GiftBoxPagerAdapter.OnGiftBoxSelectListener giftBoxListener;

    /**
     * 设置礼物盒子选中监听器
     */
    public void setGiftBoxSelectListener(GiftBoxPagerAdapter.OnGiftBoxSelectListener boxSelectListener) {
        this.giftBoxListener = boxSelectListener;
    }

    /**
     * 当前主播
     */
    public void showWithAnchor(MirUserManager controller, LiveUserEntity liveReceiver) {
        // Shows the receiver row and stores the manager and the anchor that showReceiverPopup
        // later reads.
        receiverLayout.setVisibility(View.VISIBLE);
        giftGroupController = controller;
        anchor = liveReceiver;
        loadAnchorAvatar();
    }

    public void setListener(GiftWindowListener listener) {
        this.listener = listener;
    }

    /**
     * 送礼窗口监听
     */
    public interface GiftWindowListener {
        void onTabSelected(int viewId);

        void onReceiverSelected(LiveUserEntity receiver);
    }

    /**
     * Ignores null panel data. Otherwise it stores the data for the introduce button and rereads
     * the shopping switch, which keeps its last value when there is no current user.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRoomInfo(GiftPanelInfo info) {
        if (info == null) return;
        giftInfo = info;
        if (UserInfoManager.getInstance().getUser() != null) {
            shoppingEnabled = UserInfoManager.getInstance().getUser().shoppingSwitch;
        }
        List<GiftInfo> searchList = new ArrayList<>();
        // With shopping on outside secret chat, every gift is kept, and the gift whose ID equals
        // meteorID gets the user's meteor balance as its star count.
        if (shoppingEnabled && !(context instanceof SecretChatActivity)) {
            // An empty gift list returns here, which also skips the introduce button and the
            // balance updates below.
            if (CollectionUtils.isEmpty(info.giftList)) return;
            for (int i = 0; i < info.giftList.size(); i++) {
                if (info.giftList.get(i).giftID == info.meteorID) {
                    GiftInfo giftInfo = info.giftList.get(i);
                    giftInfo.starCount = info.myMeteorBalance;
                    searchList.add(giftInfo);
                } else searchList.add(info.giftList.get(i));

            }
            giftList = searchList;
            bindGiftWindow(info);
        } else {
            if (CollectionUtils.isEmpty(info.giftList)) return;
            for (int i = 0; i < info.giftList.size(); i++) {
                // Otherwise gifts with ID 9999 are dropped; for example, IDs [1, 9999, 3] become
                // [1, 3].
                if (info.giftList.get(i).giftID != 9999) {
                    searchList.add(info.giftList.get(i));
                }
            }
            giftList = searchList;
            // retainAll trims the panel's own list in place, so the window binds only the filtered
            // gifts.
            info.giftList.retainAll(searchList);
            bindGiftWindow(info);
        }
        // Visibility follows giftIntroduceURL alone, even though tab 1 reads the box URL.
        if (TextUtils.isEmpty(info.giftIntroduceURL)) introduceView.setVisibility(View.GONE);
        else introduceView.setVisibility(View.VISIBLE);
        if(giftBoxAction != null){
            // Pushes the coin balance, the meteor balance and the red packet ID back to the
            // manager.
            giftBoxAction.updateCoinBalance(info.balance);
            giftBoxAction.setStarBalance(info.myMeteorBalance);
            giftBoxAction.setPageMode(info.coinRedpacketID);
        }
    }

    private void bindGiftWindow(GiftPanelInfo panelInfo) {
        // Listeners are attached before the data is set, and the box page is touched only when the
        // box is enabled.
        if(panelInfo == null)return;
        giftWindow.setOnGiftItemClickListener(giftListener);
        if (windowState.boxEnabled) giftBoxLayout.setOnGiftBoxItemClickListener(giftBoxListener);
        giftWindow.setGiftData(panelInfo);
        if (windowState.boxEnabled) giftBoxLayout.setBoxData(panelInfo);
    }

    @Override
    public void onRoomEvent(String event, String data) {

    }

}
