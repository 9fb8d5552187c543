/*
 * Content click handler for one comment row. Every tap is logged with the author and moment ids.
 * For a comment by another user it starts a reply: it gives the listener the row view, a draft for
 * this moment and owner addressed to the tapped comment's id, author and nickname, and the comment
 * itself.
 */
package com.za.youth.ui.moments.detail.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.stat.MomentTracker;

class CommentClickListener implements View.OnClickListener {
    final MomentCommentAdapter adapter;
    final MomentComment comment;
    final MomentCommentAdapter.CommentViewHolder holder;

    CommentClickListener(MomentCommentAdapter adapter, MomentComment comment, MomentCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        MomentTracker.trackCommentLabelClick(comment.memberID, adapter.momentId);
        // 触发评论动作
        if (comment.isOtherUsersComment() && adapter.actionListener != null) {
            adapter.actionListener.onReplyClick(
                    holder.itemView,
                    new MomentCommentDraft(adapter.momentId, adapter.ownerId)
                            .withReply(comment.commentID, comment.memberID, comment.nickname),
                    comment);
        }
    }
}
