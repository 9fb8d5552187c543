/*
 * Handles the server reply to a comment. On success, it passes the local comment id and the
 * server's commentID to onCommentSucceeded on the layout. On failure or error, it runs the base
 * handling first and then calls reset on the layout. A null layout, response or data ends handling
 * without any callback.
 */
package com.za.youth.ui.moments.widget.coment;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.detail.entity.CommentItem;

class CommentSubmitCallback extends ResponseCallback<ApiResponse<CommentItem>> {
    final CommentSender owner;
    final long commentId;

    CommentSubmitCallback(CommentSender sender, long commentId) {
        owner = sender;
        this.commentId = commentId;
    }

    @Override
    public void onSuccess(ApiResponse<CommentItem> apiResponse) {
        if (owner.layout == null) return;
        // A reply without data is dropped, so the input is neither cleared nor reset.
        if (apiResponse == null || apiResponse.data == null) return;
        owner.layout.onCommentSucceeded(commentId, apiResponse.data.commentID);
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        if (owner.layout == null) return;
        owner.layout.reset();
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        if (owner.layout == null) return;
        owner.layout.reset();
    }
}
