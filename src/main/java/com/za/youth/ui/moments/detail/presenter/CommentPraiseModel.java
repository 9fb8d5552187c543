/*
 * Sends a comment praise request for a moment's comment and hands the answer to
 * CommentPraiseCallback. The request is built with newRequestBuilder, without a lifecycle
 * provider.
 */
package com.za.youth.ui.moments.detail.presenter;

import com.za.youth.ui.moments.api.MomentsService;
import com.talreren.network.NetworkManager;

public class CommentPraiseModel {
    private MomentsService service;

    public CommentPraiseModel() {
        this.service = NetworkManager.createService(MomentsService.class);
    }

    public void praiseComment(long momentID, long commentID, int commentPraise) {
        NetworkManager.newRequestBuilder()
                .createCall(service.commentPraise(momentID, commentID, commentPraise))
                .subscribe(new CommentPraiseCallback(this));
    }

}
