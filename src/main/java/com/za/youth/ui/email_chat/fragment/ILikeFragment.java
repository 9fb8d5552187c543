/*
 * Shows the paged list of people the current user likes. A LikeListLoader feeds it and calls back
 * into showMessages on success and refresh on failure. The page field is shared state:
 * loadFirstPage resets it to 1, onLoadMore raises it before requesting, and showMessages reads it
 * to choose between replacing and appending items. Non-VIP users see a mask over the list, and a
 * pay event with value 1 removes it and reloads.
 */
package com.za.youth.ui.email_chat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.message.contract.MessageDetailView;
import com.za.youth.chat.page.LikeListLoader;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.LikeListRefreshEvent;
import com.za.youth.event.IntHolder5;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.ui.email_chat.adapter.EmailChatLikeAdapter;
import com.za.youth.ui.message.model.MessageSessionPage;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 喜欢的人
 */
public class ILikeFragment extends BaseTabFragment
        implements View.OnClickListener, LoadMoreListener, MessageDetailView {

    private DragRecyclerView recyclerView;
    private EmailChatLikeAdapter adapter;

    private View failLayout;
    private View emptyLayout;
    private Button retryButton;
    private TextView emptyText;
    private View maskLayout;
    /**
     * Page number of the latest request; showMessages reads it, so each load call must set it
     * first.
     */
    private int page = 1;

    private LikeListLoader presenter;

    /**
     * Returns early until initViews has created the presenter. Otherwise it restarts at page 1,
     * re-enables load more after an empty trailing page or a failure turned it off, and posts a
     * LikeListRefreshEvent on every reload.
     */
    private void loadFirstPage() {
        if (presenter == null) {
            return;
        }
        page = 1;
        presenter.loadLikeList(page, 1);

        if (recyclerView != null) {
            recyclerView.setLoadMoreEnable(true);
        }

        EventBusUtil.post(new LikeListRefreshEvent());
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("还没有你喜欢的人哦~");
    }

    public static ILikeFragment newInstance() {
        return new ILikeFragment();
    }

    @Override
    public void initData() {
        recyclerView = findView(R.id.like_recycler_view);
        recyclerView.setRefreshEnable(true);
        recyclerView.setEnabled(true);
        failLayout = findView(R.id.fail_layout_root);
        retryButton = findView(R.id.btn);
        emptyLayout = findView(R.id.layout_empty);
        emptyText = findView(R.id.tv_empty_text);
        maskLayout = findView(R.id.layout_mask);
    }

    @Override
    public void initViews() {
        setTitleBarVisible(false);
        presenter = new LikeListLoader(this);
        // Registered here and removed in onDestroy, so onPayEvent receives IntHolder5 events only
        // in between.
        EventBusUtil.registerIfAbsent(this);

    }

    @Override
    public void initListeners() {
        // Adapter mode 1 here, against 0 in LikeMeFragment.
        adapter = new EmailChatLikeAdapter(getContext(), 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setFooterView(new RefreshLoadMoreFooter(getContext()));
        recyclerView.setShowFooter(true);
    }

    @Override
    protected void retry() {
        super.retry();
        loadFirstPage();
    }

    @Override
    public void showMessages(MessageSessionPage messageSessionPage) {
        failLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.refreshComplete();

        // Example: page 1 with items calls setItems, scrolling makes page 2 and its items are
        // appended, and an empty page 2 shows no-more and disables load more; an empty page 1
        // shows the empty view instead.
        if (CollectionUtils.isEmpty(messageSessionPage.list)) {
            //加载下一页，是内容为空
            if (page > 1) {
                recyclerView.setNoMore(true);
                recyclerView.setLoadMoreEnable(false);
            } else {
                showEmptyView();
            }
        } else {
            if (page > 1) {
                adapter.addItems(messageSessionPage.list);
            } else {
                adapter.setItems(messageSessionPage.list);
            }
        }
    }


    @Override
    public void refresh() {
        // Failure callback: ends the refresh state, stops load more and shows the fail layout,
        // where a tap on the layout or its button calls retry.
        recyclerView.refreshComplete();
        recyclerView.setLoadMoreEnable(false);
        failLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn || v.getId() == R.id.fail_layout_root) {
            retry();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the result reaches showMessages with page > 1 and is
        // appended.
        page++;
        presenter.loadLikeList(page, 1);
    }

    @Subscribe
    public void onPayEvent(IntHolder5 payEvent) {
        // Only value 1 acts; it hides the mask and reloads from page 1.
        if (payEvent.value == 1) {
            maskLayout.setVisibility(View.GONE);
            loadFirstPage();
        }
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, which replaces the list; the mask is shown for non-VIP
        // users but never hidden here.
        loadFirstPage();
        if (!UserInfoManager.getInstance().getUser().isVip()) {
            maskLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        // Sends pull-to-refresh and load-more to onRefresh and onLoadMore, and taps on the fail
        // layout and its button to onClick.
        recyclerView.setOnLoadListener(this);
        ViewUtils.setOnClickListener(failLayout, this);
        ViewUtils.setOnClickListener(retryButton, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email_chat_like;
    }
}
