/*
 * Callbacks a moment row raises for praise, comment with its draft, delete and praise toggle,
 * mostly keyed by moment id.
 */
package com.za.youth.ui.moments.listener;

import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.widget.MomentLayout;

public interface MomentListener {
    void onPraiseClick(long momentId);

    void onCommentClick(MomentLayout layout, MomentCommentDraft draft);

    void onDeleteClick(long momentId);

    void onPraiseToggled(long momentId);
}
