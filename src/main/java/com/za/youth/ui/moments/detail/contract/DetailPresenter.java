/*
 * Presenter contract for one moment: it holds the current Moment, loads its detail tied to a
 * lifecycle provider with a response callback, and counts new comments.
 */
package com.za.youth.ui.moments.detail.contract;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentComment;

public interface DetailPresenter {
    void setData(Moment moment);

    // 加载动态详情列表
    void loadDetail(com.trello.rxlifecycle2.LifecycleProvider provider, ResponseCallback<ApiResponse<Moment>> callback);

    Moment getData();
    void countComment(MomentComment comment);
}
