/*
 * Reacts to the comment input bar of the detail activity. A submitted draft becomes a comment that
 * is counted, inserted, broadcast and tracked, and the reply target is cleared. A posted reply has
 * its server id written back to the fragment and is rebroadcast as a SendCommentEvent. All state
 * it reads or changes lives on the activity.
 */
package com.za.youth.ui.moments.detail;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.SyncCommentEvent;
import com.za.youth.event.SendCommentEvent;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.stat.MomentTracker;
import com.za.youth.ui.moments.util.MomentBuilder;
import com.za.youth.ui.moments.widget.coment.SendCommentLayout;
import com.talreren.base.util.ActivityHelper;

class CommentSendListener implements SendCommentLayout.CommentActionListener {
    final MomentDetailActivity activity;

    CommentSendListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCommentSubmit(MomentCommentDraft draft) {
        MomentComment comment = MomentBuilder.buildComment(draft);
        // When the built comment's author equals the member it replies to, the submit only hides
        // the keyboard and adds nothing to the list.
        if (comment != null && comment.memberID == comment.repliedMemberID) {
            ActivityHelper.hideSoftInput(this.activity.getActivity());
        } else {
            // The reply target is cleared first, so the rebind in notifyDataSetChanged, through
            // setupReply, resets the input to a plain comment.
            this.activity.repliedMemberId = 0L;
            this.activity.repliedCommentId = 0L;
            this.activity.repliedNickname = "";
            this.activity.presenter.countComment(comment);
            this.activity.addComment(comment);
            this.activity.notifyDataSetChanged();
            ActivityHelper.hideSoftInput(this.activity.getActivity());
            // Post-increment means the event carries the count held before this comment. For
            // example, with commentCount 4 the event gets 4 and the field becomes 5.
            EventBusUtil.post(new SyncCommentEvent(this.activity.momentId, this.activity.commentCount++));
            MomentTracker.trackComMsgSend(this.activity.momentId);
            // A fragment count of one means this is the first comment, so the header collapses and
            // the list scrolls to bring it into view.
            if (this.activity.commentFragment != null && this.activity.commentFragment.getCommentCount() == 1) {
                this.activity.appBarLayout.setExpanded(false);
                this.activity.commentFragment.scrollToBottom();
            }

        }
    }

    @Override
    public void onInputClick() {
        MomentTracker.trackComMsgInputClick(this.activity.momentId);
        if (this.activity.autoExpand && this.activity.commentFragment != null && !this.activity.commentFragment.isEmpty()) {
            this.activity.commentFragment.scrollToBottom();
        }

    }

    @Override
    public void onReplyPosted(long commentId, MomentCommentDraft draft) {
        if (this.activity.commentFragment != null) {
            this.activity.commentFragment.updateCommentId(commentId, draft.repliedCommentID);
        }

        EventBusUtil.post(new SendCommentEvent(draft));
    }
}
