/*
 * Part of the backend stand-in (see BackendServer): the live rooms (ui/live_video): the room list
 * of the live tab and the rooms that the followed are live in, the live configuration, starting a
 * live, entering, watching and leaving a room, its chat history, praise, mutes, audience and
 * managers, share info, the end of a live and its end page, and the queen rating there. Rooms live
 * in state.liveRooms; the room's IM notices (entry 1001, end 1011, mute 1007, managers 1045) go
 * through the IM stand-in to the room's group, in the form that ui/live_video/im parses; the
 * anchor's request to rate a member (1033) to the anchor alone.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LiveEndpoints implements Endpoints {
    /**
     * The operator's settings: the RTC app id that the rooms join with, the hours in which rooms
     * may be live, and the one-to-one voice seats.
     */
    static final String RTC_APP_ID = "stub-rtc-app";
    static final int LIVE_START_HOUR = 0;
    static final int LIVE_END_HOUR = 24;
    static final int MIN_AUDIO_SEATS = 1;
    static final int MAX_AUDIO_SEATS = 4;

    @Override
    public void register(BackendServer server) {
        server.route("live/getLiveConfig.do", LiveEndpoints::liveConfig);
        server.route("live/recommendList.do", LiveEndpoints::recommendList);
        server.route("follow/homeFollowList.do", LiveEndpoints::followedRooms);
        server.route("o2oaudio/getAudioIndex.do", LiveEndpoints::audioIndex);
        server.route("live/preStart.do", LiveEndpoints::preStart);
        server.route("live/start.do", LiveEndpoints::start);
        server.route("live/appRunStatus.do", LiveEndpoints::appRunStatus);
        server.route("live/success.do", LiveEndpoints::success);
        server.route("live/getIntoLiveRoom.do", LiveEndpoints::intoRoom);
        server.route("live/loginInLiveRoom.do", LiveEndpoints::logIn);
        server.route("live/loginOutLiveRoom.do", LiveEndpoints::logOut);
        server.route("live/getLiveRoomAddition.do", LiveEndpoints::addition);
        server.route("live/getMemberInfo.do", LiveEndpoints::memberInfo);
        server.route("live/getAudienceList.do", LiveEndpoints::audience);
        server.route("live/getGroupMessageList.do", LiveEndpoints::history);
        server.route("live/praise.do", LiveEndpoints::praise);
        server.route("live/stopSay.do", LiveEndpoints::stopSay);
        server.route("live/getLiveRoomManagers.do", LiveEndpoints::managers);
        server.route("live/setLiveRoomManagers.do", LiveEndpoints::setManagers);
        server.route("live/removeLiveRoomManager.do", LiveEndpoints::removeManager);
        server.route("live/getLiveShareInfo.do", LiveEndpoints::shareInfo);
        server.route("live/end.do", LiveEndpoints::endLive);
        server.route("live/getLiveRoomEndPageInfo.do", LiveEndpoints::endPage);
        server.route("queen/rate.do", LiveEndpoints::rateQueenHeart);
    }

    /**
     * The room seats that managers can take.
     */
    static final int MANAGER_SEATS = 3;

    static boolean inLiveHours() {
        int hour = LocalTime.now().getHour();
        return hour >= LIVE_START_HOUR && hour < LIVE_END_HOUR;
    }

    /**
     * The anchor's live room, or the error that the room has ended.
     */
    static BackendState.LiveRoom liveRoom(Call call, long anchorId) throws ApiError {
        BackendState.LiveRoom room = call.state.liveRooms.get(anchorId);
        if (room == null || !room.isLive()) {
            throw new ApiError("-1080001", "直播已结束");
        }
        return room;
    }

    /**
     * A room notice's who did it to whom (LiveAttentionMsg, LiveGiftMsg, LiveKtvSongMsg read them):
     * the sender's and the receiver's ids, names and the sender's avatar.
     */
    static Map<String, Object> fromTo(BackendState.Member sender, BackendState.Member receiver) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("senderID", sender.memberID);
        msg.put("senderName", sender.nickname);
        msg.put("senderAvatarURL", sender.avatarURL);
        msg.put("receiverID", receiver.memberID);
        msg.put("receiverName", receiver.nickname);
        return msg;
    }

    /**
     * A map of one field (Gson here can't write the JDK's singleton maps).
     */
    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    static Map<String, Object> user(BackendState.Member member) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("memberID", member.memberID);
        user.put("nickname", member.nickname);
        user.put("avatarURL", member.avatarURL);
        user.put("gender", member.gender);
        user.put("age", member.age);
        return user;
    }

    private static Object liveConfig(Call call) throws ApiError {
        call.member();
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("width", 360);
        stream.put("height", 640);
        stream.put("fps", 15);
        stream.put("bitrate", 400);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("appID", RTC_APP_ID);
        Map<String, Object> frames = new LinkedHashMap<>();
        frames.put("2", stream);
        config.put("frameConfig", frames);
        config.put("isKTVOpen", call.state.ktvOpen);
        config.put("isUseOldGameForm", false);
        config.put("isOpenLiveShare", true);
        return config;
    }

    /**
     * The live rooms whose stream is up, of the type asked (0 video, 1 voice) and the gender asked
     * ("" all), the most watched first, then the newest, without the rooms that the list shows already (anchorIDs);
     * without those, the page counts from 1.
     */
    private static Object recommendList(Call call) throws ApiError {
        call.member();
        int liveType = (int) call.longParam("liveType", 0);
        String gender = call.param("gender");
        int pageSize = (int) Math.max(1, call.longParam("pageSize", 20));
        Set<Long> shown = new HashSet<>();
        String anchorIds = call.param("anchorIDs");
        if (anchorIds != null && !anchorIds.isEmpty()) {
            JsonArray ids = JsonParser.parseString(anchorIds).getAsJsonArray();
            ids.forEach(id -> shown.add(id.getAsLong()));
        }
        List<BackendState.LiveRoom> rooms = new ArrayList<>();
        for (BackendState.LiveRoom room : call.state.liveRooms.values()) {
            boolean ofGender = gender == null || gender.isEmpty() || gender.equals(String.valueOf(room.anchor.gender));
            if (room.isLive() && room.pushing && room.liveType == liveType && ofGender && !shown.contains(room.anchor.memberID)) {
                rooms.add(room);
            }
        }
        rooms.sort((a, b) -> a.audience.size() != b.audience.size() ? b.audience.size() - a.audience.size()
                : Long.compare(b.chatRoomId, a.chatRoomId));
        int from = shown.isEmpty() ? (int) Math.min(rooms.size(), (Math.max(1, call.longParam("page", 1)) - 1) * pageSize) : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.LiveRoom room : rooms.subList(from, Math.min(rooms.size(), from + pageSize))) {
            Map<String, Object> item = user(room.anchor);
            item.remove("memberID");
            item.put("anchorID", room.anchor.memberID);
            item.put("channel", room.channel());
            item.put("coverPictureURL", room.cover);
            item.put("audienceCount", room.audience.size());
            item.put("liveTitle", room.title);
            item.put("introduce", room.title);
            item.put("liveType", room.liveType);
            item.put("techType", 0);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rankUrl", call.state.liveRankUrl);
        data.put("isLiveInTime", inLiveHours());
        data.put("liveStartHour", LIVE_START_HOUR);
        data.put("liveEndHour", LIVE_END_HOUR);
        data.put("needCharmValue", 0);
        data.put("list", list);
        return data;
    }

    /**
     * The members that the caller follows, 20 a page from page 1, each with whether they are live
     * and whether their live notice is on.
     */
    private static Object followedRooms(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<Long, Boolean> followed = FollowEndpoints.followed(call.state, member.memberID);
        List<Long> ids = new ArrayList<>(followed.keySet());
        Collections.sort(ids);
        int page = (int) Math.max(1L, call.longParam("page", 1L));
        int from = Math.min(ids.size(), (page - 1) * FollowEndpoints.PAGE_SIZE);
        int to = Math.min(ids.size(), from + FollowEndpoints.PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ids.subList(from, to)) {
            BackendState.Member other = call.state.members.get(id);
            if (other != null) {
                BackendState.LiveRoom room = call.state.liveRooms.get(id);
                Map<String, Object> item = user(other);
                item.put("vipFlag", other.isVip);
                item.put("onLive", room != null && room.isLive());
                item.put("isOpenNotice", Boolean.TRUE.equals(followed.get(id)));
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("hasNext", to < ids.size());
        return data;
    }

    private static Object audioIndex(Call call) throws ApiError {
        call.member();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isO2oInTime", inLiveHours());
        data.put("minAudioCount", MIN_AUDIO_SEATS);
        data.put("maxAudioCount", MAX_AUDIO_SEATS);
        return data;
    }

    /**
     * What stands before a start: the identity check (2 in interceptList) until the member passed
     * it (Member.certifiedName); the type of the last live and the live hours.
     */
    private static Object preStart(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom last = call.state.liveRooms.get(member.memberID);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Integer> intercept = new ArrayList<>();
        if (member.certifiedName == null) {
            intercept.add(2);
        }
        data.put("interceptList", intercept);
        data.put("skipCreditButton", false);
        data.put("liveType", last == null ? 0 : last.liveType);
        data.put("currentLiveMode", last != null && last.liveType == 1 ? 0 : 1);
        data.put("isLiveInTime", inLiveHours());
        data.put("liveStartHour", LIVE_START_HOUR);
        data.put("liveEndHour", LIVE_END_HOUR);
        return data;
    }

    /**
     * The room's users as LiveUserInfo: the anchor.
     */
    static List<Map<String, Object>> roomUsers(BackendState.LiveRoom room, boolean queenOpen) {
        Map<String, Object> anchor = user(room.anchor);
        anchor.put("anchor", true);
        anchor.put("isQueenOpen", queenOpen);
        anchor.put("charmValue", room.giftValue.get());
        List<Map<String, Object>> users = new ArrayList<>();
        users.add(anchor);
        return users;
    }

    /**
     * Opens the caller's room with the title and cover given (the member's photo when none), after
     * the identity check and within the live hours; a live of the caller's still open ends first.
     */
    private static Object start(Call call) throws ApiError {
        BackendState.Member member = call.member();
        if (member.certifiedName == null) {
            throw new ApiError("-1080002", "请先完成实名认证");
        }
        if (!inLiveHours()) {
            throw new ApiError("-1080003", "当前不在开播时间内");
        }
        BackendState.LiveRoom old = call.state.liveRooms.get(member.memberID);
        if (old != null && old.isLive()) {
            end(call, old);
        }
        String cover = call.param("coverPictureURL");
        String title = call.param("liveTitle");
        BackendState.LiveRoom room = call.state.openLiveRoom(member, title == null ? "" : title,
                cover == null || cover.isEmpty() ? member.avatarURL : cover, (int) call.longParam("liveType", 0));
        room.fansAtStart = FollowEndpoints.fansOf(call.state, member.memberID).size();
        if (call.server.im != null) {
            call.server.im.join(room.group(), member.memberID);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chatRoomID", room.chatRoomId);
        data.put("channel", room.channel());
        data.put("channelKey", "key-" + room.channel());
        data.put("inChannelPermissionKey", "permission-" + room.channel());
        data.put("liveType", room.liveType);
        data.put("techType", 0);
        data.put("isLiveInTime", true);
        data.put("liveStartHour", LIVE_START_HOUR);
        data.put("liveEndHour", LIVE_END_HOUR);
        data.put("liveRoomUsers", roomUsers(room, "1".equals(call.param("isOpenQueenStatus"))));
        return data;
    }

    /**
     * The anchor's app went to the background (0) or came back (1).
     */
    private static Object appRunStatus(Call call) throws ApiError {
        BackendState.Member member = call.member();
        liveRoom(call, member.memberID).anchorInBackground = call.longParam("status", 1) == 0;
        return null;
    }

    /**
     * The anchor's stream is up: the room shows in the list from now on.
     */
    private static Object success(Call call) throws ApiError {
        liveRoom(call, call.member().memberID).pushing = true;
        return null;
    }

    /**
     * The room of a chat room id, or of an anchor id (the viewer's leave sends the anchor's).
     */
    static BackendState.LiveRoom roomOf(Call call, String id) throws ApiError {
        for (BackendState.LiveRoom room : call.state.liveRooms.values()) {
            if (room.isLive() && (room.group().equals(id) || String.valueOf(room.anchor.memberID).equals(id))) {
                return room;
            }
        }
        throw new ApiError("-10502003", "直播间已关闭");
    }

    /**
     * What a viewer needs to open the anchor's room: its channel and chat room, the anchor, and
     * whether the caller is muted there.
     */
    private static Object intoRoom(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = liveRoom(call, call.longParam("anchorID", 0));
        Integer mutedBy = room.muted.get(member.memberID);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chatRoomID", room.group());
        data.put("channel", room.channel());
        data.put("channelKey", "key-" + room.channel());
        data.put("anchorID", String.valueOf(room.anchor.memberID));
        data.put("liveType", room.liveType);
        data.put("techType", 0);
        data.put("isInBackground", room.anchorInBackground);
        data.put("isStopSay", mutedBy != null);
        data.put("stopSayType", mutedBy == null ? null : String.valueOf(mutedBy));
        data.put("liveRoomUsers", roomUsers(room, call.state.queenOpen.contains(room.anchor.memberID)));
        return data;
    }

    static Map<String, Object> enterMsg(BackendState.Member member) {
        Map<String, Object> enter = user(member);
        enter.remove("age");
        return enter;
    }

    /**
     * Sends the room's notice (an IM code and its content as JSON) to everyone in the room.
     */
    static void notice(Call call, BackendState.LiveRoom room, int code, Object content) {
        if (call.server.im != null) {
            call.server.im.noticeGroup(room.group(), code, new Gson().toJson(content));
        }
    }

    /**
     * The caller joins the room's audience and its IM group; everyone in it hears the entry (1001).
     */
    private static Object logIn(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = roomOf(call, call.param("chatRoomID"));
        if (member.memberID != room.anchor.memberID) {
            room.audience.add(member.memberID);
            room.viewers.add(member.memberID);
        }
        if (call.server.im != null) {
            call.server.im.join(room.group(), member.memberID);
        }
        List<Map<String, Object>> entered = new ArrayList<>();
        entered.add(enterMsg(member));
        notice(call, room, 1001, entered);
        return null;
    }

    /**
     * The caller leaves the audience and the IM group; everyone in it hears the leave (1014).
     */
    private static Object logOut(Call call) throws ApiError {
        leave(call, roomOf(call, call.param("chatRoomID")), call.member());
        return null;
    }

    /**
     * The member leaves the room's audience and its IM group, by their own hand or put out;
     * everyone still in it hears the leave (1014).
     */
    static void leave(Call call, BackendState.LiveRoom room, BackendState.Member member) {
        room.audience.remove(member.memberID);
        if (call.server.im != null) {
            call.server.im.leave(room.group(), member.memberID);
        }
        List<Map<String, Object>> left = new ArrayList<>();
        left.add(one("memberID", member.memberID));
        notice(call, room, 1014, left);
    }

    private static Object addition(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = liveRoom(call, call.longParam("anchorID", 0));
        Map<String, Object> ktv = new LinkedHashMap<>();
        ktv.put("playing", false);
        Map<String, Object> queen = new LinkedHashMap<>();
        queen.put("canLinkMic", true);
        queen.put("anchorQueenScore", room.anchor.queenScore);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isManager", room.managers.contains(member.memberID));
        data.put("myMeteorBanance", member.meteorAccount);
        data.put("anchorMeteorBanance", room.anchor.meteorAccount);
        data.put("queenInfo", queen);
        data.put("ktvAdditionalInfo", ktv);
        data.put("redPacketInfoForGiftList", RoomGiftEndpoints.openRedPackets(call, room));
        return data;
    }

    /**
     * A member's card in the room: the profile, the fans, whether the caller follows them, for
     * the anchor the charm of the room's gifts, their guards, and the queen hearts they hold.
     */
    private static Object memberInfo(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = call.state.members.get(call.longParam("objectID", 0));
        if (other == null) {
            throw new ApiError("-1070100", "用户不存在");
        }
        BackendState.LiveRoom room = call.state.liveRooms.get(other.memberID);
        Map<String, Object> data = user(other);
        data.remove("memberID");
        data.put("objectID", other.memberID);
        data.put("charmValue", room == null ? 0 : room.giftValue.get());
        data.put("fansCount", FollowEndpoints.fansOf(call.state, other.memberID).size());
        data.put("isHasFollow", FollowEndpoints.followed(call.state, member.memberID).containsKey(other.memberID));
        data.put("workCity", "");
        List<Map<String, Object>> guards = RoomGiftEndpoints.guardUsers(call.state, other.memberID);
        data.put("isHasGuard", !guards.isEmpty());
        data.put("guardInfoList", guards);
        data.put("guardCount", guards.size());
        data.put("linkMicQueenScore", other.queenScore);
        return data;
    }

    private static Object audience(Call call) throws ApiError {
        call.member();
        BackendState.LiveRoom room = liveRoom(call, call.longParam("anchorID", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : new ArrayList<>(room.audience)) {
            list.add(enterMsg(call.state.members.get(id)));
        }
        return one("list", list);
    }

    /**
     * The room's chat so far: what the IM stand-in relayed to its group, sender's card from state.
     */
    private static Object history(Call call) throws ApiError {
        call.member();
        BackendState.LiveRoom room = liveRoom(call, call.longParam("anchorID", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        if (call.server.im != null) {
            for (JsonObject message : call.server.im.messages()) {
                boolean ofRoom = message.has("group") && !message.get("group").isJsonNull()
                        && room.group().equals(message.get("group").getAsString());
                BackendState.Member sender = ofRoom ? call.state.members.get(message.get("uid").getAsLong()) : null;
                if (sender != null) {
                    Map<String, Object> item = user(sender);
                    item.remove("memberID");
                    item.put("senderID", sender.memberID);
                    item.put("content", message.get("content").getAsString());
                    list.add(item);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /**
     * Adds the praise to the room's count; everyone in it sees it (1002).
     */
    private static Object praise(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = liveRoom(call, call.longParam("anchorID", 0));
        int count = (int) call.longParam("count", 0);
        if (count <= 0) {
            throw new ApiError("-1080004", "点赞次数不对");
        }
        room.praise.addAndGet(count);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("praiserID", member.memberID);
        msg.put("praiserName", member.nickname);
        msg.put("praiserAvatarURL", member.avatarURL);
        msg.put("anchorID", room.anchor.memberID);
        msg.put("count", count);
        notice(call, room, 1002, msg);
        return null;
    }

    /**
     * Whether the caller rules the room: its anchor (1) or one of its managers (2); 0 otherwise.
     */
    static int ruler(BackendState.LiveRoom room, BackendState.Member member) {
        return member.memberID == room.anchor.memberID ? 1 : room.managers.contains(member.memberID) ? 2 : 0;
    }

    /**
     * The anchor or a manager mutes a member of the room (type 1), or mutes and puts them out
     * (type 3): the IM stand-in refuses their messages from now on, and they hear it (1016; put
     * out, 1041, and the room hears them leave, 1014). Type 3 also puts them on the anchor's
     * blacklist (拉黑), whose room then ends for them as a blacklisted member's does.
     */
    private static Object stopSay(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = liveRoom(call, call.longParam("anchorID", 0));
        BackendState.Member other = call.state.members.get(call.longParam("objectID", 0));
        int by = ruler(room, member);
        if (by == 0) {
            throw new ApiError("-1080005", "你没有禁言的权限");
        }
        if (other == null || other.memberID == room.anchor.memberID || ruler(room, other) >= by) {
            throw new ApiError("-1080006", "不能禁言该用户");
        }
        room.muted.put(other.memberID, by);
        if (call.server.im != null) {
            call.server.im.silence(room.group(), other.memberID, true);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("nickname", other.nickname);
        msg.put("memberID", other.memberID);
        msg.put("stopSayType", by);
        notice(call, room, 1016, msg);
        if (call.longParam("type", 1) == 3) {
            MessageEndpoints.blacklist(call, room.anchor.memberID, other.memberID, true);
            notice(call, room, 1041, one("memberID", other.memberID));
            leave(call, room, other);
        }
        return one("msg", "禁言成功");
    }

    /**
     * The room's manager seats: the managers' (2), then the free ones (1).
     */
    static Map<String, Object> seats(Call call, BackendState.LiveRoom room) {
        List<Map<String, Object>> places = new ArrayList<>();
        for (Long id : new ArrayList<>(room.managers)) {
            BackendState.Member manager = call.state.members.get(id);
            Map<String, Object> place = user(manager);
            place.remove("nickname");
            place.put("nickName", manager.nickname);
            place.put("isVip", manager.isVip);
            place.put("placeStatus", 2);
            places.add(place);
        }
        while (places.size() < MANAGER_SEATS) {
            places.add(one("placeStatus", 1));
        }
        return one("managerPlaceInfos", places);
    }

    private static Object managers(Call call) throws ApiError {
        call.member();
        return seats(call, liveRoom(call, call.longParam("anchorID", 0)));
    }

    /**
     * The anchor names the room's managers (objectIDs, comma-separated; empty for none), as many
     * as there are seats; the new ones hear it (1045).
     */
    private static Object setManagers(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = liveRoom(call, member.memberID);
        Set<Long> named = new java.util.LinkedHashSet<>();
        String ids = call.param("objectIDs");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            BackendState.Member manager = call.state.members.get(Long.parseLong(id.trim()));
            if (manager == null || manager.memberID == member.memberID) {
                throw new ApiError("-1070100", "用户不存在");
            }
            named.add(manager.memberID);
        }
        if (named.size() > MANAGER_SEATS) {
            throw new ApiError("-1080007", "房管位已满");
        }
        for (Long id : named) {
            if (!room.managers.contains(id)) {
                managerNotice(call, room, call.state.members.get(id), 0);
            }
        }
        room.managers.retainAll(named);
        room.managers.addAll(named);
        return seats(call, room);
    }

    private static void managerNotice(Call call, BackendState.LiveRoom room, BackendState.Member manager, int type) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("objectID", manager.memberID);
        msg.put("nickName", manager.nickname);
        notice(call, room, 1045, msg);
    }

    /**
     * The anchor relieves one manager, who hears it (1045).
     */
    private static Object removeManager(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = liveRoom(call, member.memberID);
        long id = call.longParam("objectID", 0);
        if (!room.managers.remove(id)) {
            throw new ApiError("-1080008", "该用户不是房管");
        }
        managerNotice(call, room, call.state.members.get(id), 1);
        return null;
    }

    private static Object shareInfo(Call call) throws ApiError {
        call.member();
        BackendState.LiveRoom room = liveRoom(call, call.longParam("anchorID", 0));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", room.anchor.nickname + "正在直播");
        data.put("content", room.title);
        data.put("pictureURL", room.cover);
        data.put("shareURL", "http://" + call.header("Host") + "/live/share.html?anchorID=" + room.anchor.memberID);
        data.put("isShowShareButton", true);
        return data;
    }

    /**
     * Ends the room: it leaves the list, it counts in the anchor's live record, everyone in it
     * hears the end (1011) and its group closes.
     */
    static void end(Call call, BackendState.LiveRoom room) {
        room.endTime = System.currentTimeMillis();
        synchronized (room.anchor) {
            room.anchor.liveCount++;
            room.anchor.liveMinutes += (int) Duration.ofMillis(room.endTime - room.startTime).toMinutes();
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("anchorID", String.valueOf(room.anchor.memberID));
        msg.put("closeWay", 1);
        notice(call, room, 1011, msg);
        if (call.server.im != null) {
            call.server.im.closeGroup(room.group());
        }
    }

    /**
     * The anchor ends the live; the answer is the room's figures for the end page.
     */
    private static Object endLive(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = call.state.liveRooms.get(member.memberID);
        if (room == null) {
            throw new ApiError("-1080001", "直播已结束");
        }
        if (room.isLive()) {
            end(call, room);
        }
        long seconds = Duration.ofMillis(room.endTime - room.startTime).getSeconds();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", member.nickname);
        data.put("avatarURL", member.avatarURL);
        data.put("gender", member.gender);
        data.put("liveDuration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        data.put("audienceCount", room.viewers.size());
        data.put("newFans", Math.max(0, FollowEndpoints.fansOf(call.state, member.memberID).size() - room.fansAtStart));
        data.put("newAddcharmValue", room.giftValue.get());
        data.put("praiseCount", room.praise.get());
        return data;
    }

    /**
     * A member left the mic of a room whose queen show is on: its anchor is asked to rate them
     * (1033, to the anchor alone), once for each time.
     */
    static void askQueenRating(Call call, BackendState.LiveRoom room, BackendState.Member member) {
        if (!call.state.queenOpen.contains(room.anchor.memberID)) {
            return;
        }
        call.state.queenRatings.computeIfAbsent(room.anchor.memberID, id -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(member.memberID, 0);
        Map<String, Object> msg = user(member);
        msg.put("rateeID", member.memberID);
        if (call.server.im != null) {
            call.server.im.notice(room.anchor.memberID, room.group(), 1033, new Gson().toJson(msg));
        }
    }

    /**
     * The anchor rates a member she was asked to (objectID) with a queen's heart (score 1) or
     * without (-1); the rating is kept.
     */
    private static Object rateQueenHeart(Call call) throws ApiError {
        BackendState.Member member = call.member();
        long rateeId = call.longParam("objectID", 0);
        int score = (int) call.longParam("score", 0);
        Map<Long, Integer> asked = call.state.queenRatings.get(member.memberID);
        if (asked == null || !Integer.valueOf(0).equals(asked.get(rateeId))) {
            throw new ApiError("-10900001", "不能评定该用户");
        }
        if (score != 1 && score != -1) {
            throw new ApiError("-10900002", "评定不对");
        }
        asked.put(rateeId, score);
        return new LinkedHashMap<>();
    }

    /**
     * The end page of a viewer: the anchor and whether the caller follows them.
     */
    private static Object endPage(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member anchor = call.state.members.get(call.longParam("anchorID", 0));
        BackendState.LiveRoom room = anchor == null ? null : call.state.liveRooms.get(anchor.memberID);
        if (room == null) {
            throw new ApiError("-1070100", "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", anchor.nickname);
        data.put("avatarURL", anchor.avatarURL);
        data.put("chatRoomID", room.group());
        data.put("isHasFollow", FollowEndpoints.followed(call.state, member.memberID).containsKey(anchor.memberID));
        return data;
    }
}
