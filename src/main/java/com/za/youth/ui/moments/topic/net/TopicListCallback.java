/*
 * Routes one page of the topic response to the TopicView held by the request. A non-empty list
 * goes to showTopics together with the server's hasNext flag. A missing or empty list means there
 * is nothing more when page is greater than 1, and an empty result on the first page. Failures and
 * errors show the network error view, and onFinish always calls onComplete to stop the list's
 * loading indicators.
 */
package com.za.youth.ui.moments.topic.net;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.LoadingResponseCallback;
import com.za.youth.ui.moments.entity.MomentPagedList;
import com.za.youth.ui.moments.topic.entity.TopicEntity;
import com.talreren.base.util.CollectionUtils;

class TopicListCallback extends LoadingResponseCallback<ApiResponse<MomentPagedList<TopicEntity>>> {
    final TopicListRequest holder;
    /**
     * The page number this response belongs to, captured when the request was made.
     */
    final int page;

    TopicListCallback(TopicListRequest holder, int page) {
        this.holder = holder;
        this.page = page;
    }

    @Override
    public void onNext(ApiResponse<MomentPagedList<TopicEntity>> response) {
        if (response != null && response.data != null && !CollectionUtils.isEmpty(response.data.list)) {
            holder.view.showTopics(response.data.list, response.data.hasNext);
        } else {
            // For example, an empty reply to page 3 calls showNoMore, while an empty reply to page
            // 1 calls showEmpty.
            if (page > 1) {
                holder.view.showNoMore();
            } else {
                holder.view.showEmpty();
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // The base handling runs first, then the screen switches to its error view.
        holder.view.showNetErrorView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        holder.view.showNetErrorView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs whatever the outcome was, so the refresh and load-more spinners never stay on.
        holder.view.onComplete();
    }
}
