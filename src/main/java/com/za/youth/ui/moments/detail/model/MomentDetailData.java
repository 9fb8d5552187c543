/*
 * Holds a moment's detail request parameters and the last loaded Moment for the detail page.
 * loadDetail sends the detail request for momentID, memberID and source, bound to the given
 * lifecycle provider, and hands the response to the caller's callback. That callback is expected
 * to store the result through setData, and countComment then works on the stored Moment.
 */
package com.za.youth.ui.moments.detail.model;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.api.MomentsService;
import com.za.youth.ui.moments.detail.contract.DetailPresenter;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentComment;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

public class MomentDetailData implements DetailPresenter {
    private long momentID;
    private long memberID;
    private Moment data;
    private String source;

    public MomentDetailData(long momentID, long memberID, String source) {
        this.momentID = momentID;
        this.memberID = memberID;
        this.source = source;
    }

    @Override
    public void loadDetail(LifecycleProvider provider, ResponseCallback<ApiResponse<Moment>> callback) {
        NetworkManager.newLifecycleRequestBuilder(provider)
                .createCall(NetworkManager.createService(MomentsService.class).getMomentDetail(momentID, memberID, source))
                .subscribe(callback);
    }

    @Override
    public Moment getData() {
        return data;
    }

    @Override
    public void setData(Moment data) {
        this.data = data;
    }

    @Override
    public void countComment(MomentComment comment) {
        // Counting needs a stored detail and a complete comment; otherwise commentCount stays as
        // it is.
        if (data == null) return;
        if (comment == null || !comment.isComplete()) return;
        data.commentCount++;
    }
}
