/*
 * Maps a member's presence in a link-mic queue to the status codes listed on getLinkMicStatus;
 * getSelfLinkMicStatus applies this to the current user.
 */
package com.za.youth.ui.live_video.entity;

import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.MemberList;

public class LinkMicStatusUtils {

    /**
     * Converts the current user's numeric member ID to a String so it can be compared with
     * linkMicObjectID.
     */
    public static int getSelfLinkMicStatus(MemberList<ApplyMemberEntity> linkMicQueue) {
        return getLinkMicStatus(String.valueOf(UserInfoManager.getInstance().getMemberId()), linkMicQueue);
    }

    // 2：未申请，3：排队中，4：连麦中
    public static int getLinkMicStatus(String objectId, MemberList<ApplyMemberEntity> linkMicQueue) {
        // A null queue counts as not applied. objectId must not be null, because equals is called
        // on it.
        if (linkMicQueue == null) {
            return 2;
        }
        ApplyMemberEntity applyMemberEntity = null;
        // Only the first entry with a matching ID counts, and its isLinking flag picks 4 over 3.
        for (ApplyMemberEntity entity : linkMicQueue) {
            if (objectId.equals(entity.linkMicObjectID)) {
                applyMemberEntity = entity;
                break;
            }
        }
        if (applyMemberEntity == null) {
            return 2;
        }
        return applyMemberEntity.isLinking ? 4 : 3;
    }
}
