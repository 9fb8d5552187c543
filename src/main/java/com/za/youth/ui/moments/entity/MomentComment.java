/*
 * Comment entity keyed by commentID, with checks for member validity and ownership.
 */
package com.za.youth.ui.moments.entity;

import android.text.TextUtils;

import com.za.youth.user.UserInfoManager;
import com.talreren.network.model.UniqueKeyModel;

public class MomentComment extends UniqueKeyModel {

    public long commentID;
    public long memberID;
    public String content;
    public String nickname;
    public String avatarURL;
    public int gender;
    public boolean vipFlag;
    public long commentTime;
    public boolean hasPraised;
    private static final long serialVersionUID = -2265296661424100394L;

    public long repliedMemberID;
    public String repliedNickname;

    public int praiseCount;

    /**
     * 是否是本地的评论数据
     */
    public boolean isLocalComment = false;

    /**
     * 是否是有效用户
     */
    public boolean isMemberValid() {
        // memberID 0 means there is no valid member.
        return memberID != 0;
    }

    /**
     * 是否是别人的评论
     */
    public boolean isOtherUsersComment() {
        // A zero memberID never counts as another user's comment, even though it differs from the
        // current id.
        return memberID != 0 && memberID != UserInfoManager.getInstance().getMemberId();
    }

    public boolean isComplete() {
        // Requires a nonzero member, non-empty content and a nonzero commentID. A local comment
        // with commentID 0 fails this check.
        return memberID != 0 && !TextUtils.isEmpty(content) && commentID != 0;
    }

    @Override
    public String[] uniqueKey() {
        return new String[]{String.valueOf(commentID)};
    }
}
