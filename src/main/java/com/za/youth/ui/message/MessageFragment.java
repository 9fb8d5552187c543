/*
 * Message tab screen that lists chat sessions in a DragRecyclerView, pages them through
 * MessageListPresenter and sends a tapped session to a screen chosen by its objectID. Setup runs
 * in steps that depend on each other: initData finds the views, and initViews builds the
 * presenter, adapter and IM helper and registers with EventBus. initListeners then wires the list
 * and registers the IM helper, and loadData adds scroll and button listeners. onDestroyView undoes
 * both registrations. EventBus events mark messages read, clear the like red dot and update the
 * unread count, and the presenter calls back to show loading, refresh and empty states.
 */
package com.za.youth.ui.message;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.chat.model.MessageListManager;
import com.za.youth.event.DismissLikeRedDotEvent;
import com.za.youth.event.UnreadMessageCountEvent;
import com.za.youth.event.ProfileLikeEvent;
import com.za.youth.event.EmailChatClosedEvent;
import com.za.youth.event.SystemSessionClickEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.message.adapter.MessageAdapter;
import com.za.youth.ui.message.contract.MessageFragmentView;
import com.za.youth.ui.message.model.MessageSession;
import com.za.youth.ui.message.presenter.MessageListPresenter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.BoldTextView;
import com.talreren.android.im.business.presenter.MessagePresenter;
import com.talreren.android.im.business.util.CollectionUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseTabFragment implements MessageFragmentView, LoadMoreListener, MessageAdapter.OnItemClickListener {


    DragRecyclerView recyclerView;
    private View noMessageView;
    private View netErrorView;

    private Button refreshButton;

    /**
     * Page to request next: reset to 1 by onRefresh and raised before each load-more, so a refresh
     * followed by two load-mores asks for pages 1, 2 and 3.
     */
    private int pageIndex = 1;


    private MessageAdapter adapter;

    private MessagePresenter imHelper;

    private MessageListPresenter presenter;
    BoldTextView titleView;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initData() {
        recyclerView = findView(R.id.recyclerview);
        titleView = findView(R.id.tv_title);
        noMessageView = findView(R.id.no_message_view);
        netErrorView = findView(R.id.no_message_net_error_view);

        refreshButton = findView(R.id.btn_refresh);
    }

    @Override
    public void initViews() {

        setTitleBarVisible(false);
        presenter = new MessageListPresenter(this);
        adapter = new MessageAdapter(activity);
        adapter.setOnItemClickListener(this);
        imHelper = new MessagePresenter();
        EventBus.getDefault().register(this);
        FragmentActivity activity = getActivity();
        // The presenter is attached to the activity's message presenter only when the host is
        // MainActivity; under any other host it stays unattached.
        if (activity instanceof MainActivity) {
            presenter.attach(((MainActivity) activity).getMessagePresenter());
        }
    }

    @Override
    public void initListeners() {
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this);
        imHelper.register();
        // The adapter is given the presenter's sessions here, so initViews must have created both
        // first.
        adapter.setMessages(presenter.getSessions());
        initTitleBar();
    }

    @Override
    public void loadData() {
        recyclerView.getRecyclerView().addOnScrollListener(new MessageScrollListener(this));
        refreshButton.setOnClickListener(new MessageTopClickListener(this));

    }

    /**
     * Only ends the list's load-more state; before initData has set recyclerView it does nothing.
     */
    public void initTitleBar() {
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(int position, MessageSession session) {
        if (session == null) {
            return;
        }

        long objectID = session.objectID;
        // Two system sessions get their own screens and return early: TYPE_PROMPT opens the moment
        // notices and TYPE_WARNING opens the like list, each after posting a
        // SystemSessionClickEvent with its type.
        if (objectID == MessageListManager.TYPE_PROMPT) {
            EventBus.getDefault().post(new SystemSessionClickEvent(MessageListManager.TYPE_PROMPT));
            ZARouter.getInstance().getARouter("/moments/momentNoticeActivity").navigation(getContext());
            return;
        }
        if (objectID == MessageListManager.TYPE_WARNING) {
            EventBus.getDefault().post(new SystemSessionClickEvent(MessageListManager.TYPE_WARNING));

            Postcard postcard = ZARouter.getInstance().getARouter("/email_chat/EmailChatLikeActivity");
            // The red-dot flag is true only when the session's newsType is 1;
            // onDismissLikeRedDotEvent resets newsType to 0.
            postcard.withBoolean("show_red_dot_i_like", session.newsType == 1);
            postcard.navigation(getContext());
            // The access point event records 1 for a VIP user and 2 otherwise.
            AccessPointEvent
                    .newInstance()
                    .setResourceKey("SFLike")
                    .setAccessPoint(4)
                    .setAccessPointDesc("点击喜欢我的入口")
                    .setExtInt1(UserInfoManager.getInstance()
                            .getUser().isVip() ? 1 : 2)
                    .send();
            return;
        }

        // Every other session opens the chat screen with the session's member ID, nickname and
        // avatar.
        Postcard request = ZARouter.getInstance().getARouter("/email_chat/emailChatActivity");
        request.withLong("memberId", session.objectID);
        request.withString("nickName", session.nickname);
        request.withString("source", "MessagePage");
        request.withString("avatar_url", session.avatarURL);
        request.navigation(getActivity());

        // The click type is chosen in order: TYPE_NOTICE gives SystemHelper, TYPE_REMINDER gives
        // LiveHelper, any other non-zero ID gives UserMsg, and ID 0 leaves it null.
        String operateType = null;
        if (session.objectID == MessageListManager.TYPE_NOTICE) {
            operateType = "SystemHelper";
        } else if (session.objectID == MessageListManager.TYPE_REMINDER) {
            operateType = "LiveHelper";
        } else if (session.objectID != 0L) {
            operateType = "UserMsg";
        }

        PageEvent
                .createClickEvent()
                .setPageName("MessagePage")
                .setElementName("MsgItemClick")
                .setOperType(operateType)
                .setLocId(position)
                .setReceiverId(session.objectID)
                .send();
    }

    @Subscribe
    public void onEvent(EmailChatClosedEvent event) {
        // Closing a chat with a user marks that user's messages read through the presenter.
        presenter.markMessageRead(event.userId);
    }


    @Override
    public void onMessageRemoved(long userID) {
        // The IM helper marks the user read before the row is removed; the empty view then shows
        // only if no sessions remain.
        imHelper.markRead(userID);
        adapter.removeMessage(userID);

        if (adapter.getMessages() == null || adapter.getMessages().size() == 0) {
            // Each visibility change is also reported to VdsAgent right after it is made.
            noMessageView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noMessageView, View.VISIBLE);
        } else {
            noMessageView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(noMessageView, View.GONE);
        }
    }


    @Override
    public void showLoaded(boolean loaded) {
        if (recyclerView == null) {
            return;
        }
        // A true flag ends the refresh indicator and a false one starts it; either way, the empty
        // view follows whether the adapter has messages.
        if (loaded) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.refresh();
        }
        if (CollectionUtils.isEmpty(adapter.getMessages())) {
            noMessageView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noMessageView, View.VISIBLE);
        } else {
            noMessageView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(noMessageView, View.GONE);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean hasNext) {
        recyclerView.setLoadMoreEnable(hasNext);
    }

    @Override
    public void showRefresh(boolean isRefreshing) {
        if (recyclerView == null) {
            return;
        }
        // Toggles like showLoaded, but with true it shows the network-error view, not the empty
        // view, when there are no messages.
        if (isRefreshing) {
            recyclerView.refreshComplete();

            if (CollectionUtils.isEmpty(adapter.getMessages())) {
                netErrorView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(netErrorView, View.VISIBLE);
            } else {
                netErrorView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(netErrorView, View.GONE);
            }
        } else {
            recyclerView.refresh();
        }

    }

    @Override
    public void setTabVisible(boolean visible) {
        // A page view event is sent each time the tab becomes visible; hiding sends nothing.
        if (visible) {
            PageEvent
                    .createViewEvent()
                    .setPageName("MessagePage")
                    .setElementName("PageView")
                    .send();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Any selected context item removes the session that was last long-pressed, when one
        // exists; the menu item itself is not checked.
        MessageSession session = adapter.getLongClickedMessage();
        if (session != null) {
            presenter.removeSession(session.objectID);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imHelper.unregister();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDismissLikeRedDotEvent(DismissLikeRedDotEvent event) {
        if (event != null && adapter != null) {
            if (CollectionUtils.isNotEmpty(adapter.getMessages())) {
                // Clears newsType on the first session only, so its red-dot flag in onItemClick
                // turns false.
                adapter.getMessages().get(0).newsType = 0;
                notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(UnreadMessageCountEvent event) {
        int old = adapter.getUnreadCount();
        // Rebinds only adapter position 1, and only when the count changes: with a stored 3, an
        // event carrying 3 does nothing, while one carrying 5 stores 5 and rebinds that row.
        if (old != event.unreadCount) {
            adapter.setUnreadCount(event.unreadCount);
            adapter.notifyItemChanged(1);
        }
    }

    @Subscribe
    public void onLikeEvent(ProfileLikeEvent event) {
        // A like event only ends the list's load-more state, through initTitleBar.
        if (event != null) {
            initTitleBar();
        }
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        presenter.refresh(pageIndex, false);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.refresh(pageIndex, true);

        // Both placeholder views are hidden while the first page reloads; showLoaded and
        // showRefresh show one again if the list stays empty.
        netErrorView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(netErrorView, View.GONE);
        noMessageView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(noMessageView, View.GONE);

    }
}
