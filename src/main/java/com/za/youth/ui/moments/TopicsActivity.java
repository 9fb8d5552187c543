/*
 * Shows the full topic list with pull-to-refresh and load-more. init creates the TopicListRequest
 * and loads page 1. Results arrive through showTopics, which clears the backing list on page 1 and
 * appends otherwise, then enables load-more according to hasNextPage. The page field is shared
 * with the load listener, and refreshTopics resets it to 1.
 */
package com.za.youth.ui.moments;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.za.youth.R;
import com.za.youth.ui.moments.adapter.TopicsAdapter;
import com.za.youth.ui.moments.topic.entity.TopicEntity;
import com.za.youth.ui.moments.topic.net.TopicListRequest;
import com.za.youth.ui.moments.topic.view.TopicView;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicsActivity extends BaseTitleActivity implements TopicView {
    private DragRecyclerView recyclerView;
    private TopicsAdapter adapter;
    private TopicListRequest presenter;
    /**
     * Backing list given to the adapter; showTopics clears it and appends to it, then calls
     * notifyDataSetChanged.
     */
    List<TopicEntity> topicList = new ArrayList<>();
    /**
     * Starts at 1; page 1 replaces topicList and higher pages append to it.
     */
    int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topics_layout;
    }

    @Override
    public void bindListener() {

        recyclerView.setOnLoadListener(new TopicsListListener(this));

        recyclerView.setOnItemClickListener(new TopicClickListener(this));
    }

    @Override
    public void showEmpty() {
        super.showEmptyLayout(R.drawable.bg_moment_follower_empty, "还没有话题哦");
    }

    @Override
    public void findViews() {
        recyclerView = (DragRecyclerView) find(R.id.topic_recycler_view);
    }

    @Override
    public void init() {
        setTitle("全部话题");
        presenter = new TopicListRequest(this);
        loadTopics(page);
    }

    @Override
    public void initViewData() {
        adapter = new TopicsAdapter(topicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshEnable(true);
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setAdapter(adapter);
    }

    final void loadTopics(int paging) {
        presenter.loadPage(paging);
    }

    @Override
    public void onComplete() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Stops both indicators, then reloads from page 1; onReload calls this after the base reload.
     */
    final void refreshTopics() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        page = 1;
        loadTopics(page);
    }

    @Override
    public void onReload() {
        super.onReload();
        refreshTopics();
    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
    }

    /**
     * An empty list with hasNextPage false disables load-more; on page 1 it also leaves the
     * adapter empty.
     */
    @Override
    public void showTopics(ArrayList<TopicEntity> list, boolean hasNextPage) {
        if (page == 1) {
            topicList.clear();
        }
        recyclerView.setLoadMoreEnable(hasNextPage);
        topicList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        recyclerView.setLoadMoreEnable(false);
    }
}
