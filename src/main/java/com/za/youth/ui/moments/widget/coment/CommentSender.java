/*
 * Sends a comment on a moment through MomentsService.commentMoment and passes the result to a
 * CommentSubmitCallback, which reports back to the owning SendCommentLayout. The commentID
 * argument is not sent to the server. It only travels to the callback, which hands it back to the
 * layout alongside the server's id.
 */
package com.za.youth.ui.moments.widget.coment;

import com.za.youth.ui.moments.api.MomentsService;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Description : 动态评论发送者
 */

public class CommentSender {
    /**
     * Read by CommentSubmitCallback, which checks it for null before using it.
     */
    SendCommentLayout layout;

    public CommentSender(SendCommentLayout layout) {
        this.layout = layout;
    }

    public void sendComment(long commentID, long momentID, long objectID, long repliedCommentID, long repliedMemberID, String content) {
        LifecycleProvider provider = null;
        // The layout's context goes to the builder only when it is a LifecycleProvider; otherwise the builder
        // gets null.
        if (layout != null && layout.getContext() instanceof LifecycleProvider) {
            provider = (LifecycleProvider) layout.getContext();
        }
        NetworkManager.newLifecycleRequestBuilder(provider).
                createCall(NetworkManager.createService(MomentsService.class).commentMoment(momentID, objectID, repliedCommentID, repliedMemberID, content))
                .subscribe(new CommentSubmitCallback(this, commentID));
    }
}
