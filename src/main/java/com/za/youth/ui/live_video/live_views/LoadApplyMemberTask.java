/*
 * A delayed retry scheduled by LiveVideoLayout.bindRemoteView: after the wait, it looks the
 * applicant up in the LiveActivity again and passes the result, which may still be null, to
 * showApplyMember, which ignores the anchor's uid.
 */
package com.za.youth.ui.live_video.live_views;

import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;

class LoadApplyMemberTask implements Runnable {

    final int uid;

    final LiveVideoLayout owner;

    LoadApplyMemberTask(LiveVideoLayout owner, int uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void run() {
        ApplyMemberEntity st = ((LiveActivity) owner.activity).findApplyMember(String.valueOf(uid));
        owner.showApplyMember(String.valueOf(uid), st);
    }
}
