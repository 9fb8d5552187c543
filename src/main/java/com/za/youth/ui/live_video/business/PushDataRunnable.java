/*
 * Holds a MemberList and, when run, passes it to the voice mic layout's updateMembers. Whoever
 * runs it decides the thread.
 */
package com.za.youth.ui.live_video.business;

import com.talreren.base.util.MemberList;

 class PushDataRunnable implements Runnable {
     final LiveActivity liveActivity;
     final MemberList data;

    PushDataRunnable(LiveActivity liveActivity, MemberList data) {
        this.liveActivity = liveActivity;
        this.data = data;
    }

    @Override
    public void run() {
        liveActivity.voiceMicLayout.updateMembers(data);
    }
}
