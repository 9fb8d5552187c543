/*
 * Bridges one bound MomentLayout back to its PersonalAdapter; the adapter creates a fresh instance
 * on every bind, and this one reads the adapter's listener field when the click happens, not when
 * it is bound.
 */
package com.za.youth.ui.moments.personal.adapter;

import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.listener.MomentListener;
import com.za.youth.ui.moments.widget.MomentLayout;

class AdapterItemListener implements MomentListener {
    final PersonalAdapter adapter;

    AdapterItemListener(PersonalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPraiseClick(long momentId) {
    }

    @Override
    public void onCommentClick(MomentLayout momentLayout, MomentCommentDraft momentCommentDraft) {
    }

    /**
     * A delete click is routed to a delete request for that moment; the other callbacks do
     * nothing.
     */
    @Override
    public void onDeleteClick(long momentId) {
        // With no action listener set on the adapter, the click is dropped silently.
        if (this.adapter.listener != null) {
            this.adapter.listener.onDeleteRequested(momentId);
        }
    }

    @Override
    public void onPraiseToggled(long momentId) {
    }
}
