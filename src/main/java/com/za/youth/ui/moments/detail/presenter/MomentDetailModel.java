/*
 * Runs the moment detail page's requests. reloadDetail loads the detail through the
 * DetailPresenter with MomentDetailCallback, and queryExceptionStatus asks the email-chat service
 * for status ids and hands them to ExceptionStatusCallback. Both requests are bound to the view's
 * lifecycle provider. The callbacks read view and presenter and call recordMoment, so results flow
 * from the network into the presenter and then to the view.
 */
package com.za.youth.ui.moments.detail.presenter;

import com.za.youth.ui.email_chat.api.EmailChatService;
import com.za.youth.ui.moments.detail.contract.CommentPresenter;
import com.za.youth.ui.moments.detail.contract.DetailPresenter;
import com.za.youth.ui.moments.detail.contract.DetailView;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.stat.MomentTracker;
import com.talreren.network.NetworkManager;

/**
 * view holds the DetailView and presenter holds the DetailPresenter. Both are package-visible
 * because the callbacks read them.
 */
public class MomentDetailModel implements CommentPresenter {
    DetailView view;
    DetailPresenter presenter;
    private EmailChatService emailService;

    public MomentDetailModel(DetailView view, DetailPresenter presenter) {
        this.presenter = presenter;
        this.view = view;
        emailService = NetworkManager.createService(EmailChatService.class);
    }

    @Override
    public void reloadDetail(long objectId, boolean forceReload) {
        presenter.loadDetail(view.getLifecycleProvider(), new MomentDetailCallback(this));
    }

    @Override
    public void countComment(MomentComment comment) {
        // The DetailPresenter decides whether the comment counts; MomentDetailData counts only a
        // complete comment once a detail is stored.
        presenter.countComment(comment);
    }

    void recordMoment(Moment data) {
        if (data == null) {
            return;
        }

        Moment moment = data;
        MomentTracker.trackDetailPageView(moment.memberID, moment.momentID);
    }

    @Override
    public void queryExceptionStatus(long objectId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(emailService.queryExceptionStatus(objectId))
                .subscribe(new ExceptionStatusCallback(this));
    }

}
