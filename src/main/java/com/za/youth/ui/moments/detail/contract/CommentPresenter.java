package com.za.youth.ui.moments.detail.contract;

import com.za.youth.ui.moments.entity.MomentComment;

/**
 * Comment actions; delete and praise identify the comment by its id.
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
     * 评论
     */
    void addComment(MomentComment comment);
}
