/*
 * Part of the backend stand-in (see BackendServer): the playground (ui/playground) and the chess
 * room (ui/home's ChessRoomActivity and HomeGameActivity), whose games members are matched for:
 * the game lists with each member's record, matching (members who wait for the same game are
 * paired into a game room, one against one or two against two) and its cancelling, the room's
 * status, the players' mics, another round and leaving. The games are state.matchGames, who waits
 * state.matchQueues, the rooms state.gameRooms, each round a game record of state.gameRecords
 * (entered and left through RoomGameEndpoints' live/intoGame.do and live/leaveGame.do), the
 * rounds' results state.gameScores. The room's IM notices
 * go through the IM stand-in to its players as server notices, in the form that PlaygroundManager
 * and HomeGameActivity parse: the match 112, the mics 1062, a player's leave 1060, the end of a
 * round 1052 (gameOver, on the game's report to its game server, RoomGameEndpoints), another
 * round 1063 and its start 1064.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoiceRoomEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("castle/playgroudInfo.do", VoiceRoomEndpoints::playgroundInfo);
        server.route("castle/chessCardsRoom.do", VoiceRoomEndpoints::chessRoom);
        server.route("castle/queryGamePageInfo.do", VoiceRoomEndpoints::gamePageInfo);
        server.route("castle/gameMatching.do", VoiceRoomEndpoints::matching);
        server.route("castle/cancelMatch.do", VoiceRoomEndpoints::cancelMatch);
        server.route("castle/queryAudioRoomStatus.do", VoiceRoomEndpoints::roomStatus);
        server.route("castle/updateMicStatus.do", VoiceRoomEndpoints::micStatus);
        server.route("castle/leaveRoom.do", VoiceRoomEndpoints::leaveRoom);
        server.route("castle/roundAgain.do", VoiceRoomEndpoints::roundAgain);
    }

    static Map<String, Object> game(BackendState state, long gameId) throws ApiError {
        for (Map<String, Object> game : state.matchGames) {
            if (((Number) game.get("gameID")).longValue() == gameId) {
                return game;
            }
        }
        throw new ApiError("-1090001", "游戏不存在");
    }

    private static int number(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static int[] score(BackendState state, long memberId, long gameId) {
        return state.gameScores.getOrDefault(memberId, Map.of()).getOrDefault(gameId, new int[2]);
    }

    /**
     * The games of that type, each with the caller's wins and win rate there.
     */
    private static List<Map<String, Object>> games(BackendState state, BackendState.Member member, int gameType) {
        List<Map<String, Object>> games = new ArrayList<>();
        for (Map<String, Object> game : state.matchGames) {
            if (number(game, "gameType") == gameType) {
                Map<String, Object> item = new LinkedHashMap<>(game);
                int[] score = score(state, member.memberID, number(game, "gameID"));
                item.put("winTimes", score[1]);
                item.put("winRate", score[0] == 0 ? 0 : (double) score[1] / score[0]);
                item.put("playerNum", seated(state, number(game, "gameID")));
                games.add(item);
            }
        }
        return games;
    }

    /**
     * The players in the game's open rooms.
     */
    private static int seated(BackendState state, long gameId) {
        int seated = 0;
        for (BackendState.GameRoom room : state.gameRooms.values()) {
            if (room.gameID == gameId) {
                seated += room.players().size() - room.left.size();
            }
        }
        return seated;
    }

    /**
     * The member's place among the members by rounds won at games of that type (1 the most);
     * 0 while the member won none.
     */
    private static int rank(BackendState state, BackendState.Member member, int gameType) {
        Map<Long, Integer> wins = new LinkedHashMap<>();
        state.gameScores.forEach((memberId, scores) -> scores.forEach((gameId, score) -> {
            for (Map<String, Object> game : state.matchGames) {
                if (number(game, "gameID") == gameId && number(game, "gameType") == gameType) {
                    wins.merge(memberId, score[1], Integer::sum);
                }
            }
        }));
        int mine = wins.getOrDefault(member.memberID, 0);
        return mine == 0 ? 0 : 1 + (int) wins.values().stream().filter(won -> won > mine).count();
    }

    /**
     * The playground: its games, the caller's rank, the groups playing now and the rounds played.
     */
    private static Object playgroundInfo(Call call) throws ApiError {
        BackendState.Member member = call.member();
        int groups = 0;
        int rounds = 0;
        for (BackendState.GameRoom room : call.state.gameRooms.values()) {
            if (room.gameType == 0) {
                groups += room.left.isEmpty() ? room.groups.size() : 0;
                rounds += room.rounds;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gameRank", rank(call.state, member, 0));
        data.put("gameList", games(call.state, member, 0));
        data.put("number", groups);
        data.put("winNumber", rounds);
        return data;
    }

    private static Object chessRoom(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gameList", games(call.state, member, 1));
        data.put("gameRank", rank(call.state, member, 1));
        return data;
    }

    /**
     * The caller's open room at that game, or null.
     */
    private static BackendState.GameRoom roomOf(BackendState state, long memberId, long gameId) {
        for (BackendState.GameRoom room : state.gameRooms.values()) {
            if (room.gameID == gameId && room.players().contains(memberId) && !room.left.contains(memberId)) {
                return room;
            }
        }
        return null;
    }

    /**
     * What a chess game shows of the caller, with the round the caller plays there now (0 for
     * none).
     */
    private static Object gamePageInfo(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> game = game(call.state, call.longParam("gameID", 0));
        BackendState.GameRoom room = roomOf(call.state, member.memberID, number(game, "gameID"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", member.nickname);
        data.put("avatarURL", member.avatarURL);
        data.put("gender", member.gender);
        data.put("age", member.age);
        data.put("meteorAccount", member.meteorAccount);
        data.put("baseScore", number(game, "baseScore"));
        data.put("gameRecordID", room == null || room.over ? 0 : room.gameRecordID);
        data.put("userFashionURL", "");
        return data;
    }

    /**
     * How long after answering a match request the matcher pairs those who wait, as a server's
     * matcher runs in rounds: by then the caller's app has taken the answer and is matching (it
     * acts on the pairing's notice only then).
     */
    static final long MATCH_ROUND_MS = 1000;

    /**
     * The caller waits for the game. Once the answer has gone out, the matcher's round: if as many
     * wait as it takes (2, or 4 for two against two), the first of them are matched into a new
     * room and each hears it (112).
     */
    private static Object matching(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> game = game(call.state, call.longParam("gameID", 0));
        long gameId = number(game, "gameID");
        synchronized (call.state.matchQueues) {
            call.state.matchQueues.values().forEach(queue -> queue.remove(member.memberID));
            call.state.matchQueues.computeIfAbsent(gameId, id -> new CopyOnWriteArrayList<>()).add(member.memberID);
        }
        call.afterAnswer(() -> {
            try {
                Thread.sleep(MATCH_ROUND_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            pair(call.server, game);
        });
        return LiveEndpoints.one("gameID", gameId);
    }

    private static void pair(BackendServer server, Map<String, Object> game) {
        long gameId = number(game, "gameID");
        List<Long> matched = null;
        synchronized (server.state.matchQueues) {
            List<Long> queue = server.state.matchQueues.get(gameId);
            int needed = number(game, "playType") == 0 ? 2 : 4;
            if (queue != null && queue.size() >= needed) {
                matched = new ArrayList<>(queue.subList(0, needed));
                queue.removeAll(matched);
            }
        }
        if (matched == null) {
            return;
        }
        List<List<Long>> groups = new ArrayList<>();
        int size = matched.size() / 2;
        groups.add(new ArrayList<>(matched.subList(0, size)));
        groups.add(new ArrayList<>(matched.subList(size, matched.size())));
        BackendState.GameRecord round = RoomGameEndpoints.newRecord(server.state, game, 0, matched.get(0));
        BackendState.GameRoom room = new BackendState.GameRoom(String.valueOf(round.id), gameId, number(game, "gameType"), groups);
        play(server.state, room, round);
        server.state.gameRooms.put(room.roomID, room);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("gameType", room.gameType);
        msg.put("channel", room.channel());
        msg.put("channelKey", "key-" + room.channel());
        msg.put("inChannelPermissionKey", "permission-" + room.channel());
        msg.put("title", game.get("title"));
        msg.put("iconMin", game.get("iconMin"));
        msg.put("playType", game.get("playType"));
        msg.put("groupList", groupList(server.state, room));
        msg.put("roomID", room.roomID);
        msg.put("gameID", gameId);
        msg.put("gameRecordID", room.gameRecordID);
        notice(server, room, 112, msg);
    }

    /**
     * The room plays the round: a game record of its players (RoomGameEndpoints), which they enter
     * with live/intoGame.do, its teams the room's groups.
     */
    private static void play(BackendState state, BackendState.GameRoom room, BackendState.GameRecord round) {
        for (Long id : room.players()) {
            if (!round.players.contains(id)) {
                round.players.add(id);
            }
        }
        round.groupList = groupList(state, room);
        room.gameRecordID = round.id;
    }

    /**
     * The room's groups as the app reads them: groupID and its players' cards.
     */
    private static List<Map<String, Object>> groupList(BackendState state, BackendState.GameRoom room) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int i = 0; i < room.groups.size(); i++) {
            List<Map<String, Object>> players = new ArrayList<>();
            for (Long id : room.groups.get(i)) {
                players.add(player(state, room, id));
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("groupID", i + 1);
            group.put("playerList", players);
            groups.add(group);
        }
        return groups;
    }

    private static Map<String, Object> player(BackendState state, BackendState.GameRoom room, long id) {
        BackendState.Member player = state.members.get(id);
        Map<String, Object> card = LiveEndpoints.user(player);
        card.remove("memberID");
        card.put("objectID", id);
        card.put("age", String.valueOf(player.age));
        card.put("isVip", player.isVip);
        card.put("micOpen", room.micOpen.contains(id));
        card.put("micStatus", room.micOpen.contains(id) ? 1 : 0);
        card.put("isLeaved", room.left.contains(id));
        return card;
    }

    /**
     * Sends the notice (an IM code and its content as JSON) to each player of the room who has
     * not left it.
     */
    static void notice(BackendServer server, BackendState.GameRoom room, int code, Object content) {
        if (server.im != null) {
            for (Long id : room.players()) {
                if (!room.left.contains(id)) {
                    JsonObject body = new JsonObject();
                    body.addProperty("code", code);
                    body.addProperty("content", BackendServer.GSON.toJson(content));
                    server.im.notice(id, body);
                }
            }
        }
    }

    /**
     * The caller waits no longer for the games of that type (0 the playground's, 1 the chess
     * room's).
     */
    private static Object cancelMatch(Call call) throws ApiError {
        BackendState.Member member = call.member();
        int gameType = (int) call.longParam("gameType", 0);
        synchronized (call.state.matchQueues) {
            call.state.matchQueues.forEach((gameId, queue) -> {
                for (Map<String, Object> game : call.state.matchGames) {
                    if (number(game, "gameID") == gameId && number(game, "gameType") == gameType) {
                        queue.remove(member.memberID);
                    }
                }
            });
        }
        return LiveEndpoints.one("gameType", gameType);
    }

    static BackendState.GameRoom room(Call call, BackendState.Member member) throws ApiError {
        BackendState.GameRoom room = call.state.gameRooms.get(String.valueOf(call.param("roomID")));
        if (room == null || !room.players().contains(member.memberID)) {
            throw new ApiError("-1090002", "房间不存在");
        }
        return room;
    }

    /**
     * The room's players who are still in it, each with whether their mic is open.
     */
    private static Object roomStatus(Call call) throws ApiError {
        BackendState.GameRoom room = room(call, call.member());
        List<Map<String, Object>> players = new ArrayList<>();
        for (Long id : room.players()) {
            if (!room.left.contains(id)) {
                players.add(player(call.state, room, id));
            }
        }
        return LiveEndpoints.one("audioList", players);
    }

    /**
     * The caller opens (1) or closes (0) the mic; the others hear it (1062).
     */
    private static Object micStatus(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.GameRoom room = room(call, member);
        int status = (int) call.longParam("micStatus", 0);
        if (status == 1) {
            room.micOpen.add(member.memberID);
        } else {
            room.micOpen.remove(member.memberID);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("objectID", member.memberID);
        msg.put("status", status);
        notice(call.server, room, 1062, msg);
        return LiveEndpoints.one("micStatus", status);
    }

    /**
     * The caller leaves the room, and the others hear it (1060); with exitMatch 1 the caller
     * waits for the same game again.
     */
    private static Object leaveRoom(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.GameRoom room = room(call, member);
        room.left.add(member.memberID);
        room.micOpen.remove(member.memberID);
        notice(call.server, room, 1060, LiveEndpoints.one("objectID", member.memberID));
        if (room.left.containsAll(room.players())) {
            call.state.gameRooms.remove(room.roomID);
        }
        if (call.longParam("exitMatch", 0) == 1) {
            synchronized (call.state.matchQueues) {
                call.state.matchQueues.computeIfAbsent(room.gameID, id -> new CopyOnWriteArrayList<>()).add(member.memberID);
            }
        }
        return LiveEndpoints.one("roomID", room.roomID);
    }

    /**
     * After a round's end the caller asks for another; the others hear it (1063), and once all
     * players asked, the new round starts for all (1064).
     */
    private static Object roundAgain(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.GameRoom room = room(call, member);
        if (!room.left.isEmpty()) {
            throw new ApiError("-1090003", "对方已离开");
        }
        if (!room.over) {
            throw new ApiError("-1090004", "本局尚未结束");
        }
        room.again.add(member.memberID);
        Map<String, Object> ready = new LinkedHashMap<>();
        ready.put("objectID", member.memberID);
        ready.put("beginMatch", false);
        notice(call.server, room, 1063, ready);
        if (room.again.containsAll(room.players())) {
            room.again.clear();
            room.over = false;
            Map<String, Object> game = game(call.state, room.gameID);
            play(call.state, room, RoomGameEndpoints.newRecord(call.state, game, 0, room.players().get(0)));
            Map<String, Object> start = new LinkedHashMap<>();
            start.put("gameType", room.gameType);
            start.put("icon", game.get("icon"));
            start.put("iconMin", game.get("iconMin"));
            start.put("title", game.get("title"));
            start.put("playType", game.get("playType"));
            start.put("groupList", groupList(call.state, room));
            start.put("gameID", room.gameID);
            start.put("gameRecordID", room.gameRecordID);
            notice(call.server, room, 1064, start);
        }
        return LiveEndpoints.one("roomID", room.roomID);
    }

    /**
     * A group's result of the round, in the end notice's (1052) group list (its score 1 if it won,
     * which the app compares), with its tally over the rounds played (its wins, the rest lost).
     */
    static void roundResult(Map<String, Object> group, boolean won, int winTimes, int playTimes) {
        group.put("playerResult", won ? 1 : 2);
        group.put("playerScore", won ? 1 : 0);
        group.put("winTimes", winTimes);
        group.put("failTimes", playTimes - winTimes);
        group.put("playTimes", playTimes);
    }

    /**
     * The game server's word that the room's round ended with that group (1 or 2) the winner: the
     * round counts in each player's record, and each player hears its end (1052) with each
     * group's tally over the room's rounds.
     */
    static void gameOver(BackendServer server, String roomId, int winnerGroup) {
        BackendState.GameRoom room = server.state.gameRooms.get(roomId);
        room.over = true;
        room.rounds++;
        room.winners.add(winnerGroup);
        server.state.gameRecords.get(room.gameRecordID).ended = true;
        List<Map<String, Object>> groups = groupList(server.state, room);
        for (int i = 0; i < room.groups.size(); i++) {
            boolean won = i + 1 == winnerGroup;
            for (Long id : room.groups.get(i)) {
                int[] score = server.state.gameScores.computeIfAbsent(id, m -> new java.util.concurrent.ConcurrentHashMap<>())
                        .computeIfAbsent(room.gameID, g -> new int[2]);
                score[0]++;
                score[1] += won ? 1 : 0;
            }
            int groupId = i + 1;
            roundResult(groups.get(i), won, (int) room.winners.stream().filter(w -> w == groupId).count(), room.rounds);
        }
        Map<String, Object> game;
        try {
            game = game(server.state, room.gameID);
        } catch (ApiError e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("gameID", room.gameID);
        msg.put("title", game.get("title"));
        msg.put("picture", game.get("picture"));
        msg.put("iconMin", game.get("iconMin"));
        msg.put("groupList", groups);
        notice(server, room, 1052, msg);
    }
}
