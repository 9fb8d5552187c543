/*
 * Refresh and load-more handler for the recommend list. It pages through the fragment's page
 * field, which is passed straight to loadHotList, and saves a snapshot before each refresh.
 */
package com.za.youth.ui.moments;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class RecommendRefreshListener implements LoadMoreListener
{
    final RecommendFragment fragment;
    
    RecommendRefreshListener(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        // 重置分页索引
        fragment.page = 1;
        fragment.presenter.saveSnapshot("");
        // 未指定话题时加载话题栏
        if (fragment.topicId == 0) {
            // The topic list is reloaded only when topicId is 0.
            fragment.presenter.loadTopicList();
        }
        // 获取动态数据
        fragment.presenter.loadHotList(fragment.topicId, fragment.page);
        // 停止播放动态视频
        fragment.stopPlayingMoments(false);
        fragment.adapter.clearPlaying();
        // Load-more is enabled again on every refresh. For example, after a refresh the page is 1,
        // and each later onLoadMore asks for page 2, then 3, and so on.
        fragment.recyclerView.setLoadMoreEnable(true);
    }
    
    @Override
    public void onLoadMore() {
        // 递增分页索引
        fragment.page++;
        // 加载更多
        fragment.presenter.loadHotList(fragment.topicId, fragment.page);
    }
}
