/*
 * Connects a comment list view to the CommentListPresenter that holds the comments. loadComments
 * requests a page bound to the view's lifecycle and leaves the result to CommentListCallback.
 * addComment and updateCommentId change the held list and then refresh the view.
 */
package com.za.youth.ui.moments.detail.presenter;

import com.za.youth.ui.email_chat.api.EmailChatService;
import com.za.youth.ui.moments.api.MomentsService;
import com.za.youth.ui.moments.detail.contract.CommentListView;
import com.za.youth.ui.moments.detail.contract.DetailCallback;
import com.za.youth.ui.moments.detail.model.CommentListPresenter;
import com.za.youth.ui.moments.entity.MomentComment;
import com.talreren.network.NetworkManager;

public class CommentListModel implements DetailCallback {
    CommentListView view;
    CommentListPresenter presenter;
    private EmailChatService emailService;

    public CommentListModel(CommentListView view, CommentListPresenter presenter) {
        this.presenter = presenter;
        this.view = view;
        emailService = NetworkManager.createService(EmailChatService.class);
    }

    public void loadComments(long momentID, int page, int pageSize, long objectID) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(NetworkManager.createService(MomentsService.class).getCommentList(momentID, page, pageSize, objectID))
                .subscribe(new CommentListCallback(this));
    }

    public void addComment(MomentComment comment) {
        presenter.addComment(comment);
        // The view is refreshed even when the presenter ignores a null or incomplete comment.
        view.notifyDataSetChanged();
    }

    public void updateCommentId(long tempId, long mcid) {
        // Only a locally sent comment whose id equals tempId gets mcid; a non-positive mcid
        // changes nothing, yet the view is still refreshed.
        presenter.updateCommentId(tempId, mcid);
        view.notifyDataSetChanged();
    }

}
