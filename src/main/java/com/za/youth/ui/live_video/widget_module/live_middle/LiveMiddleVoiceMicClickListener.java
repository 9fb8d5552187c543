/*
 * Decides what a tap on a voice mic seat does, based on the viewer's user type in
 * LiveVoiceMicLayout, the seat's linking state and the layout's mic count. Each tap first reports
 * an access point event carrying the mic count and anchor id. A linked seat then selects that
 * member for every handled type, while an empty seat opens the link mic dialog or, for types 4 and
 * 6, shows a toast.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.text.TextUtils;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveVoiceMicAdapter;
import com.talreren.base.util.ToastUtils;

class LiveMiddleVoiceMicClickListener implements LiveVoiceMicAdapter.VoiceMicClickListener {

    private final LiveVoiceMicLayout layout;

    LiveMiddleVoiceMicClickListener(LiveVoiceMicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onVoiceMicClick(ApplyMemberEntity applyMemberEntity) {
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveVoice")
                .setAccessPoint(2)
                .setAccessPointDesc("语音连麦席点击")
                .setExtInt1(layout.micCount)
                .setExtString1(String.valueOf(layout.anchorId))
                .report();
        // Any type other than 6 with no mics goes to notifyLinkMicClick and stops; type 6 with a
        // count of zero falls through and is stopped by the next check.
        if (6 != layout.userType.userType && layout.micCount == 0) {
            layout.notifyLinkMicClick(layout.context);
            return;
        }
        // Also stops negative counts, so the per-type branches below run only when at least one
        // mic is counted.
        if (layout.micCount <= 0) return;
        // Types 1, 3 and 5 behave alike: select a linked member, else offer the link mic dialog.
        if (1 == layout.userType.userType) {
            if (applyMemberEntity.isLinking) {
                layout.notifyMemberSelected(layout.context, applyMemberEntity);
            } else {
                layout.showLinkMicDialog(layout.context);
            }
        } else if (4 == layout.userType.userType) {
            if (applyMemberEntity.isLinking) {
                layout.notifyMemberSelected(layout.context, applyMemberEntity);
            } else {
                ToastUtils.show(layout.context, "你已经在视频连麦啦");
            }
        } else if (6 == layout.userType.userType) {
            if (applyMemberEntity.isLinking) {
                layout.notifyMemberSelected(layout.context, applyMemberEntity);
            } else {
                ToastUtils.show(layout.context, "你已经在语音连麦啦");
            }
        } else if (5 == layout.userType.userType) {
            if (applyMemberEntity.isLinking) {
                layout.notifyMemberSelected(layout.context, applyMemberEntity);
            } else {
                layout.showLinkMicDialog(layout.context);
            }
        } else if (2 == layout.userType.userType) {
            // seats with object id "0", "1" or "2" always open the link-mic dialog
            if (TextUtils.equals(applyMemberEntity.linkMicObjectID, "0") || TextUtils.equals(applyMemberEntity.linkMicObjectID, "1") || TextUtils.equals(applyMemberEntity.linkMicObjectID, "2")) {
                layout.showLinkMicDialog(layout.context);
            } else {
                // Seats other than those three ids follow the same rule as types 1, 3 and 5.
                if (applyMemberEntity.isLinking) {
                    layout.notifyMemberSelected(layout.context, applyMemberEntity);
                } else {
                    layout.showLinkMicDialog(layout.context);
                }
            }
        } else if (3 == layout.userType.userType) {
            if (applyMemberEntity.isLinking) {
                layout.notifyMemberSelected(layout.context, applyMemberEntity);
            } else {
                layout.showLinkMicDialog(layout.context);
            }
        }
    }
}
