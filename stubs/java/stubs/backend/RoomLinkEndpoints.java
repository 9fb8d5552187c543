/*
 * Part of the backend stand-in (see BackendServer): what goes on in a live room beside its chat
 * (ui/live_video): link-mic (live/*LinkMic*: a viewer's application, the anchor's queue, agreeing,
 * the invitations, the member on the mic and the end; each step's notice to the room), the secret chat (o2oaudio/*: entering, matching two waiting members, the call's
 * end for both, showing one's profile, the reminder, the records of past calls). State in the
 * part 21 block of BackendState; the notices that the app waits for go through the IM stand-in
 * (the secret chat's as notice 999, whose content carries the type that SecretChatActivity reads;
 * link-mic's as the room's notices: 1018 the queue with its event, 1005 an application to the
 * anchor, 1010 the anchor's agreement, 1006/1007 on and off the mic, 1009 the anchor's invitation to
 * the room, 1030 to one member, 1031 that member brought up, 1029 to the anchor their failure).
 */
package stubs.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RoomLinkEndpoints implements Endpoints {
    /**
     * The operator's settings: the secret chat's ice-breakers, before a call and in it.
     */
    static final List<String> SECRET_WORDS = Arrays.asList("你喜欢听什么歌？", "今天过得怎么样？");
    static final List<String> SECRET_WORDS_IN_CALL = Arrays.asList("聊聊你的周末吧", "你最近在看什么电影？");
    /**
     * The IM notice of the secret chat, and the types that its content carries.
     */
    static final int SECRET_NOTICE = 999;
    static final int SECRET_MATCHED = 1001;
    static final int SECRET_ENDED = 1002;
    static final int SECRET_SHOWN = 1003;

    /**
     * The queue's events (LinkMicInfoEntity.evenType): applied, on the mic, off it, withdrawn.
     */
    static final int QUEUE_APPLIED = 400;
    static final int QUEUE_UP = 401;
    static final int QUEUE_DOWN = 402;
    static final int QUEUE_WITHDRAWN = 403;

    @Override
    public void register(BackendServer server) {
        server.route("live/applyForLinkMic.do", RoomLinkEndpoints::linkApply);
        server.route("live/getLinkMicList.do", RoomLinkEndpoints::linkQueue);
        server.route("live/agreeForLinkMic.do", RoomLinkEndpoints::linkAgree);
        server.route("live/getAgreeLinkMicWay.do", RoomLinkEndpoints::linkWay);
        server.route("live/successLinkMic.do", RoomLinkEndpoints::linkUp);
        server.route("live/endLinkMic.do", RoomLinkEndpoints::linkEnd);
        server.route("live/cancelApplyLinkMic.do", RoomLinkEndpoints::linkWithdraw);
        server.route("live/sendInviteForLinkMic.do", RoomLinkEndpoints::linkInvite);
        server.route("live/inviteLinkMic.do", RoomLinkEndpoints::linkInviteOne);
        server.route("live/successInviteLinkMic.do", RoomLinkEndpoints::linkInviteAccepted);
        server.route("live/inviteLinkMicFailed.do", RoomLinkEndpoints::linkInviteFailed);
        server.route("o2oaudio/audioEnterance.do", RoomLinkEndpoints::secretEntrance);
        server.route("o2oaudio/setAudioTimeNotice.do", RoomLinkEndpoints::secretReminder);
        server.route("o2oaudio/audioStart.do", RoomLinkEndpoints::secretStart);
        server.route("o2oaudio/exitAudioMatch.do", RoomLinkEndpoints::secretExit);
        server.route("o2oaudio/openInfo.do", RoomLinkEndpoints::secretShow);
        server.route("o2oaudio/audioRecords.do", RoomLinkEndpoints::secretRecords);
    }

    // ---- link-mic ----

    private static java.util.List<BackendState.LinkMic> queueOf(Call call, long anchorId) {
        return call.state.linkMics.computeIfAbsent(anchorId, id -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private static BackendState.LinkMic placeOf(Call call, long anchorId, long memberId) {
        for (BackendState.LinkMic place : queueOf(call, anchorId)) {
            if (place.member.memberID == memberId) {
                return place;
            }
        }
        return null;
    }

    /**
     * A member of the queue as the room reads it (ApplyMemberEntity), with the queen hearts they
     * hold and the room's channel.
     */
    private static Map<String, Object> applicant(BackendState.LiveRoom room, BackendState.LinkMic place) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("linkMicObjectID", String.valueOf(place.member.memberID));
        member.put("linkMicName", place.member.nickname);
        member.put("linkMicAvatarURL", place.member.avatarURL);
        member.put("linkMicGender", place.member.gender);
        member.put("linkMicAge", place.member.age);
        member.put("linkMicQueenScore", place.member.queenScore);
        member.put("applyTime", place.applyTime);
        member.put("isLinking", place.linking);
        member.put("linkType", place.linkType);
        member.put("channel", room.channel());
        member.put("channelKey", "key-" + room.channel());
        member.put("inChannelPermissionKey", "permission-" + room.channel());
        return member;
    }

    /**
     * The seats (VideoTile) of the video mic (linkType 0) or the voice mic (1): the anchor's, then
     * each member's on that mic (and the one coming up, when given). Video seats are side by side
     * in equal parts of the screen; voice seats lie as the voice room lays them out
     * (VideoTile.layoutTiles): three to a row, or two to a row once there are more than three.
     */
    private static List<Map<String, Object>> seats(Call call, BackendState.LiveRoom room, BackendState.LinkMic coming, int linkType) {
        List<Long> uids = new ArrayList<>();
        uids.add(room.anchor.memberID);
        for (BackendState.LinkMic place : queueOf(call, room.anchor.memberID)) {
            if (place.linkType == linkType && (place.linking || place == coming)) {
                uids.add(place.member.memberID);
            }
        }
        int count = uids.size();
        int columns = linkType == 0 ? count : count > 3 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        List<Map<String, Object>> seats = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> seat = new LinkedHashMap<>();
            seat.put("uid", uids.get(i));
            seat.put("index", i);
            seat.put("x", (float) (i % columns) / columns);
            seat.put("y", (float) (i / columns) / rows);
            seat.put("width", 1f / columns);
            seat.put("height", 1f / rows);
            seats.add(seat);
        }
        return seats;
    }

    /**
     * The anchor's queue as the room reads it (LinkMicInfoEntity): video and voice applicants, the
     * video and the voice seats, and the event that changed it (none for a plain look).
     */
    private static Map<String, Object> queue(Call call, BackendState.LiveRoom room, BackendState.LinkMic event, int type) {
        List<Map<String, Object>> video = new ArrayList<>();
        List<Map<String, Object>> voice = new ArrayList<>();
        for (BackendState.LinkMic place : queueOf(call, room.anchor.memberID)) {
            (place.linkType == 1 ? voice : video).add(applicant(room, place));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("seq", call.state.linkMicSeq.getAndIncrement());
        data.put("timeStamp", System.currentTimeMillis());
        data.put("anchorInfo", LiveEndpoints.user(room.anchor));
        data.put("list", video);
        data.put("audioList", voice);
        data.put("linkMicSeats", seats(call, room, null, 0));
        data.put("audioLinkMicSeats", seats(call, room, null, 1));
        if (event != null) {
            data.put("eventMember", applicant(room, event));
            data.put("evenType", type);
        }
        return data;
    }

    /**
     * A viewer applies for the anchor's mic (linkType 0 video, 1 voice; linkMicWay 2 a
     * multi-link): the queue takes them, the anchor hears the application (1005) and the room
     * the queue (1018, 400).
     */
    private static Object linkApply(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.longParam("anchorID", 0));
        if (member.memberID == room.anchor.memberID) {
            throw new ApiError("-10510411", "不能和自己连麦");
        }
        if (placeOf(call, room.anchor.memberID, member.memberID) != null) {
            throw new ApiError("-10510002", "你已在麦序中");
        }
        BackendState.LinkMic place = new BackendState.LinkMic(member, (int) call.longParam("linkType", 0),
                (int) call.longParam("linkMicWay", 1));
        queueOf(call, room.anchor.memberID).add(place);
        if (call.server.im != null) {
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("linkMicObjectID", member.memberID);
            apply.put("linkMicName", member.nickname);
            apply.put("linkMicAvatarURL", member.avatarURL);
            apply.put("linkMicGender", member.gender);
            apply.put("linkMicAge", member.age);
            apply.put("receiverID", room.anchor.memberID);
            call.server.im.notice(room.anchor.memberID, room.group(), 1005, new Gson().toJson(apply));
        }
        LiveEndpoints.notice(call, room, 1018, queue(call, room, place, QUEUE_APPLIED));
        return LiveEndpoints.one("lastLinkMicTime", 0);
    }

    /**
     * The anchor's queue (anchorID; 0 or none the caller's own).
     */
    private static Object linkQueue(Call call) throws ApiError {
        long anchorId = call.longParam("anchorID", 0);
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, anchorId == 0 ? call.member().memberID : anchorId);
        return queue(call, room, null, 0);
    }

    /**
     * The anchor agrees to an applicant (micMemberID): the room hears it (1010) with the channel
     * that the member goes on the mic in and the seats with theirs.
     */
    private static Object linkAgree(Call call) throws ApiError {
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.member().memberID);
        BackendState.LinkMic place = placeOf(call, room.anchor.memberID, call.longParam("micMemberID", 0));
        if (place == null) {
            throw new ApiError("-10510002", "对方已取消申请");
        }
        agreed(call, room, place);
        return null;
    }

    /**
     * The room hears that the member of that place goes on the mic (1010), with the channel that
     * they join and the seats with theirs.
     */
    private static void agreed(Call call, BackendState.LiveRoom room, BackendState.LinkMic place) {
        Map<String, Object> agree = new LinkedHashMap<>();
        agree.put("channel", room.channel());
        agree.put("channelKey", "key-" + room.channel());
        agree.put("inChannelPermissionKey", "permission-" + room.channel());
        agree.put("linkMicObjectID", String.valueOf(place.member.memberID));
        agree.put("linkMicName", place.member.nickname);
        agree.put("linkMicAvatarURL", place.member.avatarURL);
        agree.put("linkType", place.linkType);
        agree.put("linkMicSeats", seats(call, room, place, 0));
        agree.put("audioLinkMicSeats", seats(call, room, place, 1));
        LiveEndpoints.notice(call, room, 1010, agree);
    }

    /**
     * How the anchor agrees to an applicant (micMemberID): the way they asked for.
     */
    private static Object linkWay(Call call) throws ApiError {
        BackendState.LinkMic place = placeOf(call, call.member().memberID, call.longParam("micMemberID", 0));
        if (place == null) {
            throw new ApiError("-10510002", "对方已取消申请");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("linkMicWay", place.way);
        data.put("guardNickName", "");
        return data;
    }

    /**
     * The agreed member is on the mic (their stream is up): the room hears it (1006, and 1018
     * with 401).
     */
    private static Object linkUp(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.longParam("anchorID", 0));
        BackendState.LinkMic place = placeOf(call, room.anchor.memberID, member.memberID);
        if (place == null) {
            throw new ApiError("-10510002", "连麦已结束");
        }
        place.linking = true;
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("linkMicObjectID", member.memberID);
        up.put("linkMicName", member.nickname);
        up.put("linkMicAvatarURL", member.avatarURL);
        LiveEndpoints.notice(call, room, 1006, up);
        LiveEndpoints.notice(call, room, 1018, queue(call, room, place, QUEUE_UP));
        return null;
    }

    /**
     * The member (micMemberID) leaves the anchor's (anchorID) mic, by their own hand or the
     * anchor's: the room hears it (1007, and 1018 with 402).
     */
    private static Object linkEnd(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.longParam("anchorID", 0));
        long micMemberId = call.longParam("micMemberID", 0);
        BackendState.LinkMic place = placeOf(call, room.anchor.memberID, micMemberId);
        if (place == null) {
            throw new ApiError("-10510402", "连麦已结束");
        }
        if (member.memberID != micMemberId && member.memberID != room.anchor.memberID) {
            throw new ApiError("-10510403", "无权结束连麦");
        }
        queueOf(call, room.anchor.memberID).remove(place);
        Map<String, Object> down = new LinkedHashMap<>();
        down.put("outMicObjectID", place.member.memberID);
        down.put("outMicName", place.member.nickname);
        down.put("linkMicAvatarURL", place.member.avatarURL);
        LiveEndpoints.notice(call, room, 1007, down);
        LiveEndpoints.notice(call, room, 1018, queue(call, room, place, QUEUE_DOWN));
        if (place.linking) {
            LiveEndpoints.askQueenRating(call, room, place.member);
        }
        return null;
    }

    /**
     * The anchor invites the room to the mic: everyone in it hears the invitation (1009), with the
     * anchor's card.
     */
    private static Object linkInvite(Call call) throws ApiError {
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.member().memberID);
        LiveEndpoints.notice(call, room, 1009, LiveEndpoints.user(room.anchor));
        return null;
    }

    /**
     * The anchor invites one member of the audience (objectID) onto the mic, video in a video room
     * and voice in a voice room: the room hears it (1030, for that member's app alone to act on).
     */
    private static Object linkInviteOne(Call call) throws ApiError {
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.member().memberID);
        long memberId = call.longParam("objectID", 0);
        if (!room.audience.contains(memberId)) {
            throw new ApiError("-10510403", "对方已离开直播间");
        }
        if (placeOf(call, room.anchor.memberID, memberId) != null) {
            throw new ApiError("-10510002", "对方已在麦序中");
        }
        int linkType = room.liveType == 1 ? 1 : 0;
        call.state.linkInvites.computeIfAbsent(room.anchor.memberID, id -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(memberId, linkType);
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("objectID", memberId);
        invite.put("linkType", linkType);
        LiveEndpoints.notice(call, room, 1030, invite);
        return LiveEndpoints.one("fashionFile", "");
    }

    /**
     * The invited member takes the anchor's (anchorID) invitation: they are in the link as an
     * agreed applicant is (1010), and the room hears whom the anchor brought up (1031).
     */
    private static Object linkInviteAccepted(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.longParam("anchorID", 0));
        Map<Long, Integer> invites = call.state.linkInvites.get(room.anchor.memberID);
        Integer linkType = invites == null ? null : invites.remove(member.memberID);
        if (linkType == null) {
            throw new ApiError("-10510402", "邀请已失效");
        }
        BackendState.LinkMic place = new BackendState.LinkMic(member, linkType, 1);
        queueOf(call, room.anchor.memberID).add(place);
        Map<String, Object> brought = new LinkedHashMap<>();
        brought.put("linkMicMemberID", String.valueOf(member.memberID));
        brought.put("linkMicNickName", member.nickname);
        LiveEndpoints.notice(call, room, 1031, brought);
        agreed(call, room, place);
        return null;
    }

    /**
     * The invited member's app could not take the anchor's (anchorID) invitation (no permission,
     * or it went to the background): the invitation lapses and the anchor hears it (1029).
     */
    private static Object linkInviteFailed(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.longParam("anchorID", 0));
        Map<Long, Integer> invites = call.state.linkInvites.get(room.anchor.memberID);
        if (invites == null || invites.remove(member.memberID) == null) {
            throw new ApiError("-10510402", "邀请已失效");
        }
        if (call.server.im != null) {
            Map<String, Object> refused = new LinkedHashMap<>();
            refused.put("linkMicMemberID", String.valueOf(member.memberID));
            refused.put("linkMicNickName", member.nickname);
            call.server.im.notice(room.anchor.memberID, room.group(), 1029, new Gson().toJson(refused));
        }
        return null;
    }

    /**
     * The member withdraws their application (anchorID); one already on the mic is not in the
     * queue of applicants (-10510002) and ends the link instead.
     */
    private static Object linkWithdraw(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.longParam("anchorID", 0));
        BackendState.LinkMic place = placeOf(call, room.anchor.memberID, member.memberID);
        if (place == null || place.linking) {
            throw new ApiError("-10510002", "你不在申请中");
        }
        queueOf(call, room.anchor.memberID).remove(place);
        LiveEndpoints.notice(call, room, 1018, queue(call, room, place, QUEUE_WITHDRAWN));
        return null;
    }

    // ---- the secret chat ----

    /**
     * What the secret chat's first page shows: whether it is open (the live hours), the reminder,
     * and the RTC app id that its calls join with.
     */
    private static Object secretEntrance(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avatar", member.avatarURL);
        data.put("content", "匹配成功，打个招呼吧");
        data.put("isHasSetNotice", call.state.secretNotices.contains(member.memberID));
        data.put("isO2oInTime", LiveEndpoints.inLiveHours());
        data.put("o2oStartHour", LiveEndpoints.LIVE_START_HOUR);
        data.put("o2oEndHour", LiveEndpoints.LIVE_END_HOUR);
        data.put("agoraAppId", LiveEndpoints.RTC_APP_ID);
        return data;
    }

    /**
     * The member asks to be told when the secret chat opens.
     */
    private static Object secretReminder(Call call) throws ApiError {
        call.state.secretNotices.add(call.member().memberID);
        return LiveEndpoints.one("isO2oInTime", LiveEndpoints.inLiveHours());
    }

    /**
     * The member's running call, or null.
     */
    private static BackendState.SecretCall runningCall(Call call, long memberId) {
        for (BackendState.SecretCall secret : call.state.secretCalls.values()) {
            if (secret.endTime == 0 && (secret.first.memberID == memberId || secret.second.memberID == memberId)) {
                return secret;
            }
        }
        return null;
    }

    /**
     * The member waits to be matched: with another member waiting, the two are matched at once
     * and each hears the other (1001); the answer carries the ice-breakers and the id of the
     * member's last call before this one.
     */
    private static Object secretStart(Call call) throws ApiError {
        BackendState.Member member = call.member();
        if (!LiveEndpoints.inLiveHours()) {
            throw new ApiError("-1090001", "悄悄话还没开放");
        }
        int last = 0;
        for (BackendState.SecretCall secret : call.state.secretCalls.values()) {
            if (secret.first.memberID == member.memberID || secret.second.memberID == member.memberID) {
                last = Math.max(last, secret.id);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("words", SECRET_WORDS);
        data.put("wordsInChat", SECRET_WORDS_IN_CALL);
        data.put("lastO2OaudioMatchId", last);
        if (runningCall(call, member.memberID) != null) {
            return data;
        }
        synchronized (call.state.secretWaiting) {
            Long partner = null;
            for (Long id : call.state.secretWaiting) {
                if (id != member.memberID) {
                    partner = id;
                    break;
                }
            }
            if (partner == null) {
                if (!call.state.secretWaiting.contains(member.memberID)) {
                    call.state.secretWaiting.add(member.memberID);
                }
                return data;
            }
            call.state.secretWaiting.remove(partner);
            call.state.secretWaiting.remove(member.memberID);
            BackendState.SecretCall secret = new BackendState.SecretCall(call.state.nextSecretCall.getAndIncrement(),
                    call.state.members.get(partner), member);
            call.state.secretCalls.put(secret.id, secret);
            matched(call, secret, secret.first);
            matched(call, secret, secret.second);
        }
        return data;
    }

    /**
     * Tells the member of the call that it is matched, with the other member's card (hidden for a
     * woman until she shows it). The call runs on the RTC engine whose app id the entrance hands
     * out (newAudioMatch false).
     */
    private static void matched(Call call, BackendState.SecretCall secret, BackendState.Member receiver) {
        BackendState.Member from = secret.other(receiver.memberID);
        Map<String, Object> msg = secretMessage(secret, SECRET_MATCHED, receiver, from);
        msg.put("channel", secret.channel());
        msg.put("channelKey", "key-" + secret.channel());
        msg.put("inChannelPermissionKey", "permission-" + secret.channel());
        msg.put("o2oaudioHideInfo", from.gender == 1 && !secret.shown.contains(from.memberID));
        msg.put("newAudioMatch", false);
        msg.put("fromNickname", from.nickname);
        msg.put("fromAvatar", from.avatarURL);
        msg.put("fromGender", from.gender);
        msg.put("fromAge", from.age);
        msg.put("fromConstellation", ProfileEndpoints.constellation(from.birthday));
        msg.put("fromWorkCity", ProfileEndpoints.cityName(call.state, from.workCity));
        msg.put("vip", from.isVip);
        secretNotice(call, receiver, msg);
    }

    private static Map<String, Object> secretMessage(BackendState.SecretCall secret, int type,
                                                     BackendState.Member receiver, BackendState.Member from) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("o2oaudioMatchId", secret.id);
        msg.put("receiverId", receiver.memberID);
        msg.put("fromUserId", from.memberID);
        return msg;
    }

    private static void secretNotice(Call call, BackendState.Member receiver, Map<String, Object> msg) {
        if (call.server.im != null) {
            call.server.im.notice(receiver.memberID, null, SECRET_NOTICE, new Gson().toJson(msg));
        }
    }

    /**
     * The member stops waiting, or leaves the call, which ends it for both: the other hears it
     * (1002).
     */
    private static Object secretExit(Call call) throws ApiError {
        BackendState.Member member = call.member();
        call.state.secretWaiting.remove(member.memberID);
        BackendState.SecretCall secret = runningCall(call, member.memberID);
        if (secret != null) {
            secret.endTime = System.currentTimeMillis();
            BackendState.Member other = secret.other(member.memberID);
            secretNotice(call, other, secretMessage(secret, SECRET_ENDED, other, member));
        }
        return null;
    }

    /**
     * The member shows their profile to the other member of the call, who hears it (1003).
     */
    private static Object secretShow(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.SecretCall secret = runningCall(call, member.memberID);
        if (secret == null || secret.other(member.memberID).memberID != call.longParam("objectId", 0)) {
            throw new ApiError("-1090002", "通话已结束");
        }
        secret.shown.add(member.memberID);
        BackendState.Member other = secret.other(member.memberID);
        secretNotice(call, other, secretMessage(secret, SECRET_SHOWN, other, member));
        return LiveEndpoints.one("msg", "你已向对方摘下面具");
    }

    /**
     * The member's ended calls, newest first, a page of pageSize from page 1: the other member,
     * when the call began (seconds) and how long it ran (seconds).
     */
    private static Object secretRecords(Call call) throws ApiError {
        BackendState.Member member = call.member();
        List<BackendState.SecretCall> ended = new ArrayList<>();
        for (BackendState.SecretCall secret : call.state.secretCalls.values()) {
            boolean mine = secret.first.memberID == member.memberID || secret.second.memberID == member.memberID;
            if (mine && secret.endTime != 0) {
                ended.add(secret);
            }
        }
        ended.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        int pageSize = (int) Math.max(1, call.longParam("pageSize", 15));
        int from = (int) Math.min(ended.size(), (Math.max(1, call.longParam("page", 1)) - 1) * pageSize);
        int to = Math.min(ended.size(), from + pageSize);
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.SecretCall secret : ended.subList(from, to)) {
            BackendState.Member other = secret.other(member.memberID);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("recordId", secret.id);
            item.put("objectId", other.memberID);
            item.put("nickName", other.nickname);
            item.put("avatar", other.avatarURL);
            item.put("gender", other.gender);
            item.put("age", other.age);
            item.put("constellation", ProfileEndpoints.constellation(other.birthday));
            item.put("workcity", ProfileEndpoints.cityName(call.state, other.workCity));
            item.put("vip", other.isVip);
            item.put("audioTime", secret.startTime / 1000);
            item.put("duration", (secret.endTime - secret.startTime) / 1000);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("hasNext", to < ended.size());
        return data;
    }
}
