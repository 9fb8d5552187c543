/*
 * Holds the live room's mic queue as static state: a seq counter, the latest LinkMicInfoEntity
 * snapshot, copies of its video and audio applicant lists, and the registered listeners. start
 * resets that state, registers the IM helper and requests the queue. Snapshots are applied by
 * updateEntity, which the IM receiver calls. It drops stale seq values, rebuilds the lists and
 * posts the snapshot to listeners on the main thread. The list getters return new MemberList
 * copies made under the class lock. stop clears the lists and listeners and unregisters from IM.
 */
package com.za.youth.ui.live_video.business.link_mic;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.talreren.base.util.MemberList;

import java.util.ArrayList;
import java.util.List;

public class MicQueueManager {

    /**
     * Sequence number of the last accepted snapshot. updateEntity rejects a nonzero seq below it.
     */
    private static int seq;

    /**
     * Video and audio applicant lists from the last accepted snapshot. updateEntity rebuilds them
     * as new lists rather than changing them in place.
     */
    private static List<ApplyMemberEntity> applyMemberList;
    private static List<ApplyMemberEntity> audioApplyList;

    /**
     * Created on demand by addListener and set to null by stop, so listeners must be added again
     * after each stop.
     */
    private static List<MicQueueListener> listeners;
    /**
     * Last accepted snapshot. getLiveAudioQueue reads it without taking the lock.
     */
    private static LinkMicInfoEntity latestEntity;

    /**
     * Resets seq to 0 so the first snapshot of the new room is accepted whatever its number, and
     * drops the previous room's snapshot.
     */
    public static synchronized void start(BaseLiveActivity activity,
            String groupID, int anchorId) {
        seq = 0;
        latestEntity = null;
        applyMemberList = new ArrayList<>();
        audioApplyList = new ArrayList<>();

        MicQueueImHelper.register(activity, groupID, anchorId);
        LinkMicRequests.requestMicQueue(activity, anchorId, false);
    }

    /**
     * Searches only the audio applicant list and compares linkMicObjectID exactly. A null or empty
     * ID returns false.
     */
    public static boolean isInApplyList(String linkMicObjectID) {
        if (TextUtils.isEmpty(linkMicObjectID)) {
            return false;
        }
        List<ApplyMemberEntity> audioMembers = getAudioApplyList();
        for (ApplyMemberEntity member : audioMembers) {
            if (member.linkMicObjectID.equals(linkMicObjectID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies into a new MemberList under the lock, so callers can iterate while updateEntity swaps
     * the underlying list.
     */
    public static synchronized MemberList<ApplyMemberEntity> getApplyMemberList() {
        MemberList<ApplyMemberEntity> temp = new MemberList<>();
        temp.addAll(applyMemberList);
        return temp;
    }

    /**
     * Nulls the lists and listeners and unregisters from IM. seq and latestEntity keep their
     * values until the next start resets them.
     */
    public static synchronized void stop() {
        applyMemberList = null;
        audioApplyList = null;
        listeners = null;
        MicQueueImHelper.unregister();
    }

    /**
     * Uses the latest snapshot's sorted audio list when one is held. Otherwise, for example right
     * after start or after a null update, it falls back to a copy of the audio applicant list.
     */
    public static MemberList<ApplyMemberEntity> getLiveAudioQueue() {
        LinkMicInfoEntity entity = latestEntity;
        if (entity != null) {
            return entity.getSortedAudioList();
        } else {
            return getAudioApplyList();
        }
    }

    public static synchronized MemberList<ApplyMemberEntity> getAudioApplyList() {
        MemberList<ApplyMemberEntity> temp = new MemberList<>();
        temp.addAll(audioApplyList);
        return temp;
    }


    /**
     * 在主线程回调监听
     */
    private static void notifyListeners(LinkMicInfoEntity entity) {
        // Hands the listener list itself to the notifier, not a copy. The notifier iterates it
        // later on the main handler.
        List brokeListeners = listeners;
        if (brokeListeners == null) {
            return;
        }
        if (brokeListeners.isEmpty()) {
            return;
        }
        App.mainHandler.post(new MicQueueNotifier(brokeListeners, entity));
    }

    /**
     * type 为 1 时统计语音列表，否则统计视频列表
     */
    public static int countLinkingMembers(int type) {
        int count = 0;
        List<ApplyMemberEntity> memberList;
        if (type == 1) {
            memberList = getAudioApplyList();
        } else {
            memberList = getApplyMemberList();
        }
        // Counts only entries with isLinking set. For example, three applicants of which two are
        // linking give 2.
        for (ApplyMemberEntity apply : memberList) {
            if (apply.isLinking) {
                count++;
            }
        }
        return count;
    }

    /**
     * 连麦中的成员在视频列表返回 0，在语音列表返回 1，都不在返回 -1
     */
    public static int locateLinkingMember(long memberId) {
        // The video list is checked first, so a linking member found in both lists returns 0.
        // Non-linking entries are skipped. The comparison uses memberId's decimal string, for
        // example 1024 matches "1024".
        ArrayList<ApplyMemberEntity> videoList = getApplyMemberList();
        if (videoList != null) {
            if (videoList.size() > 0) {
                for (ApplyMemberEntity apply : videoList) {
                    if (apply.isLinking) {
                        if (apply.linkMicObjectID.equals(String.valueOf(memberId))) {
                            return 0;
                        }
                    }
                }
            }
        }
        ArrayList<ApplyMemberEntity> audioList = getAudioApplyList();
        if (audioList != null) {
            if (audioList.size() > 0) {
                for (ApplyMemberEntity apply : audioList) {
                    if (apply.isLinking) {
                        if (apply.linkMicObjectID.equals(String.valueOf(memberId))) {
                            return 1;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The audio list is searched before the video list, so a member present in both returns the
     * audio entry.
     */
    public static ApplyMemberEntity findMemberById(String memberId) {
        if (TextUtils.isEmpty(memberId)) {
            return null;
        }
        for (ApplyMemberEntity member : getAudioApplyList()) {
            if (member.linkMicObjectID.equals(memberId)) {
                return member;
            }
        }
        for (ApplyMemberEntity member : getApplyMemberList()) {
            if (member.linkMicObjectID.equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * A null entity only clears latestEntity and leaves the lists and seq as they were. A snapshot
     * with seq 0 is always accepted and sets the stored seq to 0. Otherwise a seq below the stored
     * value is dropped: with 7 stored, 5 is rejected and 7 or 8 is accepted.
     */
    public static synchronized void updateEntity(LinkMicInfoEntity entity) {
        if (entity == null) {
            latestEntity = null;
            return;
        }
        if (entity.seq != 0) {
            if (entity.seq < seq) {
                return;
            }
        }
        seq = entity.seq;
        latestEntity = entity;
        // Both lists are rebuilt from the snapshot, so a null list in the snapshot leaves an empty
        // list here.
        applyMemberList = new ArrayList<>();
        if (entity.list != null) {
            applyMemberList.addAll(entity.list);
        }
        audioApplyList = new ArrayList<>();
        if (entity.audioList != null) {
            audioApplyList.addAll(entity.audioList);
        }
        // Replaces the entity's own audioList with a MemberList copy of the stored audio list
        // before listeners see the entity.
        entity.audioList = getAudioApplyList();
        notifyListeners(entity);
    }

    /**
     * Duplicates are not filtered. A listener added twice is notified twice for each update.
     */
    public static synchronized void addListener(MicQueueListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
}
