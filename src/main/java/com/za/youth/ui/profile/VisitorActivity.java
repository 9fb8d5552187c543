/*
 * Lists visitors from VisitorPresenter. initViewData asks for page 1 at once, the presenter hands
 * each page back through showList, and onComplete stops both the pull-to-refresh and load-more
 * indicators. The page, user and report fields are package-visible, and the item-click and load
 * listeners are given this activity.
 */
package com.za.youth.ui.profile;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.adapter.VisitorAdapter;
import com.za.youth.ui.profile.model.UserBrief;
import com.za.youth.ui.profile.presenter.VisitorPresenter;
import com.za.youth.ui.profile.view.ProfileListView;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The castle's visitors (route /profile/visitorActivity, extras user_id, source, castle_grade), 20 a
 * page; pull to refresh, load more at the bottom, a tap opens the visitor's profile.
 */
public class VisitorActivity extends BaseTitleActivity implements ProfileListView {
    private DragRecyclerView recyclerView;
    private VisitorAdapter adapter;

    /**
     * The one list the adapter was built with; showList changes it in place and then notifies the
     * adapter.
     */
    final List<UserBrief> visitorList = new ArrayList<>();
    VisitorPresenter presenter;
    long userId;
    int reportSource;
    int reportExtra;
    /**
     * The page last asked for; it starts at 1 and refreshVisitors resets it.
     */
    int page = 1;
    long lastClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    public void findViews() {
        recyclerView = find(R.id.visitor_recycler_view);
    }

    @Override
    public void init() {
        // Each extra falls back to 0 when it is missing.
        userId = getIntent().getLongExtra("user_id", 0L);
        reportSource = getIntent().getIntExtra("source", 0);
        reportExtra = getIntent().getIntExtra("castle_grade", 0);
        presenter = new VisitorPresenter(this);
        adapter = new VisitorAdapter(visitorList);
    }

    @Override
    public void initViewData() {
        setTitle("访客");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The first load starts as soon as the list is set up, with no pull needed.
        refreshVisitors();
    }

    @Override
    public void bindListener() {
        recyclerView.setOnItemClickListener(new VisitorItemClickListener(this));
        recyclerView.setOnLoadListener(new VisitorRefreshListener(this));
    }

    final void refreshVisitors() {
        // page is reset before the request, so a refresh always asks for page 1 whatever was
        // loaded before.
        page = 1;
        presenter.loadVisitors(page);
    }

    final void openProfile(long objectID) {
        Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        postcard.withLong("user_id", objectID);
        postcard.navigation(this);
    }

    /**
     * The first page replaces the rows, later pages are appended; an empty page ends loading more.
     */
    @Override
    public void showList(boolean firstPage, List<UserBrief> data) {
        if (firstPage) {
            // Only the first page clears the old rows; a later page adds to them.
            visitorList.clear();
        }
        visitorList.addAll(data);
        adapter.notifyDataSetChanged();
        // Only an empty page stops loading more. A short page of, say, 5 rows still allows another
        // load, and that load comes back empty and ends it.
        recyclerView.setNoMore(data.isEmpty());
        // Stops both indicators, whichever one started this load.
        onComplete();
    }

    @Override
    public void onComplete() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }
}
