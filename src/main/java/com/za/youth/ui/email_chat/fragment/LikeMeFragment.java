/*
 * Shows the paged list of people who like the current user. It follows the same flow as
 * ILikeFragment but asks for list type 2, builds the adapter with mode 0, and has no VIP mask,
 * event bus registration or refresh event. LikeListLoader reports back through showMessages on
 * success and refresh on failure, and the page field decides whether each result replaces or
 * extends the list.
 */
package com.za.youth.ui.email_chat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.message.contract.MessageDetailView;
import com.za.youth.chat.page.LikeListLoader;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.ui.email_chat.adapter.EmailChatLikeAdapter;
import com.za.youth.ui.message.model.MessageSessionPage;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

/**
 * @Description: 喜欢我的人
 */
public class LikeMeFragment extends BaseTabFragment
        implements View.OnClickListener, LoadMoreListener, MessageDetailView {

    private int page = 1;

    private DragRecyclerView recyclerView;
    private EmailChatLikeAdapter adapter;

    private View failLayout;
    private View emptyLayout;
    private Button retryButton;
    private TextView emptyText;

    private LikeListLoader presenter;

    /**
     * Does nothing until initViews creates the presenter; otherwise it resets to page 1 and
     * re-enables load more after an empty page or a failure disabled it.
     */
    private void loadFirstPage() {
        if (presenter == null) {
            return;
        }
        page = 1;
        presenter.loadLikeList(page, 2);
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnable(true);
        }
    }


    /**
     * Hides both the list and the failure layout, so only the empty hint is left.
     */
    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("还没有喜欢你的人哦~");
    }

    public static LikeMeFragment newInstance() {
        return new LikeMeFragment();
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

    }

    @Override
    public void initViews() {
        setTitleBarVisible(false);
        presenter = new LikeListLoader(this);
    }

    @Override
    public void initListeners() {
        adapter = new EmailChatLikeAdapter(getContext(), 0);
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

        // An empty first page shows the empty view, while an empty later page, e.g. page 3 after
        // two full pages, marks no more and disables load more. A non-empty result replaces the
        // adapter items on page 1 and is appended on any later page.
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
        // Failure callback: shows the fail layout and stops load more until loadFirstPage turns it
        // back on.
        recyclerView.refreshComplete();
        recyclerView.setLoadMoreEnable(false);
        failLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The retry button and the whole fail layout both trigger retry, which reloads page 1.
        if (v.getId() == R.id.btn || v.getId() == R.id.fail_layout_root) {
            retry();
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before requesting, so the response lands in the append branch of showMessages.
        page++;
        presenter.loadLikeList(page, 2);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, replacing any pages loaded before.
        loadFirstPage();
    }


    @Override
    public void loadData() {
        // Connects the pull-to-refresh and load-more callbacks and the retry taps.
        recyclerView.setOnLoadListener(this);
        ViewUtils.setOnClickListener(failLayout, this);
        ViewUtils.setOnClickListener(retryButton, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email_chat_like;
    }
}
