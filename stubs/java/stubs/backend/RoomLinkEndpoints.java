/*
 * Part of the backend stand-in (see BackendServer): what goes on in a live room beside its chat
 * (ui/live_video): the secret chat (o2oaudio/*: entering, matching two waiting members, the call's
 * end for both, showing one's profile, the reminder, the records of past calls). State in the
 * part 21 block of BackendState; the notices that the app waits for go through the IM stand-in
 * (the secret chat's as notice 999, whose content carries the type that SecretChatActivity reads).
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

    @Override
    public void register(BackendServer server) {
        server.route("o2oaudio/audioEnterance.do", RoomLinkEndpoints::secretEntrance);
        server.route("o2oaudio/setAudioTimeNotice.do", RoomLinkEndpoints::secretReminder);
        server.route("o2oaudio/audioStart.do", RoomLinkEndpoints::secretStart);
        server.route("o2oaudio/exitAudioMatch.do", RoomLinkEndpoints::secretExit);
        server.route("o2oaudio/openInfo.do", RoomLinkEndpoints::secretShow);
        server.route("o2oaudio/audioRecords.do", RoomLinkEndpoints::secretRecords);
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
