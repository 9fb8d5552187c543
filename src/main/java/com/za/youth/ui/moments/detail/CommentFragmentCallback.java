/*
 * Reacts to the comment list finishing its load by marking the detail screen for auto-expansion
 * and, while active is set, replaying a pending comment-icon tap.
 */
package com.za.youth.ui.moments.detail;

class CommentFragmentCallback implements MomentCommentFragment.DataLoadedCallback {

    final MomentDetailActivity activity;

    CommentFragmentCallback(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded() {
        activity.autoExpand = true;
        if (activity.clickCommentIcon && activity.active) {
            if (activity.commentFragment != null && !activity.commentFragment.isEmpty()) {
                activity.commentFragment.scrollToBottom();
            }

            activity.momentLayout.onCommentClick();
        }
        // Cleared after every load, so the scroll and comment click run only once until active is
        // set true again.
        activity.active = false;
    }

}
