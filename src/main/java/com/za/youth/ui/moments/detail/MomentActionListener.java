/*
 * Routes actions from the moment card on the detail screen back into the activity. A comment tap
 * scrolls to the end of the list when comments exist, then opens the input with the draft and
 * stores its reply target. A praise tap calls onCommentEvent with a like record, a praise toggle
 * does nothing, and a delete goes to the base adapter.
 */
package com.za.youth.ui.moments.detail;

import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.listener.MomentListenerAdapter;
import com.za.youth.ui.moments.util.MomentBuilder;
import com.za.youth.ui.moments.widget.MomentLayout;

class MomentActionListener extends MomentListenerAdapter {

    final MomentDetailActivity activity;

    MomentActionListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick(MomentLayout layout, MomentCommentDraft comment) {
        // Only a non-empty list is collapsed and scrolled; with no comments the input simply
        // opens.
        if (activity.commentFragment != null && !activity.commentFragment.isEmpty()) {
            activity.appBarLayout.setExpanded(false);
            activity.commentFragment.scrollToBottom();
        }

        activity.sendComment(comment);
        activity.repliedMemberId = comment.repliedMemberID;
        activity.repliedNickname = comment.repliedNickname;
        activity.repliedCommentId = comment.repliedCommentID;
    }

    @Override
    public void onPraiseToggled(long momentId) {
    }

    @Override
    public void onPraiseClick(long momentId) {
        activity.onCommentEvent(MomentBuilder.buildLikeRecord());
    }

    @Override
    public void onDeleteClick(long momentId) {
        super.onDeleteClick(momentId);
    }
}
