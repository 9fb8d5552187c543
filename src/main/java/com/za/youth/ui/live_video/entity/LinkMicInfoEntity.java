/*
 * Link-mic snapshot: the anchor, the main and audio applicant queues, the seat tiles, and a
 * sequence number and timestamp. getMemberList flattens the anchor and both queues into
 * LiveUserInfo objects. getSortedAudioList reorders a copy of the audio queue to match the audio
 * tiles' index values. refreshSeatIndexes asks each audio tile to lay itself out for the current
 * seat count. None of them changes list or audioList.
 */
package com.za.youth.ui.live_video.entity;

import com.google.gson.Gson;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.talreren.base.util.MemberList;
import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;
import java.util.List;

public class LinkMicInfoEntity extends UniqueKeyModel {
    public int seq;
    public long timeStamp;
    public LiveUserInfo anchorInfo;
    public MemberList<ApplyMemberEntity> list;
    public MemberList<ApplyMemberEntity> audioList;
    public ApplyMemberEntity eventMember;
    public int evenType;
    public MemberList<VideoTile> linkMicSeats;
    public MemberList<VideoTile> audioLinkMicSeats;
    public int currentAudioSeatSize; // 音频宫格数量

    /**
     * Builds a new list with the anchor first, then each main-queue member, then each audio-queue
     * member, each copied into a fresh LiveUserInfo; returns an empty list when anchorInfo is
     * null, even if the queues hold members.
     */
    public List<LiveUserInfo> getMemberList() {
        List<LiveUserInfo> memberList = new ArrayList<>();
        if (anchorInfo == null) {
            return memberList;
        }
        // The flag is set on the shared anchorInfo object itself, so it stays set on this entity
        // after the call.
        anchorInfo.anchor = true;
        memberList.add(anchorInfo);
        // 添加主宫格成员
        if (list != null && list.size() > 0) {
            for (ApplyMemberEntity entity : list) {
                LiveUserInfo info = new LiveUserInfo();
                info.nickname = entity.linkMicName;
                info.avatarURL = entity.linkMicAvatarURL;
                info.charmValue = entity.charmValueCount;
                info.gender = entity.linkMicGender;
                info.isQueenOpen = entity.isQueenOpen;
                // Integer.parseInt throws NumberFormatException when linkMicObjectID is null or
                // not a decimal int, which ends the whole call.
                info.memberID = Integer.parseInt(entity.linkMicObjectID);
                info.gameRecordID = entity.gameRecordID;
                info.fashionFile = entity.fashionFile;
                memberList.add(info);
            }
        }
        if (audioList != null && audioList.size() > 0) {
            for (ApplyMemberEntity entity : audioList) {
                LiveUserInfo info = new LiveUserInfo();
                info.nickname = entity.linkMicName;
                info.avatarURL = entity.linkMicAvatarURL;
                info.charmValue = entity.charmValueCount;
                info.gender = entity.linkMicGender;
                info.isQueenOpen = entity.isQueenOpen;
                info.memberID = Integer.parseInt(entity.linkMicObjectID);
                info.gameRecordID = entity.gameRecordID;
                info.fashionFile = entity.fashionFile;
                memberList.add(info);
            }
        }
        return memberList;

    }

    public int getAudioSeatCount() {
        // One less than currentAudioSeatSize and never below zero: 9 gives 8, while 1, 0 or a
        // negative size gives 0.
        int seatCount = currentAudioSeatSize - 1;
        if (seatCount <= 0) {
            return 0;
        }
        return seatCount;
    }

    /**
     * When there is no seat past index 0, this returns audioList itself, possibly null; otherwise
     * it returns a reordered copy and leaves audioList untouched.
     */
    public MemberList<ApplyMemberEntity> getSortedAudioList(){
        if (audioLinkMicSeats == null || audioLinkMicSeats.size() <= 1){
            return audioList;
        }
        MemberList<ApplyMemberEntity> tempList = new MemberList<>();
        if (audioList != null) {
            tempList.addAll(audioList);
        }
        // seatList 0 为主播  对应index 为 1
        for (int i = 1; i < audioLinkMicSeats.size(); i++) {
            VideoTile videoTile =  audioLinkMicSeats.get(i);
            for (int i1 = 0; i1 < tempList.size(); i1++) {
                ApplyMemberEntity applyMemberEntity = tempList.get(i1);
                // Example: audioList [A, B], seat 1 holds B with index 1 and seat 2 holds A with
                // index 2. B gets destIndex 0 and moves to the front, giving [B, A], and A is then
                // already at position 1.
                int destIndex = videoTile.index - 1;
                if (applyMemberEntity.linkMicObjectID.equals(String.valueOf(videoTile.uid))){
                    if (destIndex != i1){
                        tempList.remove(applyMemberEntity);
                        // A target past the end appends instead, because add(index, element)
                        // throws for an index greater than the size.
                        if (destIndex >= tempList.size()){
                            tempList.add(applyMemberEntity);
                        }else {
                            tempList.add(destIndex,applyMemberEntity);
                        }
                        // The scan stops once a member has moved; a member already in place is
                        // left alone and the scan goes on.
                        break;
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * Passes the full audio seat count to each tile's layoutTiles; does nothing when
     * audioLinkMicSeats is null.
     */
    public void refreshSeatIndexes() {
        if (audioLinkMicSeats != null) {
            for (VideoTile videoTile : audioLinkMicSeats) {
                videoTile.layoutTiles(audioLinkMicSeats.size());
            }
        }
    }

    @Override
    public String toString() {
        // Serialises every field with a new Gson instance, so the text is this entity's JSON form.
        return new Gson().toJson(this);

    }

    @Override
    public String[] uniqueKey() {
        // Returns null rather than an array.
        return null;
    }
}
