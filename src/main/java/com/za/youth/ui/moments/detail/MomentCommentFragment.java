/*
 * Shows the comment list of one moment in a swipe recycler view. It requests pages of 20 through
 * CommentListModel and draws each result in showComments. initData finds the views, initListeners
 * reads the ids, builds the adapter and presenter and asks for page 1, and loadData wires the
 * listeners. initListeners dereferences recyclerView, so initData must run first. The shared page
 * counter decides whether a result replaces the list or is appended to it. Reply, avatar and
 * long-click events go on to the outside replyListener, praise clicks go to CommentPraiseModel,
 * and context-menu items copy or report the selected comment.
 */
package com.za.youth.ui.moments.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.detail.adapter.MomentCommentAdapter;
import com.za.youth.ui.moments.detail.presenter.CommentListModel;
import com.za.youth.ui.moments.detail.presenter.CommentPraiseModel;
import com.za.youth.ui.moments.detail.model.CommentListPresenter;
import com.za.youth.ui.moments.detail.contract.CommentListView;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.widget.SoftInputListenSwipeRecyclerView;
import com.za.youth.util2.ReportHelper;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.fragment.BaseFragment;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;

/**
 * 动态详情-评论区列表
 */

public class MomentCommentFragment
        extends BaseFragment
        implements CommentListView, MomentCommentAdapter.CommentActionListener,
        LoadMoreListener, MomentCommentAdapter.CommentPraiseListener {

    /**
     * Read from the "moment_id" argument in initListeners. It stays 0 if the fragment has no
     * arguments.
     */
    private long momentId;
    /**
     * Read from the "object_id" argument. It is sent with every page request and used as the
     * report target.
     */
    private long objectId;
    SoftInputListenSwipeRecyclerView recyclerView;
    MomentCommentAdapter adapter;
    LinearLayoutManager layoutManager;
    private View emptyLayout;
    private View cutLine;

    /**
     * Page index starting at 1. onLoadMore raises it, onRefresh resets it, and showComments reads
     * it to choose between replacing and appending.
     */
    private int page = 1;
    private CommentListModel presenter;
    private CommentPraiseModel likePresenter;
    /**
     * Receives reply, avatar and long-click events. While it is null, these events are dropped.
     */
    private MomentCommentAdapter.CommentActionListener replyListener;
    /**
     * Told after each load that did not end paging, including an empty first page.
     */
    private DataLoadedCallback loadedCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moments_comment_list;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // initListeners and loadData both dereference recyclerView, so these lookups must already
        // have run.
        recyclerView = findView(R.id.moment_comment_rv);
        cutLine = findView(R.id.view_cut_line);
        emptyLayout = findView(R.id.empty_comment_layout);
    }

    @Override
    public void initListeners() {

        // Without arguments both ids keep their default of 0, and page requests go out with those
        // zeros.
        if (getArguments() != null) {
            momentId = getArguments().getLong("moment_id");
            objectId = getArguments().getLong("object_id");
        }

        adapter = new MomentCommentAdapter(getContext(), momentId, objectId);
        presenter = new CommentListModel(this, new CommentListPresenter(momentId));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, but the footer stays shown so scrolling can trigger load-more.
        recyclerView.setRefreshEnable(false);
        recyclerView.setShowFooter(true);

        // Requests page 1 straight away. The result arrives through showComments, which replaces
        // the list because page is still 1.
        loadComments(page);

        likePresenter = new CommentPraiseModel();
    }

    @Override
    public void loadData() {
        // No paging happens until the load listener is attached here.
        recyclerView.setOnLoadListener(this);
        adapter.setActionListener(this);
        adapter.setPraiseListener(this);
    }

    public static MomentCommentFragment newInstance(long momentId, long objectId) {
        MomentCommentFragment fragment = new MomentCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("moment_id", momentId);
        bundle.putLong("object_id", objectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void reportComment(long commentId) {
        // Report type 7 against objectId. The key joins the moment and comment ids with a colon,
        // so moment 12 and comment 34 give "12:34".
        ReportHelper.showReportDialog((BaseActivity) getContext(), 7, objectId, momentId + ":" + commentId, new CommentReportCallback(this));
    }

    private void loadComments(final int pageIndex) {
        // Page size is fixed at 20, and the caller supplies the page index.
        presenter.loadComments(momentId, pageIndex, 20, objectId);
    }

    private void showEmptyView(boolean need) {
        // true hides the cut line and shows the empty layout. false does the reverse and sets a
        // new RefreshLoadMoreFooter on each call. Each VdsAgent call reports the visibility change
        // to the GrowingIO agent.
        if (need) {
            setCutLineVisible(false);
            emptyLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyLayout, View.VISIBLE);
        } else {
            setCutLineVisible(true);
            emptyLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyLayout, View.GONE);
            RefreshLoadMoreFooter footer = new RefreshLoadMoreFooter(getContext());
            recyclerView.setFooterView(footer);
        }
    }

    private void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService
                (Context.CLIPBOARD_SERVICE);
        ClipData textCd = ClipData.newPlainText("copied_comment", content);
        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(textCd);
            ToastUtils.show(getActivity(),getString(R.string.has_copied));
        }
    }

    /**
     * 适配长按点击事件
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item 1001 copies and item 1002 reports the comment the adapter marked as selected. A
        // null selection is ignored, and the method always returns the superclass result.
        if (adapter != null) {
            MomentComment comment = adapter.getSelectedComment();
            switch (item.getItemId()) {
                case 1001:
                    if (comment != null) {
                        copyToClipboard(comment.content);
                    }
                    break;
                case 1002:
                    if (comment != null) {
                        reportComment(comment.commentID);
                    }
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 获取评论数量
     */
    public int getCommentCount() {
        // Counts adapter items. Returns 0 before initListeners has created the adapter.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * 是否为空列表
     */
    public boolean isEmpty() {
        return adapter == null || adapter.getItemCount() <= 0;
    }

    /**
     * 是否显示暂无评论分割线
     *
     * @param value
     */
    public void setCutLineVisible(boolean value) {
        if (cutLine == null) {
            return;
        }
        if (value) {
            cutLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cutLine, View.VISIBLE);
        } else {
            cutLine.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(cutLine, View.INVISIBLE);
        }
    }

    /**
     * 滚动列表至底部
     */
    public void scrollToBottom() {
        // Does nothing until both the views and at least one item exist.
        if (recyclerView == null || recyclerView.getRecyclerView() == null) return;
        if (adapter == null || adapter.getItemCount() <= 0) return;
        // Position itemCount is one past the last index. Item 9 is the last of 10, but the target
        // is 10. The posted runnable runs after the current layout pass.
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount(), 0);
        recyclerView.post(new ScrollToLastItemRunnable(this));
    }

    @Override
    public void showComments(ArrayList<MomentComment> comments) {
        // Page 1 with items replaces the list and later pages append. An empty page 1 shows the
        // empty view.
        if (!CollectionUtils.isEmpty(comments)) {
            if (page == 1) {
                adapter.setComments(comments);
            } else {
                adapter.appendComments(comments);
            }
        } else {
            if (page == 1) {
                showEmptyView(true);
            }
        }
        // Called in every case, so the list view finishes its loading state whether or not data
        // came back.
        recyclerView.refresh();
        // An empty page after the first means the end was reached. If page 3 returns nothing,
        // load-more is switched off and loadedCallback is skipped.
        if (page > 1 && CollectionUtils.isEmpty(comments)) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnable(false);
        } else {
            if(loadedCallback != null){
                loadedCallback.onDataLoaded();
            }
        }
    }

    /**************************************CommentActionListener**********************************/

    /**
     * 动态详情 去回复
     *
     * @param view
     * @param draft
     * @param comment
     */
    @Override
    public void onReplyClick(View view, MomentCommentDraft draft, MomentComment comment) {
        if (replyListener != null) {
            replyListener.onReplyClick(view, draft, comment);
            // The clicked layout is recorded only when a listener took the reply.
            recyclerView.setCurrentOperationLayout(view);
        }
    }

    /**
     * 跳用户主页
     *
     * @param memberId
     */
    @Override
    public void onAvatarClick(long memberId) {
        if (replyListener != null) replyListener.onAvatarClick(memberId);
    }

    /**
     * Passes an id swap to the presenter, for example from a local comment to its server id. Does
     * nothing before initListeners.
     */
    public void updateCommentId(long oldId, long newId) {
        if (presenter != null) {
            presenter.updateCommentId(oldId, newId);
        }
    }

    @Override
    public void onCommentLongClick(MomentComment comment) {
        if (replyListener != null) replyListener.onCommentLongClick(comment);
    }

    /******************中途添加一条评论***************/
    public void insertComment(MomentComment item) {
        // Records the comment in the presenter first, then shows it. An empty adapter gets a
        // one-item list through setComments, otherwise addComment is used.
        if (presenter == null || adapter == null || item == null) {
            return;
        }
        presenter.addComment(item);
        if (adapter.getItemCount() == 0) {
            ArrayList<MomentComment> list = new ArrayList<>();
            list.add(item);
            adapter.setComments(list);
        } else {
            adapter.addComment(item);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // After redrawing, the empty view follows the item count: zero shows it, any other
            // count hides it and installs a new footer.
            boolean b = adapter.getItemCount() == 0;
            showEmptyView(b);
        }
    }

    /******************************************* 暴露的一些方法区 *****************************/

    /**
     * 滚动加载 onLoadMore
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request is made, so the request asks for the next page.
        page++;
        loadComments(page);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Goes back to page 1 and turns load-more on again, since an empty later page may have
        // switched it off.
        page = 1;
        loadComments(page);
        recyclerView.setLoadMoreEnable(true);
    }

    /**
     * @param replyListener
     */
    public void setReplyListener(MomentCommentAdapter.CommentActionListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void onPraiseClick(long momentId, long commentId, int praiseStatus) {
        // likePresenter is created at the end of initListeners and stays null before then.
        likePresenter.praiseComment(momentId, commentId, praiseStatus);
    }

    @Override
    protected void retry() {
        super.retry();
        if (recyclerView != null) {
            // Runs after the base retry and closes the pending load-more state, so the footer does
            // not stay in loading.
            recyclerView.loadMoreComplete();
        }
    }

    public void setLoadedCallback(DataLoadedCallback loadedCallback){
        this.loadedCallback = loadedCallback;
    }

    /**
     * Implemented by the host, which setLoadedCallback registers to hear about finished loads.
     */
    public interface DataLoadedCallback{
        void onDataLoaded();
    }
}
