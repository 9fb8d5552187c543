/*
 * Handles actions from comment list items on the moment detail screen. An avatar tap opens the
 * profile page for that member, and a reply tap opens the input with the draft and records the
 * reply target on the activity. A long press does nothing.
 */
package com.za.youth.ui.moments.detail;

import android.view.View;

import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.detail.adapter.MomentCommentAdapter;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;

class CommentItemListener implements MomentCommentAdapter.CommentActionListener {

    final MomentDetailActivity activity;

    CommentItemListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(long memberId) {
        ZARouter.getInstance().getARouter("/profile/ProfileActivity").withString("source", "MomentDetail").withLong("user_id", memberId).navigation(this.activity);
    }

    @Override
    public void onCommentLongClick(MomentComment comment) {
    }

    @Override
    public void onReplyClick(View view, MomentCommentDraft comment, MomentComment entity) {
        this.activity.sendComment(comment);
        // These are stored after sendComment so the activity's reply target matches the draft just
        // bound; setupReply copies them into the next draft when the moment is rebound.
        this.activity.repliedMemberId = comment.repliedMemberID;
        this.activity.repliedNickname = comment.repliedNickname;
        this.activity.repliedCommentId = comment.repliedCommentID;
    }
}
