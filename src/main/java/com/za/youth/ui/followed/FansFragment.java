/*
 * Fragment listing the user's fans in a pull-to-refresh list backed by FansPresenterImpl. loadData
 * installs FansLoadListener and starts a refresh; the presenter then fills the list through
 * showFansList, showEmpty, setLoadMoreEnable and stopLoading. The page field decides whether a
 * result replaces the list or extends it. Tapping an item asks the presenter to toggle following
 * that user. Page views are reported when the pager makes the fragment visible, on resume while
 * visible, and when it is unhidden.
 */
package com.za.youth.ui.followed;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.followed.adapter.FansFragmentItemAdapter;
import com.za.youth.ui.followed.bean.FollowUserPage;
import com.za.youth.ui.followed.contract.FansPresenter;
import com.za.youth.ui.followed.contract.FansView;
import com.za.youth.ui.followed.presenter.FansPresenterImpl;
import com.talreren.base.frame.fragment.BaseFragment;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import java.util.ArrayList;

public class FansFragment extends BaseFragment implements FansView, FansFragmentItemAdapter.FansItemClickListener {
    private DragRecyclerView recyclerView;
    private FansFragmentItemAdapter adapter;
    private ViewStub emptyStub;

    /**
     * Page of the latest load; showFansList treats 1 as a fresh list and any other value as a
     * further page.
     */
    int page;


    FansPresenter presenter;

    /**
     * True while the pager reports this fragment as visible to the user; onResume checks it so an
     * off-screen tab reports no views.
     */
    private boolean pageVisible;



    @Override
    public void initData() {
        recyclerView = findView(R.id.fans_recyclerView);
        emptyStub = findView(R.id.empty_layout);
    }

    @Override
    public void initViews() {
        presenter = new FansPresenterImpl(this);
        adapter = new FansFragmentItemAdapter(getContext());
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

    @Override
    public void showEmpty() {
        // Clears the items first so stale rows are not left in the list while the empty layout
        // shows.
        adapter.setItems(null);
        emptyStub.setVisibility(View.VISIBLE);
        // Looked up after the stub is made visible, since a ViewStub's layout is only inflated at
        // that point.
        TextView textView = findView(R.id.tv_empty);
        textView.setText(R.string.no_fans_tips);
    }

    @Override
    public void onItemClick(long userId) {
        presenter.toggleFollow(userId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Falls back to a null source when the fragment is hosted by another activity.
            String source = getActivity() instanceof FollowAndFansActivity ?
                    ((FollowAndFansActivity) getActivity()).getSource() : null;

            PageEvent.createViewEvent().setPageName("MyFansPage").setElementName("PageView").setSource(source).report();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageVisible) {
            reportPageView();
        }
    }

    private void reportPageView() {
        String source = getActivity() instanceof FollowAndFansActivity ?
                ((FollowAndFansActivity) getActivity()).getSource() : null;

        PageEvent.createViewEvent().setPageName("MyFansPage").setElementName("PageView").setSource(source).report();
    }

    @Override
    public void stopLoading() {
        recyclerView.refreshComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports before setting the flag; the flag is what onResume checks on later resumes.
        if (isVisibleToUser) {
            reportPageView();
            pageVisible = true;
        } else {
            pageVisible = false;
        }
    }

    @Override
    public void loadData() {
        recyclerView.setOnLoadListener(new FansLoadListener(this));
        recyclerView.refresh();
    }

    @Override
    public void setLoadMoreEnable(boolean canLoadMore) {
        recyclerView.setLoadMoreEnable(canLoadMore);
    }

    @Override
    public void showFansList(ArrayList<FollowUserPage.FollowUser> fansList) {

        // Hides the empty layout when data arrives after an earlier empty result.
        if(emptyStub.getVisibility() == View.VISIBLE){
            emptyStub.setVisibility(View.GONE);
        }
        // Example: a page 1 result replaces the adapter's items, and a page 2 result is appended
        // after them.
        if (page == 1) {
            adapter.setItems(fansList);
        } else {
            adapter.addItems(fansList);
        }

    }

    public static FansFragment newInstance() {
        return new FansFragment();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans;
    }
}
