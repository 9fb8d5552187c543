/*
 * Sends feedback text to the server through FeedbackService and routes the reply to
 * SubmitCallback, which updates the view.
 */
package com.za.youth.ui.feedback.presenter;

import com.za.youth.ui.feedback.api.FeedbackService;
import com.za.youth.ui.feedback.contract.FeedbackView;
import com.za.youth.ui.feedback.contract.FeedbackViewMarker;
import com.talreren.network.NetworkManager;

/**
 * Description : 意见反馈界面逻辑处理类
 */

public class FeedbackPresenter implements FeedbackViewMarker {
    FeedbackView view;
    private FeedbackService service;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
        service = NetworkManager.createService(FeedbackService.class);
    }

    /**
     * 提交意见反馈
     */
    public void submit(String content) {
        // The request is built on the view's lifecycle provider, and submit only starts the call;
        // results arrive later through SubmitCallback.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.commitFeedback(content))
                .subscribe(new SubmitCallback(this));
    }
}
