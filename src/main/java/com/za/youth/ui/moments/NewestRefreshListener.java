/*
 * Pull-to-refresh and load-more handler for the newest list. It drives paging through the
 * fragment's pageIndex and presenter, and loadMoments receives only the topicId.
 */
package com.za.youth.ui.moments;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class NewestRefreshListener implements LoadMoreListener
{
    final NewestFragment fragment;
    
    NewestRefreshListener(NewestFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        // 重置分页索引
        fragment.pageIndex = 1;
        // The page index and the last moment id are reset before loadMoments. After the reload
        // starts, the videos are paused and the adapter's playing state is cleared.
        fragment.presenter.setLastMomentId(0L);
        // 刷新动态
        fragment.presenter.loadMoments(fragment.topicId);
        // 停止播放动态视频
        fragment.pauseMomentVideos(false);
        fragment.adapter.clearPlaying();
    }
    
    @Override
    public void onLoadMore() {
        // 递增分页索引
        fragment.pageIndex++;
        // 加载更多动态数据
        fragment.presenter.loadMoments(fragment.topicId);
    }
}
