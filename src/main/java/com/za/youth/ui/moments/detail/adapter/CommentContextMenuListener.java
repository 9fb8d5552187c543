/*
 * Builds the context menu for a comment: Copy is always offered, Report only for comments by
 * someone other than the logged-in member.
 */
package com.za.youth.ui.moments.detail.adapter;

import android.view.ContextMenu;
import android.view.View;

import com.za.youth.R;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.user.UserInfoManager;

class CommentContextMenuListener implements View.OnCreateContextMenuListener {
    final MomentCommentAdapter adapter;
    final MomentComment comment;

    CommentContextMenuListener(MomentCommentAdapter adapter, MomentComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 1001 (copy) and 1002 (report) identify the choice when an item is picked; the
        // comment itself is not attached to the items.
        menu.add(0, 1001, 0, R.string.copy);
        if (comment.memberID != UserInfoManager.getInstance().getMemberId()) {
            menu.add(0, 1002, 0, R.string.report);
        }
    }
}
