/*
 * Reacts to soft keyboard visibility on the detail screen. When the keyboard shows, layoutSpace
 * becomes visible on a later UI turn, and the header collapses if there are comments. When it
 * hides, that space is hidden, and an empty input also clears the reply target and rebinds a fresh
 * draft.
 */
package com.za.youth.ui.moments.detail;

import android.widget.Space;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.live_video.helper.SoftKeyboardHelper;
import com.za.youth.ui.moments.entity.MomentCommentDraft;

class KeyboardStateListener implements SoftKeyboardHelper.KeyboardListener {

    final MomentDetailActivity activity;

    KeyboardStateListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean shown) {
        if (shown) {
            // The visibility change is posted to the root layout, so it runs later on the UI
            // thread rather than inside this callback.
            this.activity.rootLayout.post(new ShowSpaceRunnable(this));
            if (this.activity.commentFragment != null && !this.activity.commentFragment.isEmpty()) {
                if (this.activity.appBarLayout != null) {
                    this.activity.appBarLayout.setExpanded(false, true);
                }
            }
        } else {
            // A non-empty input keeps the current reply target, so unsent text still addresses the
            // same comment.
            if (this.activity.sendCommentLayout != null && this.activity.sendCommentLayout.isInputEmpty()) {
                this.activity.repliedMemberId = 0L;
                this.activity.repliedCommentId = 0L;
                this.activity.repliedNickname = "";
                MomentCommentDraft reply = new MomentCommentDraft(this.activity.momentId, this.activity.objectId);
                reply.repliedCommentID = this.activity.repliedMemberId;
                reply.repliedCommentID = this.activity.repliedCommentId;
                reply.repliedNickname = this.activity.repliedNickname;
                this.activity.sendCommentLayout.bindMoment(reply);
            }

            Space space = this.activity.layoutSpace;
            // 8 is View.GONE.
            space.setVisibility(8);
            VdsAgent.onSetViewVisibility(space, 8);
        }

    }
}
