/*
 * Middle area of the live room: a chat message list, a horizontal strip of online viewers with a
 * count label, a like-bubble view, an invite widget, an entry banner and the anchor welfare entry.
 * IM data comes in through public methods such as onChatMessage, addViewers, removeQuitViewers and
 * reorderViewers, which edit the backing lists and then notify the adapters. allViewers holds
 * every online viewer, and refreshViewers copies at most the first 50 into viewers, which the
 * strip displays. Helper classes such as AnchorWelfareClickListener and BubbleCountListener
 * receive this layout and work on its package-visible fields. Likes are batched through a
 * two-second throttle before they reach the bubble view.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.anchor_welfare.widget.AnchorWelfareProgressView;
import com.za.youth.ui.live_video.business.giftqueue.queue.ComboCounter;
import com.za.youth.ui.live_video.business.welfare_dialog.AnchorWelfareDialog;
import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareInfo;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.SpecialEffectEntity;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveInviteMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveViewQuitMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveViewerOrderMsg;
import com.za.youth.ui.live_video.widget.BubbleView;
import com.za.youth.ui.live_video.widget_module.BaseLiveLayout;
import com.za.youth.ui.live_video.widget_module.live_middle.enter_banner.LiveEnterBanner;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveViewerAdapter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.InviteWidgetLayout;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.util.ViewUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 说明：整个列表的布局
 **/
public class LiveMiddleLayout extends BaseLiveLayout implements LiveMiddleView, View.OnClickListener {

    /**
     * Backing list handed to messageAdapter. Every insertion is followed by notifyDataSetChanged,
     * so the list on screen matches it.
     */
    private List<LiveMessageEntity> chatMessages = new ArrayList<>();
    /**
     * Displayed subset of allViewers, at most 50 entries, given to viewerAdapter. refreshViewers
     * rebuilds it, so membership changes go through allViewers.
     */
    List<LiveEnterMsg> viewers = new ArrayList<>();
    /**
     * Full online viewer list in display order. toFront entries are inserted at index 0, and
     * reorderViewers moves entries by position.
     */
    private List<LiveEnterMsg> allViewers = new ArrayList<>();
    /**
     * Number shown in msgTipsView; showNewMessageTips only increments it.
     */
    int newMsgCount = 0;
    /**
     * Ids of senders whose first chat message has already been shown. Later messages from them
     * only add likes, and this class never removes entries.
     */
    private Set<Long> senderIds = new HashSet<>();
    /**
     * Gates the 160 dp count width in updateCountWidth. While this is false, the 242 dp width is
     * always used.
     */
    private boolean widthAdjustEnabled = true;

    private LiveMiddlePresenter systemTipsPresenter;

    private LiveMessageRecycleView messageRecyclerView;
    private RecyclerView viewerRecyclerView;
    private TextView systemTipsTv;
    private TextView viewCountTv;

    TextView msgTipsView;
    BubbleView favorBubble; // 点赞悬浮平台
    ComboCounter favorPresenter; // 点赞计数图
    private InviteWidgetLayout inviteLayout;
    public List<SpecialEffectEntity> anchorSpecialEffects; // 主播的特殊效果
    public List<SpecialEffectEntity> specialEffects;
    public LiveRoomEntity additionalInfo; // 直播间额外的信息数据
    ContributorRankListener contributorListener;
    private long lastFavorTime = 0; // 上次点赞时间
    private int pendingFavorCount = 0; // 待处理点赞数

    // 主播福利信息
    private LiveEnterBanner systemTipsHelper;
    AnchorWelfareInfo welfareInfo;
    private AnchorWelfareProgressView welfareProgress;
    private TextView welfareValueTv;
    private View welfareLayout;
    AnchorWelfareDialog welfareDialog;

    LiveMessageAdapter messageAdapter;
    private LiveViewerAdapter viewerAdapter;
    LinearLayoutManager viewerLayoutManager;

    public LiveMiddleLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveMiddleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMiddleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be inflated before bindViews looks them up, and bindViews must run before
        // setupAdapters, which uses the bound views.
        LayoutInflater.from(context).inflate(R.layout.widget_live_middle_view_layout, this);

        systemTipsPresenter = new LiveMiddlePresenter(this);
        // Combo results go to BubbleCountListener. The counter is cancelled in
        // onDetachedFromWindow.
        favorPresenter = new ComboCounter(new BubbleCountListener(this));

