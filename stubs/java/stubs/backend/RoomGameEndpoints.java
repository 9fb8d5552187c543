/*
 * Part of the backend stand-in (see BackendServer): what a live room adds for its KTV and its
 * games (ui/live_video/service: KtvMusicListService, GamesService). KTV: the songs on offer
 * (KTV/list.do: 1 the most ordered, 2 the room's sung ones, 3 the room's queue), the search, an
 * order (a viewer's costs state.ktvOrderPrice coins; notice 1028 to the room), the singing of the
 * queue's songs (KTV/play.do opens its session, notice 1026; KTV/finish.do closes it, notice
 * 1027), and the songs asked for. Games: those on offer (state.games; a game with a ticket gift
 * is locked for a pair until they played it), the room's members to invite, an invitation (a game
 * record; notice 1047 to each member invited), agreeing (1048 to its players, hasAgreeAll once all
 * did, and the room hears the game's start, 1049; a video room's anchor is told that the room
 * turns voice for the game, 1022, which the anchor's app takes with live/updateLiveType.do, the
 * room hearing the switch, 1023) or refusing (1050, the record ends), while the
 * invitation's time lasts (state.gameInviteSeconds; live/getGameInviteLeftTime.do tells what is
 * left), and live/intoGame.do and live/leaveGame.do, a game record's room entered and left by its
 * players (the room's audience watch); a record is also a round of a playground or chess room game
 * room (VoiceRoomEndpoints), entered alike. The game server's stand-in (game/ROOM, the
 * gameServerURL handed out) takes a round's result from the game's script and ends the record.
 * State: the state's block of part 21b.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RoomGameEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("KTV/list.do", RoomGameEndpoints::songList);
        server.route("KTV/search.do", RoomGameEndpoints::search);
        server.route("KTV/order.do", RoomGameEndpoints::order);
        server.route("KTV/play.do", RoomGameEndpoints::play);
        server.route("KTV/finish.do", RoomGameEndpoints::finish);
        server.route("KTV/songRequire.do", RoomGameEndpoints::songRequire);
        server.route("live/gameList.do", RoomGameEndpoints::gameList);
        server.route("live/unlockGameList.do", RoomGameEndpoints::unlockedGames);
        server.route("live/gameInviteMemberSelectList.do", RoomGameEndpoints::invitable);
        server.route("live/sendGameInvite.do", RoomGameEndpoints::invite);
        server.route("live/agreeGame.do", RoomGameEndpoints::agree);
        server.route("live/refuseGame.do", RoomGameEndpoints::refuse);
        server.route("live/intoGame.do", RoomGameEndpoints::intoGame);
        server.route("live/leaveGame.do", RoomGameEndpoints::leaveGame);
        server.route("live/getGameInviteLeftTime.do", RoomGameEndpoints::inviteLeftTime);
        server.routePrefix("game/", RoomGameEndpoints::roundOver);
        server.route("live/updateLiveType.do", RoomGameEndpoints::liveType);
    }

    // ---- KTV ----

    /**
     * One page of the list asked (type 1 the songs on offer, the most ordered first; 2 the songs
     * sung in the anchor's room, the last first; 3 the room's queue, in the order ordered).
     */
    private static Object songList(Call call) throws ApiError {
        call.member();
        BackendState.Member anchor = LiveEndpoints.roomOf(call, call.param("anchorID")).anchor;
        List<Map<String, Object>> list = new ArrayList<>();
        int type = (int) call.longParam("type", 1);
        if (type == 3) {
            for (BackendState.KtvOrder order : call.state.ktvOrders) {
                if (order.anchorId == anchor.memberID && order.status < 2) {
                    list.add(song(order));
                }
            }
        } else if (type == 2) {
            List<Object> sung = new ArrayList<>();
            for (BackendState.KtvOrder order : call.state.ktvOrders) {
                if (order.anchorId == anchor.memberID && order.status == 2 && !sung.contains(order.song.get("songId"))) {
                    sung.add(order.song.get("songId"));
                    list.add(0, new LinkedHashMap<>(order.song));
                }
            }
        } else {
            for (Map<String, Object> song : call.state.ktvSongs) {
                list.add(new LinkedHashMap<>(song));
            }
            list.sort((a, b) -> Long.compare(orders(call, b), orders(call, a)));
        }
        return page(call, list);
    }

    private static long orders(Call call, Map<String, Object> song) {
        return call.state.ktvOrders.stream().filter(order -> order.song.get("songId").equals(song.get("songId"))).count();
    }

    /**
     * The songs whose title or singer holds the words searched.
     */
    private static Object search(Call call) throws ApiError {
        call.member();
        String words = call.param("searchTitle") == null ? "" : call.param("searchTitle").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> song : call.state.ktvSongs) {
            if (!words.isEmpty() && (String.valueOf(song.get("title")).contains(words) || String.valueOf(song.get("singer")).contains(words))) {
                list.add(new LinkedHashMap<>(song));
            }
        }
        return page(call, list);
    }

    private static Map<String, Object> page(Call call, List<Map<String, Object>> list) {
        int pageSize = (int) Math.max(1, call.longParam("pageSize", 20));
        int from = (int) Math.max(0, (call.longParam("page", 1) - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("count", list.size());
        page.put("hasNext", from + pageSize < list.size());
        page.put("orderPrice", call.state.ktvOrderPrice);
        page.put("list", new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size()))));
        return page;
    }

    /**
     * An order as the queue lists it: the song, the order's id, the anchor and who ordered it.
     */
    private static Map<String, Object> song(BackendState.KtvOrder order) {
        Map<String, Object> song = new LinkedHashMap<>(order.song);
        song.put("id", order.id);
        song.put("userId", order.anchorId);
        song.put("giverId", order.giver.memberID);
        song.put("userNickName", order.giver.nickname);
        return song;
    }

    /**
     * The song goes to the end of the anchor's queue, once; a viewer pays for it.
     */
    private static Object order(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.LiveRoom room = LiveEndpoints.roomOf(call, call.param("receiverId"));
        Map<String, Object> song = ktvSong(call, call.longParam("songID", 0));
        for (BackendState.KtvOrder order : call.state.ktvOrders) {
            if (order.anchorId == room.anchor.memberID && order.status < 2 && order.song == song) {
                throw new ApiError("-1051504", "这首歌已经点过了");
            }
        }
        if (member.memberID != room.anchor.memberID) {
            if (member.coinBalance < call.state.ktvOrderPrice) {
                throw new ApiError("-10504401", "余额不足，请先充值");
            }
            member.coinBalance -= call.state.ktvOrderPrice;
        }
        BackendState.KtvOrder order;
        synchronized (call.state.ktvOrders) {
            order = new BackendState.KtvOrder(call.state.ktvOrders.size() + 1, room.anchor.memberID, member, song);
            call.state.ktvOrders.add(order);
        }
        LiveEndpoints.notice(call, room, 1028, notice(order, member, room.anchor, "点了一首"));
        return session(order, "点歌成功");
    }

    private static Map<String, Object> ktvSong(Call call, long songId) throws ApiError {
        for (Map<String, Object> song : call.state.ktvSongs) {
            if (((Number) song.get("songId")).longValue() == songId) {
                return song;
            }
        }
        throw new ApiError("-1051501", "歌曲不存在");
    }

    /**
     * The anchor sings the first waiting order of the song in the room: its session opens.
     */
    private static Object play(Call call) throws ApiError {
        BackendState.Member anchor = call.member();
        BackendState.LiveRoom room = LiveEndpoints.roomOf(call, String.valueOf(anchor.memberID));
        long songId = call.longParam("songID", 0);
        for (BackendState.KtvOrder order : call.state.ktvOrders) {
            if (order.anchorId == anchor.memberID && order.status == 0 && ((Number) order.song.get("songId")).longValue() == songId) {
                order.status = 1;
                LiveEndpoints.notice(call, room, 1026, notice(order, anchor, order.giver, "开始演唱"));
                return session(order, "开始演唱");
            }
        }
        throw new ApiError("-1051505", "这首歌不在已点列表中");
    }

    /**
     * The session's song is sung: it leaves the queue for the room's sung songs.
     */
    private static Object finish(Call call) throws ApiError {
        BackendState.Member anchor = call.member();
        BackendState.LiveRoom room = LiveEndpoints.roomOf(call, String.valueOf(anchor.memberID));
        long sessionId = call.longParam("sessionID", 0);
        for (BackendState.KtvOrder order : call.state.ktvOrders) {
            if (order.id == sessionId && order.anchorId == anchor.memberID && order.status == 1) {
                order.status = 2;
                LiveEndpoints.notice(call, room, 1027, notice(order, anchor, order.giver, "演唱结束"));
                return session(order, "演唱结束");
            }
        }
        throw new ApiError("-1051506", "演唱已结束");
    }

    private static Map<String, Object> session(BackendState.KtvOrder order, String msg) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("msg", msg);
        session.put("sessionID", order.id);
        return session;
    }

    /**
     * A KTV notice to the room (LiveKtvSongMsg): who did it to whom, and the song, by its song id.
     */
    private static Map<String, Object> notice(BackendState.KtvOrder order, BackendState.Member sender,
                                              BackendState.Member receiver, String content) {
        Map<String, Object> info = LiveEndpoints.fromTo(sender, receiver);
        info.put("receiverAvatarURL", receiver.avatarURL);
        info.put("imContent", content);
        Map<String, Object> song = new LinkedHashMap<>(order.song);
        song.put("id", order.song.get("songId"));
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("ktvMsgInfo", info);
        msg.put("ktvSong", song);
        msg.put("ktvSessionId", order.id);
        return msg;
    }

    private static Object songRequire(Call call) throws ApiError {
        BackendState.Member member = call.member();
        String wanted = call.param("songRequireStr");
        if (wanted == null || wanted.trim().isEmpty()) {
            throw new ApiError("-1051507", "请输入歌曲名或歌手名~");
        }
        call.state.ktvSongRequests.add(member.memberID + ":" + wanted.trim());
        return LiveEndpoints.one("msg", "提交成功");
    }

    // ---- games ----

    /**
     * The games on offer, and the page of the h5 host that tells how they are played (helpURL).
     */
    private static Object gameList(Call call) throws ApiError {
        call.member();
        Map<String, Object> answer = LiveEndpoints.one("gameList", new ArrayList<>(call.state.games));
        answer.put("helpURL", "http://" + call.server.address() + "/h5/gameHelp");
        return answer;
    }

    /**
     * The games that I may play with the member: those without a ticket gift, and those that we
     * played together.
     */
    private static Object unlockedGames(Call call) throws ApiError {
        BackendState.Member me = call.member();
        long other = call.longParam("objectID", 0);
        List<Object> unlocked = new ArrayList<>();
        for (Map<String, Object> game : call.state.games) {
            boolean played = call.state.gameRecords.values().stream().anyMatch(record -> record.game == game
                    && record.players.contains(me.memberID) && record.players.contains(other) && record.invited.isEmpty() && record.refused.isEmpty());
            if (game.get("ticketGiftInfo") == null || played) {
                unlocked.add(game.get("gameID"));
            }
        }
        return LiveEndpoints.one("gameIDList", unlocked);
    }

    /**
     * Who in the room I can invite: its anchor and audience but me.
     */
    private static Object invitable(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.LiveRoom room = LiveEndpoints.roomOf(call, call.param("anchorID"));
        List<Long> ids = new ArrayList<>();
        ids.add(room.anchor.memberID);
        ids.addAll(room.audience);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : ids) {
            BackendState.Member member = call.state.members.get(id);
            if (member != null && id != me.memberID) {
                Map<String, Object> player = new LinkedHashMap<>();
                player.put("objectID", id);
                player.put("nickName", member.nickname);
                player.put("avatarURL", member.avatarURL);
                player.put("gender", member.gender);
                list.add(player);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("satisfiedText", list.isEmpty() ? "房间里还没有可以邀请的人" : "选择房间里的一位一起玩");
        return page;
    }

    /**
     * A game record of the teams sent; each member invited hears of it (1047).
     */
    @SuppressWarnings("unchecked")
    private static Object invite(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.LiveRoom room = LiveEndpoints.roomOf(call, call.param("anchorID"));
        Map<String, Object> game = null;
        for (Map<String, Object> offered : call.state.games) {
            if (((Number) offered.get("gameID")).longValue() == call.longParam("gameID", 0)) {
                game = offered;
            }
        }
        if (game == null) {
            throw new ApiError("-10507004", "游戏不存在");
        }
        List<Map<String, Object>> groups = new com.google.gson.Gson().fromJson(call.param("groupList"), List.class);
        BackendState.GameRecord record = newRecord(call.state, game, room.anchor.memberID, me.memberID);
        for (Map<String, Object> group : groups) {
            for (Map<String, Object> player : (List<Map<String, Object>>) group.get("playerList")) {
                long id = ((Number) player.get("objectID")).longValue();
                if (id != me.memberID) {
                    record.players.add(id);
                    record.invited.add(id);
                }
                player.put("hasReady", id == me.memberID);
            }
        }
        record.groupList = groups;
        for (long id : record.invited) {
            gameNotice(call, record, id, 1047, gameMessage(record));
        }
        return LiveEndpoints.one("gameRecordID", record.id);
    }

    /**
     * A new game record of the game, the next in number: an invitation in the anchor's room, or a
     * round of a game room (VoiceRoomEndpoints; anchor 0, in no live room).
     */
    static BackendState.GameRecord newRecord(BackendState state, Map<String, Object> game, long anchorId, long inviterId) {
        synchronized (state.gameRecords) {
            BackendState.GameRecord record = new BackendState.GameRecord(state.gameRecords.size() + 1, game, anchorId, inviterId);
            state.gameRecords.put(record.id, record);
            return record;
        }
    }

    /**
     * The game and its teams as the game notices carry them.
     */
    private static Map<String, Object> gameMessage(BackendState.GameRecord record) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("gameRecordID", record.id);
        for (String key : new String[]{"gameID", "title", "icon", "iconMin", "picture", "playType"}) {
            msg.put(key, record.game.get(key));
        }
        msg.put("groupList", record.groupList);
        return msg;
    }

    private static void gameNotice(Call call, BackendState.GameRecord record, long memberId, int code, Map<String, Object> msg) {
        BackendState.LiveRoom room = call.state.liveRooms.get(record.anchorId);
        if (call.server.im != null && room != null) {
            call.server.im.notice(memberId, room.group(), code, new com.google.gson.Gson().toJson(msg));
        }
    }

    private static BackendState.GameRecord invitation(Call call, BackendState.Member member) throws ApiError {
        BackendState.GameRecord record = gameRecord(call, call.longParam("gameRecordID", 0));
        if (leftMillis(call, record) == 0 || !record.invited.remove(member.memberID)) {
            throw new ApiError("-10507005", "邀请已失效");
        }
        return record;
    }

    /**
     * I agree: I am ready in my team, and every player hears of it (1048), the last with
     * hasAgreeAll, which starts the game.
     */
    @SuppressWarnings("unchecked")
    private static Object agree(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.GameRecord record = invitation(call, me);
        for (Map<String, Object> group : record.groupList) {
            for (Map<String, Object> player : (List<Map<String, Object>>) group.get("playerList")) {
                if (((Number) player.get("objectID")).longValue() == me.memberID) {
                    player.put("hasReady", true);
                }
            }
        }
        Map<String, Object> msg = gameMessage(record);
        msg.put("agreeObjectID", me.memberID);
        msg.put("hasAgreeAll", record.invited.isEmpty());
        for (long id : record.players) {
            gameNotice(call, record, id, 1048, msg);
        }
        BackendState.LiveRoom room = call.state.liveRooms.get(record.anchorId);
        if (record.invited.isEmpty() && room != null) {
            LiveEndpoints.notice(call, room, 1049, gameMessage(record));
            if (room.liveType == 0 && call.server.im != null) {
                Map<String, Object> change = new LinkedHashMap<>();
                change.put("liveType", 1);
                change.put("toastDuration", call.state.liveTypeSwitchSeconds);
                call.server.im.notice(room.anchor.memberID, room.group(), 1022, BackendServer.GSON.toJson(change));
            }
        }
        BackendState.Member inviter = call.state.members.get(record.inviterId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("gameRecordID", record.id);
        answer.put("title", record.game.get("title"));
        answer.put("iconMin", record.game.get("iconMin"));
        answer.put("playerID", me.memberID);
        answer.put("playerNickname", me.nickname);
        answer.put("playerAvatarURL", me.avatarURL);
        answer.put("playerGender", String.valueOf(me.gender));
        answer.put("senderID", inviter.memberID);
        answer.put("senderNickname", inviter.nickname);
        answer.put("senderAvatarURL", inviter.avatarURL);
        answer.put("senderGender", inviter.gender);
        return answer;
    }

    /**
     * I refuse: the game is off, and every player hears of it (1050).
     */
    private static Object refuse(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.GameRecord record = invitation(call, me);
        record.refused.add(me.memberID);
        record.ended = true;
        Map<String, Object> msg = gameMessage(record);
        msg.put("refuseObjectID", me.memberID);
        for (long id : record.players) {
            gameNotice(call, record, id, 1050, msg);
        }
        return null;
    }

    /**
     * The anchor switches the room's type (0 video, 1 voice); the room hears it (1023), and its
     * viewers follow to the room of the new type.
     */
    private static Object liveType(Call call) throws ApiError {
        BackendState.Member anchor = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, anchor.memberID);
        room.liveType = (int) call.longParam("liveType", 0);
        Map<String, Object> changed = new LinkedHashMap<>();
        changed.put("liveType", room.liveType);
        changed.put("showText", room.liveType == 1 ? "直播间已切换为语音模式" : "直播间已切换为视频模式");
        LiveEndpoints.notice(call, room, 1023, changed);
        return LiveEndpoints.one("liveType", room.liveType);
    }

    /**
     * What is left of the invitation's time, in milliseconds (0 once it lapsed).
     */
    private static long leftMillis(Call call, BackendState.GameRecord record) {
        return Math.max(0, record.createdAt + call.state.gameInviteSeconds * 1000L - System.currentTimeMillis());
    }

    private static Object inviteLeftTime(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.GameRecord record = gameRecord(call, call.longParam("gameRecordID", 0));
        if (!record.players.contains(member.memberID)) {
            throw new ApiError("-10507002", "你不在这局游戏中");
        }
        return LiveEndpoints.one("leftTime", record.invited.isEmpty() ? 0 : leftMillis(call, record));
    }

    private static BackendState.GameRecord gameRecord(Call call, long id) throws ApiError {
        BackendState.GameRecord record = call.state.gameRecords.get(id);
        if (record == null || record.ended) {
            throw new ApiError("-10507001", "游戏已结束");
        }
        return record;
    }

    /**
     * The caller enters the record's game room: as its inviter (role 1), a player (2), or one of
     * the anchor's room watching (3).
     */
    private static Object intoGame(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.GameRecord record = gameRecord(call, call.longParam("gameRecordID", 0));
        BackendState.LiveRoom room = call.state.liveRooms.get(record.anchorId);
        String role = member.memberID == record.inviterId ? "1" : record.players.contains(member.memberID) ? "2" : "3";
        if ("3".equals(role) && (room == null || !room.isLive() || !room.audience.contains(member.memberID))) {
            throw new ApiError("-10507002", "你不在这局游戏中");
        }
        record.inRoom.add(member.memberID);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("gameServerURL", "http://" + call.server.address() + "/game/" + record.roomId());
        info.put("memberID", member.memberID);
        info.put("roomId", record.roomId());
        info.put("gameKey", record.id);
        info.put("gameRole", role);
        info.put("gameID", record.game.get("gameID"));
        for (String key : new String[]{"title", "icon", "iconMin", "picture", "resourceID"}) {
            info.put(key, record.game.get(key));
        }
        List<Map<String, Object>> players = new ArrayList<>();
        for (long id : record.players) {
            BackendState.Member player = call.state.members.get(id);
            if (player != null) {
                players.add(LiveEndpoints.user(player));
            }
        }
        info.put("players", players);
        info.put("groupList", record.groupList);
        return info;
    }

    /**
     * The caller leaves the game's room; the game ends when none of its players is left in it.
     */
    private static Object leaveGame(Call call) throws ApiError {
        BackendState.Member member = call.member();
        String roomId = call.param("roomID");
        for (BackendState.GameRecord record : call.state.gameRecords.values()) {
            if (record.roomId().equals(roomId) && record.inRoom.remove(member.memberID)) {
                if (record.players.stream().noneMatch(record.inRoom::contains)) {
                    record.ended = true;
                }
                return new LinkedHashMap<>();
            }
        }
        throw new ApiError("-10507003", "你不在这个游戏房间中");
    }

    /**
     * The game server at the gameServerURL that live/intoGame.do hands out (game/ROOM): the game's
     * script reports its round's end there, with its player's token and the group that won
     * (winnerGroup, a groupID). The record ends: a game room's round counts as VoiceRoomEndpoints
     * counts it; in a live room each player hears the result (1052, in the game's room) and the
     * room the end (1051).
     */
    private static Object roundOver(Call call) throws ApiError {
        BackendState.Member member = call.state.memberForToken(call.param("token"));
        String roomId = call.path.substring("game/".length());
        BackendState.GameRecord record = call.state.gameRecords.values().stream()
                .filter(r -> r.roomId().equals(roomId) && !r.ended).findFirst()
                .orElseThrow(() -> new ApiError("-10507001", "游戏已结束"));
        if (member == null || !record.players.contains(member.memberID)) {
            throw new ApiError("-10507002", "你不在这局游戏中");
        }
        int winner = (int) call.longParam("winnerGroup", 0);
        for (BackendState.GameRoom room : call.state.gameRooms.values()) {
            if (room.gameRecordID == record.id) {
                VoiceRoomEndpoints.gameOver(call.server, room.roomID, winner);
                return LiveEndpoints.one("gameRecordID", record.id);
            }
        }
        record.ended = true;
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> group : record.groupList) {
            boolean won = ((Number) group.get("groupID")).intValue() == winner;
            Map<String, Object> result = new LinkedHashMap<>(group);
            VoiceRoomEndpoints.roundResult(result, won, won ? 1 : 0, 1);
            groups.add(result);
        }
        Map<String, Object> msg = gameMessage(record);
        msg.put("groupList", groups);
        for (long id : record.players) {
            if (call.server.im != null) {
                call.server.im.notice(id, record.roomId(), 1052, BackendServer.GSON.toJson(msg));
            }
        }
        BackendState.LiveRoom room = call.state.liveRooms.get(record.anchorId);
        if (room != null) {
            LiveEndpoints.notice(call, room, 1051, msg);
        }
        return LiveEndpoints.one("gameRecordID", record.id);
    }
}
