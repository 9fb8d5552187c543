/*
 * Holder for one ApplyMemberEntity, set only by the constructor and read back through
 * getApplyMember.
 */
package com.za.youth.ui.live_video.entity;

public final class ApplyMemberWrapper {
    private ApplyMemberEntity applyMember;

    public ApplyMemberWrapper(ApplyMemberEntity applyMemberEntity) {
        applyMember = applyMemberEntity;
    }

    public final ApplyMemberEntity getApplyMember() {
        return applyMember;
    }
}
