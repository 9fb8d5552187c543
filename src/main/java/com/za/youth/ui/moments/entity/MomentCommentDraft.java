/*
 * Serializable draft of a comment on a moment, optionally marked as a reply to another comment.
 */
package com.za.youth.ui.moments.entity;

import java.io.Serializable;

/**
 * 评论草稿实体
 */
public class MomentCommentDraft implements Serializable {
    private static final long serialVersionUID = 613447887685747274L;
    public long momentID;
    public long objectID;
    public String content;

    //回复相关
    public long repliedCommentID = -1;
    public long repliedMemberID = 0;
    public String repliedNickname;
    public  boolean isLocalComment = false;

    public MomentCommentDraft(long momentID, long objectID) {
        this.momentID = momentID;
        this.objectID = objectID;
    }

    private MomentCommentDraft() {
    }

    /**
     * Changes this draft in place and returns it for chaining. Until it is called,
     * repliedCommentID -1 and repliedMemberID 0 mean the draft is not a reply.
     */
    public MomentCommentDraft withReply(long repliedCommentID, long repliedMemberID, String repliedNickname) {
        this.repliedCommentID = repliedCommentID;
        this.repliedMemberID = repliedMemberID;
        this.repliedNickname = repliedNickname;
        return this;
    }
}
