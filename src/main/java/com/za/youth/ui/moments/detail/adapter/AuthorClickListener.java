/*
 * Header click handler for one comment row: it records the tap, then passes the comment author's
 * memberID to the adapter's action listener.
 */
package com.za.youth.ui.moments.detail.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.entity.MomentComment;

class AuthorClickListener implements View.OnClickListener {
    final MomentCommentAdapter adapter;
    final MomentComment comment;

    AuthorClickListener(MomentCommentAdapter adapter, MomentComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener is read at click time, so one set after binding still gets the tap; with
        // none set the tap is only tracked.
        if (adapter.actionListener != null) {
            adapter.actionListener.onAvatarClick(comment.memberID);
        }
    }
}
