/*
 * Praise toggle for one comment row: it tells the praise listener the requested new state, then
 * flips the comment's praised flag and count locally and redraws the list without waiting for any
 * reply.
 */
package com.za.youth.ui.moments.detail.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.moments.entity.MomentComment;

class PraiseClickListener implements View.OnClickListener {
    final MomentCommentAdapter adapter;
    final MomentComment comment;
    final MomentCommentAdapter.CommentViewHolder holder;

    PraiseClickListener(MomentCommentAdapter adapter, MomentComment comment, MomentCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if(adapter.praiseListener != null){
            // The last argument is the target state: 1 to praise an unpraised comment, 0 to
            // withdraw a praise.
            adapter.praiseListener.onPraiseClick(adapter.momentId, comment.commentID, comment.hasPraised ? 0 : 1);
        }

        if(comment.hasPraised == false){
            holder.praiseIcon.setBackgroundResource(R.drawable.icon_comment_praised);
            comment.hasPraised = true;
            comment.praiseCount = comment.praiseCount + 1;
        }else{
            holder.praiseIcon.setBackgroundResource(R.drawable.icon_comment_normal);
            comment.hasPraised = false;
            comment.praiseCount = comment.praiseCount - 1;
        }

        // Redrawing rebinds every row so the count text shows the changed praiseCount; a count of
        // 4 becomes 5 on praise and 3 on withdrawal.
        adapter.notifyDataSetChanged();
    }
}
