/*
 * Shows a paged list of topics and lets the user pick one. Each page is fetched through
 * TopicListRequest, which reports back through the TopicView methods here. The page field tracks
 * which page was last requested: load-more advances it, while refresh and reload set it back to 1
 * so that showTopics replaces the accumulated list instead of appending to it. The topic id passed
 * in the starting intent marks the matching entry as already selected. A tap on a row returns that
 * topic through TopicSelectResultListener.
 */
package com.za.youth.ui.moments.topic;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.za.youth.R;
import com.za.youth.ui.moments.topic.adapter.TopicSelectAdapter;
import com.za.youth.ui.moments.topic.entity.TopicEntity;
import com.za.youth.ui.moments.topic.net.TopicListRequest;
import com.za.youth.ui.moments.topic.view.TopicView;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectActivity extends BaseTitleActivity
        implements TopicView, LoadMoreListener {

    private DragRecyclerView recyclerView;
    private TopicSelectAdapter adapter;
    /**
     * Id of the topic to show as selected, read from the intent; 0 means none is preselected.
     */
    private long topicId;
    private TopicListRequest request;
    /**
     * Starts at 1 and must match the page of the response that showTopics is handling, because
     * page 1 is treated as a fresh list.
     */
    private int page = 1;
    /**
     * Accumulates every loaded page. The adapter is handed this same list object, so selection
     * flags changed by row clicks are changed here too.
     */
    private List<TopicEntity> topics = new ArrayList<>();

    private void loadTopics() {
        request.loadPage(page);
    }

    @Override
    public void showNoMore() {
        // Reached when a page after the first comes back empty, so no further load-more is
        // offered.
        recyclerView.setLoadMoreEnable(false);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
    }

    @Override
    public void showTopics(ArrayList<TopicEntity> topics, boolean hasNextPage) {
        recyclerView.refreshComplete();
        // The server's hasNext decides whether the list may ask for another page.
        recyclerView.setLoadMoreEnable(hasNextPage);
        // Page 1 replaces the old contents. For example, with 40 topics shown, a refresh that
        // returns 20 leaves 20, while load-more of page 3 with 20 items gives 60.
        if (page == 1) {
            this.topics.clear();
        }
        this.topics.addAll(topics);
        adapter.setTopics(this.topics);
        // Flags are set after setTopics, but the rows read isSelected only when they bind, which
        // happens after notifyDataSetChanged takes effect.
        for (int i = 0; i < this.topics.size(); i++) {
            TopicEntity entity = this.topics.get(i);
            if (topicId != 0 && entity.topicID == topicId) {
                entity.isSelected = true;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_select;
    }

    @Override
    public void bindListener() {
        recyclerView.setOnLoadListener(this);
        adapter.setOnTopicClickListener(new TopicSelectResultListener(this));
    }

    @Override
    public void findViews() {
        recyclerView = (DragRecyclerView) find(R.id.rv_topic);
    }

    @Override
    public void init() {
        setTitle(R.string.add_topic_title);
        adapter = new TopicSelectAdapter(this);
        request = new TopicListRequest(this);
    }

    @Override
    public void initViewData() {
        if (getIntent() != null) {
            // Falls back to 0 when the extra is absent, which selects nothing.
            topicId = getIntent().getLongExtra("topicID", 0);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Initial request for page 1.
        loadTopics();
    }

    @Override
    public void onComplete() {
        // Called from the callback's onFinish after success or failure, so both the load-more and
        // the refresh indicators stop.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the callback receives the new page number.
        page++;
        loadTopics();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the reloaded result replaces the list.
        page = 1;
        loadTopics();
    }

    @Override
    public void onReload() {
        super.onReload();
        // Re-enables load-more, which showNoMore may have turned off, before starting again at
        // page 1.
        recyclerView.setLoadMoreEnable(true);
        page = 1;
        loadTopics();
    }

}