        bindViews();
        setupAdapters();
    }

    private void bindViews() {
        // 顶部点赞气泡
        favorBubble = findViewById(R.id.favor_widget_view);
        messageRecyclerView = findViewById(R.id.message_recycler_view);
        viewerRecyclerView = findViewById(R.id.viewer_recycler_view);
        viewCountTv = findViewById(R.id.view_count_tv);
        systemTipsTv = findViewById(R.id.system_tips_tv);
        msgTipsView = findViewById(R.id.msg_tips_view);
        inviteLayout = findViewById(R.id.invite_widget_layout);
        welfareProgress = findViewById(R.id.pg_anchor_welfare);
        welfareValueTv = findViewById(R.id.txt_value_info);
        welfareLayout = findViewById(R.id.layout_live_video_anchor_welfare);
        // The listener reads welfareInfo at tap time, so the dialog shows whatever
        // setAnchorWelfare stored last.
        ViewUtils.setOnClickListener(welfareLayout, new AnchorWelfareClickListener(this));
    }

    private void setupAdapters() {
        anchorSpecialEffects = new ArrayList<>();
        specialEffects = new ArrayList<>();
        favorBubble.useFavorDrawables();

        messageAdapter = new LiveMessageAdapter(chatMessages, getContext());
        // This vertical manager is attached to the message list, not to the viewer strip. It is
        // package-visible so other classes in this package can reach it.
        viewerLayoutManager = new LinearLayoutManager(getContext());
        messageRecyclerView.setLayoutManager(viewerLayoutManager);
        messageRecyclerView.setAdapter(messageAdapter);

        viewerRecyclerView.setLayoutManager(new CustomLayoutManager(getContext(), RecyclerView.HORIZONTAL,
                false));
        viewerAdapter = new LiveViewerAdapter(viewers);
        viewerRecyclerView.setAdapter(viewerAdapter);

        // Tips
        systemTipsHelper = new LiveEnterBanner(systemTipsTv);

        // Each helper receives this layout so it can act on the layout's views and fields.
        messageAdapter.setMessageListener(new LiveMiddleMessageListener(this));
        viewerAdapter.setAudienceClickListener(new LiveMiddleAudienceListener(this));
        msgTipsView.setOnClickListener(new LiveMiddleKtvClickListener(this));
        messageRecyclerView.addOnScrollListener(new LiveMiddleScrollListener(this));
        favorBubble.setOnClickListener(new LiveMiddlePraiseClickListener(this));
        messageAdapter.setClickListener(new LiveMiddleMessageListListener(this));
    }

    /**
     * 根据屏幕宽度计算观众列表的最大宽度
     */
    private int getViewersLayoutMaxWidth() {
        // Example: a 1080 px wide display at density 3 gives 1080 minus 492, which is 588 px.
        return NetworkUtil.getDefaultDisplay(getContext()).getWidth() -
                DimensionUtils.dpToPx(getContext(), 164.0F);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending combo callbacks from reaching the bubble view after detach, and closes an
        // open welfare dialog together with the view.
        favorPresenter.cancel();
        if (welfareDialog != null && welfareDialog.isShowing()) {
            welfareDialog.dismiss();
        }
    }

    /**
     * 设置主播特殊效果
     */
    public void setAnchorSpecialEffectList(List<SpecialEffectEntity> effects) {
        this.anchorSpecialEffects = effects;
    }

    /**
     * 设置主播福利信息
     */
    public void setAnchorWelfare(AnchorWelfareInfo info) {
        this.welfareInfo = info;

        // Views change only when the inherited anchorId equals the signed-in member's id.
        // Otherwise the info is only stored, for the click listener to use.
        if (anchorId == UserInfoManager.getInstance().getMemberId()) {
            welfareProgress.setMaxCount(welfareInfo.targetNum);
            welfareProgress.setCurrentCount(welfareInfo.finishNum);
            welfareProgress.invalidate();
            // Example: finishNum 3 and targetNum 10 give the text 3/10 and a progress bar at 3 of
            // 10.
            welfareValueTv.setText(String.valueOf(welfareInfo.finishNum) + "/"
                    + String.valueOf(welfareInfo.targetNum));
            // The entry is shown only while hasReceive is false; once it is true the entry is
            // hidden.
            if (!welfareInfo.hasReceive) {
                welfareLayout.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(welfareLayout, VISIBLE);

                // 打开弹窗则不发送埋点
                if (welfareDialog == null || !welfareDialog.isShowing()) {
                    AccessPointEvent.newInstance().setResourceKey("SFLiveHostGift").setAccessPoint(1)
                            .setAccessPointDesc("主播福利入口曝光").send();
                }
            } else {
                welfareLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(welfareLayout, GONE);
            }
            // 福利弹窗存在则更新渲染
            if (welfareDialog != null && welfareDialog.isShowing()) {
                welfareDialog.setWelfareInfo(welfareInfo);
            }
        }
    }

    /**
     * 贡献榜监听
     */
    public void setContributorRankListener(ContributorRankListener listener) {
        this.contributorListener = listener;
    }

    /**
     * 设置直播间副加数据
     */
    public void setLiveAdditionalInfoData(LiveRoomEntity data) {
        this.additionalInfo = data;
    }

    public interface ContributorRankListener {
        void onRankChanged();
    }

    /**
     * Rebuilds the displayed strip from allViewers. Example: with 73 online viewers the strip gets
     * the first 50, while both the label and liveView.updateViewerCount report 73.
     */
    public void refreshViewers() {
        viewers.clear();

        if (allViewers.size() > 50) { // 规定在线列表只显示50个
            viewers.addAll(allViewers.subList(0, 50));
        } else {
            viewers.addAll(allViewers);
        }

        // Discards cached item views, so rows are bound to freshly created holders after a full
        // data change.
        viewerRecyclerView.getRecycledViewPool().clear();
        viewCountTv.setText("活跃观众 " + allViewers.size());
        liveView.updateViewerCount(allViewers.size());
        viewerAdapter.notifyDataSetChanged();
        updateCountWidth();
    }

    private void updateCountWidth() {
        // Uses the width from the last layout pass. Once the strip reaches the maximum, the count
        // text gets the 160 value, otherwise the 242 value; both go through DensityUtil.dp2px.
        if (widthAdjustEnabled && viewerRecyclerView.getWidth() >= getViewersLayoutMaxWidth()) {
            ViewGroup.LayoutParams lp = viewCountTv.getLayoutParams();
            lp.width = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 160.0F);
            viewCountTv.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = viewCountTv.getLayoutParams();
            lp.width = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 242.0F);
            viewCountTv.setLayoutParams(lp);
        }
    }

    /**
     * 是否在列表集合底部
     */
    public boolean isAtBottom() {
        // canScrollVertically(1) is false when the list cannot move further down, which includes
        // the case where all messages fit on screen; both count as being at the bottom.
        if (!messageRecyclerView.canScrollVertically(1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized on this layout. With fewer than two messages nothing happens. Otherwise each
     * call adds one to the shown count, so three calls display the tips string formatted with 3.
     */
    public synchronized void showNewMessageTips() {
        if (chatMessages.size() < 2) {
            return;
        }
        newMsgCount++;
        msgTipsView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(msgTipsView, VISIBLE);
        msgTipsView.setText(getContext().getString(R.string.new_msg_tips, newMsgCount));
    }

    /**
     * The first message from a sender is displayed and counts as 10 likes. Later messages from
     * that sender are not displayed and add their extraInt as likes. Example: sender 42 sends
     * twice with extraInt 3, so one line is shown and 10, then 3, likes are queued. The signed-in
     * member's own messages never add likes.
     */
    public void onChatMessage(LiveMessageEntity messageEntity) {
        if (messageEntity == null) {
            return;
        }
        if (senderIds.contains(messageEntity.senderID)) {
            if (messageEntity.senderID != UserInfoManager.getInstance().getMemberId()) {
                addFavorCount(messageEntity.extraInt);
            }
            return;
        }
        addChatMessage(messageEntity);
        if (messageEntity.senderID != UserInfoManager.getInstance().getMemberId()) {
            addFavorCount(10);
        }
        // Lets a BaseLiveActivity host lay out the live screen again after a new message line;
        // other hosts are skipped.
        if (getActivity() instanceof BaseLiveActivity) {
            ((BaseLiveActivity) getActivity()).refreshLiveLayout();
        }
        // The id is recorded after the message is displayed, so a second message from this sender
        // takes the like-only path above.
        senderIds.add(messageEntity.senderID);
    }

    public void scrollToBottom(boolean isImmediately) {
        // The scroll task is posted to the message list's queue, with no delay when isImmediately
        // is true and 500 ms otherwise.
        messageRecyclerView.postDelayed(new LiveMiddleScrollToLatestTask(this), isImmediately
                ? 0 : 500);
    }

    /**
     * Likes build up in pendingFavorCount and are released only when a call arrives at least 2000
     * ms after the last release. There is no timer, so a batch waits for the next call. Example: 5
     * at t=0 fires 5, because lastFavorTime starts at 0; 10 at t=500 waits; 1 at t=2100 fires 11.
     */
    public void addFavorCount(int count) {
        pendingFavorCount += count;

        // 每2秒执行一次点赞逻辑
        if (System.currentTimeMillis() - lastFavorTime >= 2000) {
            favorBubble.startBubbles(pendingFavorCount);
            lastFavorTime = System.currentTimeMillis();
            pendingFavorCount = 0;
        }
    }

    /**
     * Each quit message removes at most one viewer, the first with the same memberID. The strip
     * refreshes whenever allViewers was non-empty, even if no id matched.
     */
    public void removeQuitViewers(List<LiveViewQuitMsg> quitMsgList) {
        if (quitMsgList != null && quitMsgList.size() > 0) {
            if (allViewers.size() > 0) {
                for (int i = 0; i < quitMsgList.size(); i++) {
                    Iterator<LiveEnterMsg> iterator = allViewers.iterator();
                    while (iterator.hasNext()) {
                        LiveEnterMsg entity = iterator.next();
                        if (quitMsgList.get(i).memberID == entity.memberID) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                refreshViewers();
            }
        }
    }

    public void addChatMessage(LiveMessageEntity messageEntity) {
        if (messageEntity != null) {
            this.chatMessages.add(messageEntity);
            messageAdapter.notifyDataSetChanged();
        }
    }

    public void addChatMessages(List<LiveMessageEntity> messages) {
        if (messages != null && messages.size() > 0) {
            this.chatMessages.addAll(messages);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves each listed member to the index equal to its position in orderMsgList, working through
     * the list in order; ids that are not present are ignored. Example: [A,B,C] with order [C,A]
     * moves C from 2 to 0, giving [C,A,B]; A is then at index 1, which equals i, so it stays.
     */
    public void reorderViewers(List<LiveViewerOrderMsg> orderMsgList) {
        if (orderMsgList != null && orderMsgList.size() > 0) {
            if (allViewers.size() > 0) {
                for (int i = 0; i < orderMsgList.size(); i++) {
                    for (int j = 0; j < allViewers.size(); j++) {
                        if (orderMsgList.get(i).memberID == allViewers.get(j).memberID && i != j) {
                            LiveEnterMsg msg = allViewers.get(j);
                            allViewers.remove(j);
                            // After the removal the list is one shorter, so a target index at or
                            // past the end appends instead.
                            if (i >= allViewers.size()) {
                                allViewers.add(msg);
                            } else {
                                allViewers.add(i, msg);
                            }
                            break;
                        }
                    }
                }
                refreshViewers();
            }
        }
    }

    /**
     * The parameter hides the viewers field, so inside this method viewers means the incoming
     * list. Duplicates are found with List.contains, which uses LiveEnterMsg.equals. A repeated
     * entry is not added again, but if it is the signed-in member and showTips is set, the banner
     * still shows. New entries go to the front when toFront is set and to the end otherwise, and
     * the strip refreshes once, after the loop.
     */
    public void addViewers(List<LiveEnterMsg> viewers, final boolean showTips) {
        if (viewers != null && viewers.size() > 0) {
            for (LiveEnterMsg enter : viewers) {
                if (allViewers.contains(enter)) {
                    if (enter.memberID == UserInfoManager.getInstance().getMemberId() &&
                            showTips) {
                        systemTipsHelper.show(enter);
                    }
                    continue;
                }
                if (enter.toFront) {
                    allViewers.add(0, enter);
                } else {
                    allViewers.add(enter);
                }
                if (showTips) {
                    systemTipsHelper.show(enter);
                }
            }
            refreshViewers();
        }
    }

    @Override
    public void setViewerList(List<LiveEnterMsg> viewers) {
        allViewers.clear();
        this.viewers.clear();
        // Rebuilds from scratch without showing entry banners. An empty list refreshes here, as
        // addViewers skips it.
        addViewers(viewers, false);
        if (viewers == null || viewers.isEmpty()) {
            refreshViewers();
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return null;
    }

    @Override
    public void pageReset() {

    }

    public void addSystemTip(int viewerId) {
        // Delegates to the presenter, which received this layout as its view at construction.
        systemTipsPresenter.loadAudience(viewerId);
    }

    public void showInvite(LiveInviteMsg inviteMsg) {
        if (inviteMsg != null) {
            inviteLayout.setTips(inviteMsg);
        }
    }

    /**
     * rankAvatar marks a rank slot: any displayed viewer already holding the same value loses it,
     * and the viewer with memberId gets it. Only the up to 50 displayed viewers are scanned. They
     * are the same objects as in allViewers, so the change survives refreshViewers. Example: X
     * holds a.png, and a call with Y and a.png clears X and sets Y.
     */
    public void updateContributorRank(long memberId, String rankAvatar) {
        for (int i = 0; i < viewers.size(); i++) {
            if (TextUtils.equals(viewers.get(i).anchorContributorRank, rankAvatar)) {
                viewers.get(i).anchorContributorRank = null;
            }
            if (memberId == viewers.get(i).memberID) {
                viewers.get(i).anchorContributorRank = rankAvatar;
            }
        }
        viewerAdapter.notifyDataSetChanged();
    }
}
