package com.za.youth.ui.moments.detail.model;

import com.za.youth.ui.moments.detail.contract.DetailContract;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentPagedList;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.MemberList;

import java.util.Iterator;

/**
 * Keeps the loaded comments for one moment, in the order they were added.
 */
public class CommentListPresenter implements DetailContract {
    private long momentID;
    protected MemberList<MomentComment> comments;

    public CommentListPresenter(long momentID) {
        this.momentID = momentID;
        comments = new MemberList<>();
    }

    /**
     * A null page or an empty page list leaves the list unchanged.
     */
    public void addComments(MomentPagedList<MomentComment> data) {
        if (data == null || CollectionUtils.isEmpty(data.list)) return;
        comments.addAll(data.list);
    }

    /**
     * Only complete comments are kept. MomentDetailData.countComment uses the same check, so the
     * list and the comment count grow together.
     */
    public void addComment(MomentComment comment) {
        if (comment != null && comment.isComplete()) {
            comments.add(comment);
        }
    }

    /**
     * Only the first comment sent from here (isLocalComment) whose id equals oldID is renamed, and
     * null entries are skipped: a sent reply's id until the server answers is the id of the comment
     * it replies to, which must keep its own. A newID of 0 or below changes nothing.
     */
    public void updateCommentId(long oldID, long newID) {
        if (newID <= 0) return;
        if (CollectionUtils.isEmpty(comments)) return;

        Iterator iterator = comments.iterator();
        MomentComment mc;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            mc = (MomentComment) iterator.next();
        } while (mc == null || !mc.isLocalComment || mc.commentID != oldID);

        mc.commentID = newID;
    }

}
