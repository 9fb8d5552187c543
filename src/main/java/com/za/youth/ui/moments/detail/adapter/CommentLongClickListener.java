package com.za.youth.ui.moments.detail.adapter;

import android.view.View;

import com.za.youth.R;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.stat.MomentTracker;

/**
 * Long-press handler for one comment row: it stores the comment as the adapter's selection and,
 * for a comment with a valid member, logs the press, tints the row, notifies the action listener
 * and schedules the tint's removal.
 */
class CommentLongClickListener implements View.OnLongClickListener {
    final MomentCommentAdapter adapter;
    final MomentComment comment;
    final MomentCommentAdapter.CommentViewHolder holder;

    CommentLongClickListener(MomentCommentAdapter adapter, MomentComment comment, MomentCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Set before the validity check, so even a comment failing isMemberValid becomes the
        // selection.
        adapter.selectedComment = comment;
        // 触发评论长按替换背景颜色
        if (comment.isMemberValid() && adapter.actionListener != null) {
            MomentTracker.trackCommentLabelLongClick(comment.memberID, adapter.momentId);
            holder.itemView.setBackground(adapter.context.getResources().getDrawable(R.drawable.bg_moment_comment_long_click));
            adapter.actionListener.onCommentLongClick(comment);
            // After 200 ms PraiseHighlightReset paints the row white again.
            holder.itemView.postDelayed(new PraiseHighlightReset(this), 200L);
        }

        // Returning false leaves the press unconsumed, so the view goes on to show its context
        // menu.
        return false;
    }
}
