package com.za.youth.ui.moments.detail.contract;

import com.za.youth.ui.moments.entity.MomentComment;

/**
 * Detail page actions: reload the moment, query a block status and count a new comment.
 */
public interface CommentPresenter {

    /**
     * 查询异常状态
     */
    void queryExceptionStatus(long objectId);

    /**
     * 重新加载动态详情
     */
    void reloadDetail(long objectId, boolean forceReload);

    /**
     * 计入评论数
     */
    void countComment(MomentComment comment);
}
