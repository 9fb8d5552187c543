package com.za.youth.event;

import com.za.youth.ui.moments.entity.MomentCommentDraft;

/**
 * Stores the draft reference as given; the draft itself is not copied.
 */
public class SendCommentEvent {
    public MomentCommentDraft momentsUser;

    public SendCommentEvent(MomentCommentDraft momentsUser) {
        this.momentsUser = momentsUser;
    }
}
