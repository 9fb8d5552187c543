/*
 * Runs the middle of the live room: the chat list, a horizontal strip of active viewers with their
 * count, system tips when viewers enter, and favor bubbles. The adapters are built on the messages
 * and viewers lists, which are changed in place and followed by notifyDataSetChanged. allViewers
 * holds every known viewer, and viewers is the first 50 of them that the strip shows. Each add,
 * remove or reorder ends in refreshViewers, which rebuilds that window and reports the count
 * through the callback. onMessageReceived appends the first message from each sender. Later
 * messages from the same sender only add to a favor count that is flushed to the bubble view at
 * most once every two seconds.
 */
package com.za.youth.ui.live.widget_module.live_middle;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.za.youth.R;
import com.za.youth.statistics.event.EventTracker;
import com.za.youth.ui.live.business.gift.presenter.FavorSender;
import com.za.youth.ui.live.business.live.entity.GroupMessage;
import com.za.youth.ui.live.common.model.AudienceItem;
import com.za.youth.ui.live.common.model.ViewerOrder;
import com.za.youth.ui.live.common.model.ViewerRemoval;
import com.za.youth.ui.live.widget.BubbleView;
import com.za.youth.ui.live.widget_module.LiveWidgetBase;
import com.za.youth.ui.live.widget_module.live_middle.adapter.MessageAdapter;
import com.za.youth.ui.live.widget_module.live_middle.adapter.ViewerAdapter;
import com.za.youth.ui.live.widget_module.live_middle.tips.MessageTipsPresenter;
import com.za.youth.user.UserManager;
import com.za.youth.ui.live_video.widget_module.live_middle.CustomLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LiveMiddleLayout extends LiveWidgetBase implements LiveMiddleView {

    private RecyclerView messageRecyclerView;
    private RecyclerView viewerRecyclerView;
    private TextView viewCountTv;
    private TextView systemTipsTv;
    private BubbleView favorWidgetView;
    private View systemTipsLayout;
    private TextView msgTipsView;
    private View viewerShadow;
    private View viewerLayout;
    private View liveViewerNumLayout;

    /**
     * Messages shown in the chat list, oldest first; appendMessage and appendMessages only add to
     * it.
     */
    private List<GroupMessage> messages = new ArrayList<>();
    /**
     * The window the viewer strip shows: at most the first 50 entries of allViewers, rebuilt by
     * refreshViewers.
     */
    private List<AudienceItem> viewers = new ArrayList<>();
    /**
     * Every current viewer, with no duplicates as AudienceItem.equals decides. Its order is
     * arrival order until reorderViewers changes it.
     */
    private List<AudienceItem> allViewers = new ArrayList<>();

    private MessageAdapter messageAdapter;
    private ViewerAdapter viewerAdapter;
    private MessageTipsPresenter messageTipsPresenter;
    private LiveMiddlePresenter presenter;
    private FavorSender bubblePresenter;

    public LiveMiddleLayout(Context context) {
        this(context, null);
    }

    public LiveMiddleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The favor listener checks favorWidgetView for null because bindViews runs only after the
     * FavorSender has been created.
     */
    public LiveMiddleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_live_middle_view_layout, this);
        presenter = new LiveMiddlePresenter(this);
        bubblePresenter = new FavorSender(new FavorSender.OnFavorCountListener() {
            @Override
            public void onFavorCountChanged(int favorCount) {
                if (favorWidgetView != null) {
                    favorWidgetView.startBubbles(favorCount);
                }
            }
        });
        bindViews();
        setupViews();
    }

    private void bindViews() {
        favorWidgetView = (BubbleView) findViewById(R.id.favor_widget_view);
        messageRecyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
        viewerRecyclerView = (RecyclerView) findViewById(R.id.viewer_recycler_view);
        viewCountTv = (TextView) findViewById(R.id.view_count_tv);
        systemTipsTv = (TextView) findViewById(R.id.system_tips_tv);
        systemTipsLayout = findViewById(R.id.system_tips_layout);
        msgTipsView = (TextView) findViewById(R.id.msg_tips_view);
        viewerShadow = findViewById(R.id.viewer_shadow);
        viewerLayout = findViewById(R.id.viewer_layout);
        liveViewerNumLayout = findViewById(R.id.live_viewer_num_layout);
    }

    /**
     * Number of new-message tips counted since the user last dragged the list or scrollToBottom
     * ran.
     */
    private int unreadCount = 0;

    /**
     * Only counts once the list holds four or more messages; each call adds one and shows the
     * total in the tip view.
     */
    public void showNewMessageTips() {
        if (messages.size() >= 4) {
            unreadCount++;
            msgTipsView.setVisibility(View.VISIBLE);
            msgTipsView.setText(getContext().getString(R.string.new_msg_tips, unreadCount));
        }
    }

    private void setupViews() {
        favorWidgetView.loadFavorDrawables();
        messageAdapter = new MessageAdapter(messages);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageRecyclerView.setAdapter(messageAdapter);

        // Horizontal, not reversed; CustomLayoutManager absorbs index errors during layout while
        // the viewer list is being rebuilt.
        viewerRecyclerView.setLayoutManager(new CustomLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewerAdapter = new ViewerAdapter(viewers);
        viewerRecyclerView.setAdapter(viewerAdapter);
        messageTipsPresenter = new MessageTipsPresenter(systemTipsLayout, systemTipsTv);
        messageAdapter.setOnMessageClickListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onLoadMore() {
                callback.loadHistory(false);
            }

            @Override
            public void onItemClick(int position) {
                // The position is checked against the list because the adapter may report one that
                // no longer matches it.
                if (position >= 0 && position < messages.size()) {
                    GroupMessage message = messages.get(position);
                    callback.onUserClick(message.senderID);
                }
            }
        });
        viewerAdapter.setOnViewerClickListener(new ViewerAdapter.OnViewerClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= 0 && position < viewers.size()) {
                    final AudienceItem viewer = viewers.get(position);
                    callback.onUserClick(viewer.memberID);
                    EventTracker.getInstance().page("LiveHousePage").event("AudienceBlockClick").position(position).memberId(viewer.memberID).roleType(getRoleType()).roomId(Long.valueOf(roomId)).send();
                }
            }
        });

        msgTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                scrollToBottom(true);
            }
        });

        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging the chat list counts as reading it: the unread count resets and the tip
                // hides.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    unreadCount = 0;
                    msgTipsView.setVisibility(View.GONE);
                }
            }
        });

        favorWidgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap sends one favor for this room; FavorSender reports the count back to
                // the listener set in the constructor, which starts the bubbles.
                bubblePresenter.sendFavor(roomId, 1);
            }
        });

        viewerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the edge shadow hides
                // when findLastVisibleItemPosition() equals getItemCount() minus one, or when the list is narrower than its container.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager.findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() - 1) {
                        viewerShadow.setVisibility(View.GONE);
                    } else {
                        if (viewerRecyclerView.getWidth() >= viewerLayout.getWidth()) {
                            viewerShadow.setVisibility(View.VISIBLE);
                        } else {
                            viewerShadow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {

    }

    /**
     * A true argument scrolls at once and false waits 500ms. The unread count resets when the
     * delayed task runs, not when this is called.
     */
    public void scrollToBottom(final boolean animated) {
        messageRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                unreadCount = 0;
                msgTipsView.setVisibility(View.GONE);
                messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }, animated ? 0 : 500);
    }

    /**
     * True when the list cannot scroll further down, which is also the case when all messages fit
     * on screen.
     */
    public boolean isAtBottom() {
        return !messageRecyclerView.canScrollVertically(1);
    }

    /**
     * Favors gathered between flushes, and the time of the last flush; a lastFlushTime of 0 makes
     * the first call flush at once.
     */
    private int pendingFavor = 0;
    private long lastFlushTime = 0;

    /**
     * Flushes only when 2000ms have passed since the last flush. For example, 5 at time T flushes,
     * 3 at T+500 is held, and 4 at T+2100 flushes 7. Favors held after the last call stay pending
     * until a later call lands late enough.
     */
    public void addPendingFavor(int favor) {
        pendingFavor += favor;
        if (System.currentTimeMillis() - lastFlushTime >= 2000) {
            favorWidgetView.startBubbles(pendingFavor);
            lastFlushTime = System.currentTimeMillis();
            pendingFavor = 0;
        }
    }

    /**
     * Senders whose messages have been appended by onMessageReceived; nothing here clears it.
     */
    private Set<Long> senderIds = new HashSet<>();

    /**
     * A sender's first message is appended, adds 10 favors and scrolls down after 500ms. Later
     * messages from that sender are not shown and only add their extraInt as favor. Messages from
     * the signed-in user add no favor in either case.
     */
    public void onMessageReceived(GroupMessage message) {
        if (message != null) {
            if (senderIds.contains(message.senderID)) {
                if (message.senderID != UserManager.getInstance().getUserId()) {
                    addPendingFavor(message.extraInt);
                }
            } else {
                appendMessage(message);
                if (message.senderID != UserManager.getInstance().getUserId()) {
                    addPendingFavor(10);
                }
                scrollToBottom(false);
                senderIds.add(message.senderID);
            }
        }
    }

    /**
     * Does not record the sender, so a later onMessageReceived from the same sender is still
     * appended as a first message.
     */
    public void appendMessage(GroupMessage message) {
        if (message != null) {
            messages.add(message);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The parameter hides the field of the same name. A null or empty list is ignored.
     */
    public void appendMessages(List<GroupMessage> messages) {
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both lists are cleared and the new viewers are added without entry tips. addViewers does
     * nothing for a null or empty list, so refreshViewers is called here so that an empty strip
     * and a count of 0 are shown.
     */
    @Override
    public void setViewers(List<AudienceItem> viewers) {
        allViewers.clear();
        this.viewers.clear();
        addViewers(viewers, false);
        if (viewers == null || viewers.isEmpty()) {
            refreshViewers();
        }
    }

    /**
     * Viewers already in allViewers are skipped, and only new ones trigger an entry tip when
     * showTip is set. A null or empty list skips the refresh entirely.
     */
    public void addViewers(List<AudienceItem> viewers, boolean showTip) {
        if (viewers != null && viewers.size() > 0) {

            for (AudienceItem viewer : viewers) {
                if (!allViewers.contains(viewer)) {
                    allViewers.add(viewer);
                    if (showTip) {
                        messageTipsPresenter.onViewerEnter(viewer);
                    }
                }
            }
            refreshViewers();
        }
    }

    /**
     * Caps the strip at 50 while the count text and callback use the full size: 73 viewers shows
     * 50 avatars and a count of 73.
     */
    private void refreshViewers() {
        viewers.clear();
        if (allViewers.size() > 50) {
            viewers.addAll(allViewers.subList(0, 50));
        } else {
            viewers.addAll(allViewers);
        }
        viewerRecyclerView.getRecycledViewPool().clear();
        viewCountTv.setText("活跃观众 " + allViewers.size());
        callback.onViewerCountChanged(allViewers.size());
        viewerAdapter.notifyDataSetChanged();
        updateViewerWidth();
    }

    /**
     * Compares the widths from the last layout pass. A strip as wide as its container narrows the
     * count area to 160dp and shows the edge shadow; a narrower strip widens it to 242dp and hides
     * the shadow.
     */
    private void updateViewerWidth() {
        if (viewerRecyclerView.getWidth() >= viewerLayout.getWidth()) {
            ViewGroup.LayoutParams params = liveViewerNumLayout.getLayoutParams();
            params.width = DensityUtil.dp2px(getContext(), 160f);
            liveViewerNumLayout.setLayoutParams(params);
            viewerShadow.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams params = liveViewerNumLayout.getLayoutParams();
            params.width = DensityUtil.dp2px(getContext(), 242f);
            liveViewerNumLayout.setLayoutParams(params);
            viewerShadow.setVisibility(View.GONE);
        }
    }

    /**
     * For each removal, the first viewer with that memberID is dropped and unknown ids are
     * ignored. The refresh still runs when nothing matched, but is skipped when allViewers is
     * already empty.
     */
    public void removeViewers(List<ViewerRemoval> viewers) {
        if (viewers != null && viewers.size() > 0 && allViewers.size() > 0) {
            for (int i = 0; i < viewers.size(); i++) {
                Iterator<AudienceItem> iterator = allViewers.iterator();
                while (iterator.hasNext()) {
                    AudienceItem viewer = iterator.next();
                    if (viewers.get(i).memberID == viewer.memberID) {
                        iterator.remove();
                        break;
                    }
                }
            }
            refreshViewers();
        }
    }

    /**
     * Moves each listed member to index i, or to the end when i is past it, so the order list
     * lays out the front of allViewers in sequence. Members already in place, or missing from
     * allViewers, are skipped. Unlisted members shift back.
     */
    public void reorderViewers(List<ViewerOrder> viewerOrders) {
        if (viewerOrders != null && viewerOrders.size() > 0 && allViewers.size() > 0) {
            for (int i = 0; i < viewerOrders.size(); i++) {
                for (int j = 0; j < allViewers.size(); j++) {
                    if (viewerOrders.get(i).memberID == allViewers.get(j).memberID && i != j) {
                        AudienceItem viewer = allViewers.get(j);
                        allViewers.remove(j);
                        // Math.min keeps the index in range after the removal. For example,
                        // [A,B,C] with orders [C,A] moves C to the front to give [C,A,B], then
                        // finds A already at index 1 and leaves it there.
                        allViewers.add(Math.min(i, allViewers.size()), viewer);
                        break;
                    }
                }
            }
            refreshViewers();
        }
    }

    public void sendFavor(int count) {
        // Only passes the count to the presenter; the bubbles come from the presenter's reply or
        // from addPendingFavor.
        presenter.onFavorSent(count);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The FavorSender is released when the view leaves the window, so later favors need a new
        // instance of this layout.
        bubblePresenter.release();
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // Always null, unlike the header, so this view offers no lifecycle provider.
        return null;
    }
}
