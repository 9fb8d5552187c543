/*
 * Shows moment notices in a DragRecyclerView, with pull-to-refresh and load-more driving
 * MomentNoticePresenter by page number. init creates the presenter and adapter before initViewData
 * attaches the adapter and starts the first refresh. The presenter calls back showNotices, which
 * replaces the list on page 1 and appends otherwise, and stopRefreshing, which ends both the
 * refresh and load-more spinners.
 */
package com.za.youth.ui.moments.notice;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.moments.notice.adapter.MomentNoticeAdapter;
import com.za.youth.ui.moments.notice.contract.MomentNoticeView;
import com.za.youth.ui.moments.notice.entity.MomentNotice;
import com.za.youth.ui.moments.notice.presenter.MomentNoticePresenter;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;

public class MomentNoticeActivity extends BaseTitleActivity implements MomentNoticeView,LoadMoreListener {
    //recylerView
    private DragRecyclerView recyclerView;
    //Adapter
    private MomentNoticeAdapter adapter;
    //presenter
    private MomentNoticePresenter presenter;
    /**
     * 1-based page counter shared by refresh, load-more and showNotices, which uses it to choose
     * between replacing and appending.
     */
    private int page = 1;

    @Override
    public void bindListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_notice;
    }

    @Override
    public void findViews() {
        recyclerView = (DragRecyclerView) find(R.id.recyclerview);
    }

    @Override
    public void showNotices(ArrayList<MomentNotice> notices) {
        // Reads page when the response arrives, not the value the request was made with.
        if(page == 1) {
            adapter.setNotices(notices);
        } else {
            adapter.addNotices(notices);
        }
    }

    @Override
    public void stopRefreshing() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void init() {
        presenter = new MomentNoticePresenter(this);
        adapter = new MomentNoticeAdapter(this);
        setTitle(R.string.moment_notice);

        // Sends a page-view analytics event each time the screen is initialised.
        PageEvent.createViewEvent().setElementName("PageView").setPageName("MomentMessagePage").send();

    }

    @Override
    public void initViewData() {
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this);
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so the response is appended by showNotices.
        page++;
        presenter.loadNotices(page);
    }

    @Override
    public void onRefresh() {
        // Resets paging: page goes back to 1, load-more is re-enabled and the presenter's last sid
        // is cleared before the first page is requested.
        page = 1;
        recyclerView.setLoadMoreEnable(true);
        presenter.setLastSid("");
        presenter.loadNotices(page);
    }

    @Override
    public void onReload() {
        super.onReload();
        this.onRefresh();
    }
}
