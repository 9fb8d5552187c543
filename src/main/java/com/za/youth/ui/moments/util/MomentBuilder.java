/*
 * Creates moment entities on the client from UserInfoManager's current user, together with a
 * comment draft or a publish config. It builds comments, like records with their likers, and
 * publish requests for moments. Every built entity is stamped with System.currentTimeMillis. Like
 * records get a negative random ID from generatePraiseId.
 */
package com.za.youth.ui.moments.util;

import android.text.TextUtils;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.entity.MomentLiker;
import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.ui.moments.entity.MomentPraise;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;
import com.za.youth.ui.moments.publish.manager.model.PhotoItem;
import com.za.youth.user.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class MomentBuilder {


    /**
     * Returns null when the draft is null or its content is empty. The member ID is always set,
     * but the profile fields are filled only when a user object exists. commentID takes the
     * draft's repliedCommentID.
     */
    public static MomentComment buildComment(MomentCommentDraft draft) {
        MomentComment comment = null;
        if (draft != null && !TextUtils.isEmpty(draft.content)) {
            comment = new MomentComment();

            comment.memberID = UserInfoManager.getInstance().getMemberId();
            comment.repliedMemberID = draft.repliedMemberID;
            comment.repliedNickname = draft.repliedNickname;
            comment.commentID = draft.repliedCommentID;
            comment.content = draft.content;
            comment.commentTime = System.currentTimeMillis();
            comment.isLocalComment = draft.isLocalComment;

            if (UserInfoManager.getInstance().getUser() != null) {
                // Comments use the auditing nickname and avatar. buildLiker uses the plain
                // nickname and avatar, and buildMomentRequest uses the display nickname.
                comment.nickname = UserInfoManager.getInstance().getUser().auditingNickname;
                comment.avatarURL = UserInfoManager.getInstance().getUser().auditingAvatarURL;
                comment.vipFlag = UserInfoManager.getInstance().getUser().isVip;
                comment.gender = UserInfoManager.getInstance().getUser().gender;
            }
        }
        return comment;
    }

    public static MomentPraise buildLikeRecord() {
        MomentPraise record = new MomentPraise();
        record.liker = buildLiker();
        record.likeTime = System.currentTimeMillis();
        record.praiseID = generatePraiseId();
        return record;
    }

    /**
     * factor lies in [1, 2), so the ID runs from -1000000000 down to just above -2000000000. For
     * example, a random value of 0.25 gives -1250000000.
     */
    public static long generatePraiseId() {
        double factor = 1 + Math.random();
        return -(long) (1000000000 * factor);
    }

    /**
     * Requires getUser() to return a user, because the nickname and avatar are read from it
     * without a null check.
     */
    public static MomentLiker buildLiker() {
        return new MomentLiker(UserInfoManager.getInstance().getMemberId(),
                UserInfoManager.getInstance().getUser().nickname,
                UserInfoManager.getInstance().getUser().avatarURL);
    }

    /**
     * config.type selects the media. 0 copies every PhotoItem into a MomentPhoto and sets moment
     * type 0. 1 carries the short video as type 2, and 2 carries the audio as type 3. For types 1
     * and 2 with null media, or any other config type, neither the media nor moment.type is
     * assigned here.
     */
    public static Moment buildMomentRequest(MomentConfig config) {
        Moment moment = new Moment();

        moment.momentID = config.momentID;
        moment.publishingMomentID = config.configID;
        moment.memberID = UserInfoManager.getInstance().getMemberId();

        // topic info
        moment.topicID = config.topicID;
        moment.topicName = config.topicName;
        // user info
        if (UserInfoManager.getInstance().getUser() != null) {
            moment.gender = UserInfoManager.getInstance().getUser().gender;
            moment.vipFlag = UserInfoManager.getInstance().getUser().isVip;
            moment.nickname = UserInfoManager.getInstance().getUser().getDisplayNickname();
            moment.avatarURL = UserInfoManager.getInstance().getUser().avatarURL;
        }
        moment.content = config.content;
        moment.publishTime = System.currentTimeMillis();
        moment.verifyStatus = config.verifyStatus;

        List<MomentPhoto> photoList = new ArrayList<>();
        if (config.type == 0) {
            // For type 0, config.photos must be non-null, because the loop iterates it directly.
            for (PhotoItem item : config.photos) {
                MomentPhoto momentPhoto = new MomentPhoto();
                momentPhoto.photoURL = item.path;
                momentPhoto.height = item.height;
                momentPhoto.width = item.width;
                photoList.add(momentPhoto);
            }
            moment.photos = photoList;
            moment.type = 0;
        } else if (config.type == 1) {
            if (config.shortVideo != null) {
                moment.shortVideo = config.shortVideo;
                moment.type = 2;
            }
        } else if (config.type == 2) {
            if (config.audio != null) {
                moment.audio = config.audio;
                moment.type = 3;
            }
        }
        // The location is copied only when present; otherwise the moment keeps its own default.
        if (config.location != null) {
            moment.location = config.location;
        }

        return moment;
    }
}
