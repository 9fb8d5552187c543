/*
 * Shows the members the user follows, one page at a time through the presenter, with a
 * notification switch on each row and a tips image that appears only once. The fragment owns
 * pageIndex, which FollowLoadListener sets to 1 on refresh and increments on load-more before
 * asking the presenter for that page. Results come back through the FollowView callbacks:
 * showFollowList replaces the adapter's items for page 1 and appends them for later pages. A page
 * view is reported each time the pager shows this page, and again on every later resume.
 */
package com.za.youth.ui.followed;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.followed.contract.FollowPresenter;
import com.za.youth.ui.followed.contract.FollowView;
import com.za.youth.ui.followed.adapter.FollowFragmentItemAdapter;
import com.za.youth.ui.followed.bean.FollowUserPage;
import com.za.youth.ui.followed.presenter.FollowPresenterImpl;
import com.talreren.base.frame.fragment.BaseFragment;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import java.util.ArrayList;

public class FollowFragment extends BaseFragment implements FollowView, FollowFragmentItemAdapter.FollowItemListener, View.OnClickListener {
    private DragRecyclerView recyclerView;
    private ViewStub emptyStub;
    /**
     * Package-visible so that FollowLoadListener can call loadPage on it.
     */
    FollowPresenter presenter;
    private FollowFragmentItemAdapter adapter;
    /**
     * The current page number, starting at 1, and written by FollowLoadListener. showFollowList
     * reads it to choose between replacing the list and appending to it.
     */
    int pageIndex;
    private ImageView tipsImage;

    /**
     * Taken from the host activity in reportPageView and attached to page-view and item-click
     * events. It keeps its last value, or null, when the host is not FollowAndFansActivity.
     */
    private String sourcePage;

    // fragment 是否已对用户可见过，可见过之后 onResume 时上报 pageView
    private boolean visibleLoaded;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    public void initData() {
        recyclerView = findView(R.id.follow_recyclerView);
        emptyStub = findView(R.id.empty_layout);
        tipsImage = findView(R.id.iv_tips);
    }

    @Override
    public void initViews() {
        // The presenter gets this fragment as its FollowView, so its results arrive through the
        // callbacks below.
        presenter = new FollowPresenterImpl(this);
        adapter = new FollowFragmentItemAdapter(getContext());
    }

    @Override
    public void initListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void retry() {
        super.retry();
        recyclerView.loadMoreComplete();
    }

    protected void hideTipsImage() {
        if (tipsImage != null && tipsImage.getVisibility() == View.VISIBLE) {
            tipsImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Clearing the adapter makes getItemCount return 0. A ViewStub inflates its layout when it
        // is first made visible, which is why tv_empty is looked up only after setVisibility.
        adapter.setItems(null);
        emptyStub.setVisibility(View.VISIBLE);
        TextView emptyText = findView(R.id.tv_empty);
        emptyText.setText(R.string.no_follow_tips);
    }

    @Override
    public void onItemClick(long memberId) {
        // The presenter decides what a row click does. The click event records the member and the
        // source captured by the last page view.
        presenter.toggleFollow(memberId);
        PageEvent.createClickEvent().setPageName("MyFollowPage").setElementName("FollowItemClick").setReceiverId(memberId).setSource(sourcePage).report();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.iv_tips) {
            hideTipsImage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on resume only after the fragment has been shown once, so the first resume of a
        // pager page that is not on screen does not count as a view.
        if (visibleLoaded) {
            reportPageView();
        }
    }

    @Override
    public void stopLoading() {
        // 停止刷新或加载更多动作
        recyclerView.refreshComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the pager shows this page, a view is reported. visibleLoaded then lets later
        // resumes report as well.
        if (isVisibleToUser) {
            reportPageView();
            visibleLoaded = true;
        }
    }

    @Override
    public void loadData() {
        // The load listener is set before refresh() is called. Its onRefresh sets pageIndex to 1
        // and loads page 1.
        recyclerView.setOnLoadListener(new FollowLoadListener(this));
        recyclerView.refresh();
        ViewUtils.setClickListener(tipsImage, this);
        // Any vertical scroll of the list hides the tips image through FollowScrollListener.
        recyclerView.getRecyclerView().addOnScrollListener(new FollowScrollListener(this));
    }

    @Override
    public void setLoadMoreEnable(boolean enabled) {
        recyclerView.setLoadMoreEnable(enabled);
    }

    @Override
    public void showFollowList(ArrayList<FollowUserPage.FollowUser> followUserList) {
        //如果这个时候是空布局，加载出加载更多的数据后，空布局须隐藏
        if (emptyStub.getVisibility() == View.VISIBLE) {
            emptyStub.setVisibility(View.GONE);
        }

        // Page 1 replaces the list, for example after a pull-to-refresh, while page 3 is appended
        // after pages 1 and 2. Appending relies on an earlier page-1 result having set a non-null
        // list in the adapter.
        if (pageIndex == 1) {
            adapter.setItems(followUserList);
        } else {
            adapter.addItems(followUserList);
        }

        // 只显示一次
        boolean hasBeenShowFollowTips = SpUtils.getBoolean(getContext(), "follow_fragment_has_been_show_follow_tips", false);
        // The flag is stored before the image is shown, so later list loads never show the tips
        // again.
        if (!hasBeenShowFollowTips) {
            SpUtils.put(getContext(), "follow_fragment_has_been_show_follow_tips", true);
            if (tipsImage != null && tipsImage.getVisibility() == View.GONE) {
                tipsImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateNoticeState(long memberId, boolean isOpenNotice) {
        // A notice change also dismisses the tips. getItems returns null for an empty list, hence
        // the null check. The loop updates only the first item with a matching memberID and then
        // refreshes all rows.
        hideTipsImage();
        ArrayList<FollowUserPage.FollowUser> items = adapter.getItems();
        if (items != null) {
            for (FollowUserPage.FollowUser item : items) {
                if (item.memberID == memberId) {
                    item.isOpenNotice = isOpenNotice;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onNoticeChanged(boolean isOpenNotice, long memberId) {
        // The switch only reports the state the user wants. The item's stored flag is changed in
        // updateNoticeState, not here.
        presenter.openNotice(memberId, isOpenNotice);
    }

    private void reportPageView() {
        // The source is read again from the host activity on every page view. Under any other
        // host, the previous value is kept.
        if (getActivity() instanceof FollowAndFansActivity) {
            FollowAndFansActivity activity = (FollowAndFansActivity) getActivity();
            sourcePage = activity.getSource();
        }
        PageEvent.createViewEvent().setPageName("MyFollowPage").setElementName("PageView").setSource(sourcePage).report();
    }

}
