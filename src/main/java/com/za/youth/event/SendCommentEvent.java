/*
 * Wraps a MomentCommentDraft reference, storing the passed object in a public field.
 */
package com.za.youth.event;

import com.za.youth.ui.moments.entity.MomentCommentDraft;

public class SendCommentEvent {
    public MomentCommentDraft draft;

    public SendCommentEvent(MomentCommentDraft draft) {
        this.draft = draft;
    }
}
